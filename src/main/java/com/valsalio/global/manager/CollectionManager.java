/*
 * Builds outgoing chat messages from saved collection items and computes where a collection's
 * attachments are stored locally. Paths follow the form media dir, then "/collect/", then the
 * collect id, then the file name UrlUtils derives from the url, with the directory picked by chat
 * type. buildForwardMessage reads the first detail to choose the message type. For chat-record
 * collections it rewrites each detail's mention markup through resolveMentions and serializes the
 * list to JSON; plain text goes through replaceAtMentions instead. A process-wide instance also
 * holds the listener that forward confirmation code reads back.
 */
package com.valsalio.global.manager;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.model.AitInfo;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.CollectionMessageBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import java.util.List;

public class CollectionManager {
    public Context context;
    public static CollectionManager instance;
    public CollectionForwardListener listener;

    public CollectionManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation with the application context, so the held context is not tied
     * to any screen.
     */
    public static CollectionManager getInstance(){
        if (instance==null){
            synchronized (CollectionManager.class){
                if (instance==null){
                    instance=new CollectionManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Same layout as the other path helpers, but rooted in the attachment directory; getPathByType
     * uses it for the file chat type.
     */
    public static String getFilePath(String collectId, String url) {
        return StorageDirs.getAttachDir().toString() + "/collect/" + collectId + "/" + UrlUtils.getFileName(url);
    }

    /**
     * Chat types other than image, video, audio and file get an empty string rather than null.
     */
    public static String getPathByType(String collectId, String url, int type) {
        if (type == ChatType.IMAGE_CHAT.getValue()) {
            return getImagePath(collectId, url);
        } else if (type == ChatType.VIDEO_CHAT.getValue()) {
            return getVideoPath(collectId, url);
        } else if (type == ChatType.AUDIO_CHAT.getValue()) {
            return getAudioPath(collectId, url);
        } else if (type == ChatType.FILE_CHAT.getValue()) {
            return getFilePath(collectId, url);
        }
        return "";
    }

    public static String getImagePath(String collectId, String url) {
        return StorageDirs.getPictureDir().toString() + "/collect/" + collectId + "/" + UrlUtils.getFileName(url);
    }

    public static String getAudioPath(String collectId, String url) {
        return StorageDirs.getSoundDir().toString() + "/collect/" + collectId + "/" + UrlUtils.getFileName(url);
    }

    public static String getVideoPath(String collectId, String url) {
        return StorageDirs.getVideoDir().toString() + "/collect/" + collectId + "/" + UrlUtils.getFileName(url);
    }

    /**
     * Expects a non-empty detail list, since the first detail is read unconditionally for both the
     * type and the media fields.
     */
    public static MyMessage buildForwardMessage(CollectItemBean item) {
        MyMessage myMessage = new MyMessage();
        List<CollectionDetailBean> details = item.getCollectDetails();
        CollectionDetailBean collectionDetail = details.get(0);
        int chatType;
        // A chat record is always sent as a COLLECTION message, whatever the first detail's own
        // type is.
        if (item.isChatRecord()) {
            chatType = ChatType.COLLECTION.getValue();
        } else {
            chatType = collectionDetail.getType();
        }
        MUserInfo userInfo = UserSessionManager.getUserInfo();
        myMessage.setOriginal(false);
        myMessage.setUser(userInfo);
        myMessage.setUserId(UserSessionManager.getCurrentUserId());
        myMessage.setType(chatType);
        if (chatType == ChatType.COLLECTION.getValue()) {
            // Details are changed in place, so the caller's item carries the resolved text
            // afterwards; details with blank messages keep their fields untouched.
            for (CollectionDetailBean detail : item.getCollectDetails()) {
                if (StringUtils.isNotBlank(detail.getMessage())) {
                    resolveMentions(detail);
                    detail.setDecryptMsg(detail.getMessage());
                    detail.setNickName(detail.getUser().getNickname());
                }
            }
            CollectionMessageBean collectionMessageBean = new CollectionMessageBean();
            // Type 2 uses the fixed title literal; any other type formats R.string.and_chat with
            // the current user's nickname and the item's source name.
            String title = item.getType() == 2 ? "群组的聊天记录" : Utils.getApp().getString(R.string.and_chat, userInfo.getNickname(), item.getSourceName());
            collectionMessageBean.setTitle(title);
            collectionMessageBean.setMessage(item.getCollectDetails());
            collectionMessageBean.setCollectId(item.getId());
            myMessage.setMessage(JSONUtil.toJsonString(collectionMessageBean));
        } else if (chatType == ChatType.IMAGE_CHAT.getValue() || chatType == ChatType.VIDEO_CHAT.getValue() || chatType == ChatType.FILE_CHAT.getValue() || chatType == ChatType.AUDIO_CHAT.getValue()) {
            myMessage.setFileName(collectionDetail.getFileName());
            myMessage.setFileSize(collectionDetail.getFileSize());
            myMessage.setFileWidth(collectionDetail.getFileWidth());
            myMessage.setFileHeight(collectionDetail.getFileHeight());
            myMessage.setThumbnail(collectionDetail.getThumbnail());
            // Media messages carry the detail's message as is, without mention replacement.
            myMessage.setMessage(collectionDetail.getMessage());
        } else {
            myMessage.setMessage(replaceAtMentions(collectionDetail.getMessage(), collectionDetail));
        }
        return myMessage;
    }

    public static String replaceAtMentions(String message, CollectionDetailBean collectionDetailBean) {
        if (!StringUtils.isNotBlank(message) || collectionDetailBean == null) return message;
        AitInfo aitInfo = collectionDetailBean.getAitInfo();
        if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
            for (AitGroupUser member : aitInfo.getAitMembers()) {
                String userId = member.getUserId();
                String userName = member.getUserName();
                message = message.replace("[@" + userId + "]", " @" + userName + " ").replace("(@" + userId + ")", " @" + userName + " ");
            }
        }
        return message;
    }

    public static void resolveMentions(CollectionDetailBean collectionDetailBean) {
        if (collectionDetailBean==null) return;
        AitInfo aitInfo = collectionDetailBean.getAitInfo();
        String message = collectionDetailBean.getMessage();
        if (StringUtils.isNotBlank(message)) {
            String resolveMsg = AitTextUtil.resolveAit(message, collectionDetailBean.getChannelId());
            if (StringUtils.isNotBlank(resolveMsg)) message = resolveMsg;
            if (aitInfo != null && aitInfo.getAitMembers() != null && aitInfo.getAitMembers().size() > 0) {
                List<AitGroupUser> aitMembers = aitInfo.getAitMembers();
                for (AitGroupUser member : aitMembers) {
                    String userId = member.getUserId();
                    String userName = member.getUserName();
                    message = message.replace("[@" + userId + "]", " @" + userName + " ");
                }
            }
            collectionDetailBean.setMessage(message);
        }
    }

    public CollectionForwardListener getCollectionForwardListener(){
        return listener;
    }

    /**
     * Replaces any earlier listener; the one slot is shared by every caller of the instance.
     */
    public void setCollectionForwardClickListener(CollectionForwardListener l){
        listener=l;
    }

    public interface CollectionForwardListener {
        void onConfirm();
        void onCancel();
    }
}
