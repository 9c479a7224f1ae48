/*
 * Starts the app's screens and dialogs from one place: private, channel and existing chats,
 * collection details and lists, web and document viewers, file messages, the main screen and
 * one-to-one calls. Chat entry points reuse the conversation stored in LocalRepository for the
 * channel when there is one; otherwise they build a fresh BCConversation. Either way, the
 * conversation goes to ChatActivity under the BCConversation extra. Every extra and argument key
 * here has to match what the receiving activity or dialog reads. Call entry points check network
 * availability and any existing call session before SingleCallActivity is started.
 */
package com.valsalio.global.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.framework.utils.RxPermissionUtilsKt;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.AppConfig;
import com.valsalio.global.GlobalApplication;
import com.valsalio.global.R;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.TokboxBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.activity.SingleCallActivity;
import com.valsalio.global.module.chat.fragment.ForwardInfoDialogFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.CollectionDetailsActivity;
import com.valsalio.global.ui.activity.CollectionListActivity;
import com.valsalio.global.ui.activity.FileExistAndKnowActivity;
import com.valsalio.global.ui.activity.FileUnExistOrUnKnowActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.WebActivity;
import com.valsalio.global.ui.activity.dsbridge.DWebActivity;
import com.valsalio.global.ui.fragment.collection.CollectionDialog;
import com.valsalio.global.voip.BlackCubeCallKit;

import java.io.File;

import analytics.Analytics;
import w9.CallStateManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import net.ellazo.NetworkUtils2;
import net.ellazo.RequestUtils;

/**
 * 类描述：统一的Intent跳转工具类，方便统一管理跳转逻辑
 */
public class IntentLauncher {

    /**
     * 跳转到私聊（通过ContentBean）
     */
    public static void startPrivateChat(final BaseActivity context, final Intent intent, ContentBean bean) {
        // The private channel is read without a null check, so the bean must carry one;
        // openPrivateChat is the variant that returns early instead.
        final ChannelBean channelBean = bean.getPrivateChannel();
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelBean.getId());
        BCConversation conversation = null;
        // With no stored conversation, a new one is filled from the target user, and the photo
        // file id is turned into a full URL for both the image id and the image URL.
        if (conversationDb == null) {
            conversation = new BCConversation();
            conversation.setTitle(bean.getTargetUserName());
            conversation.setImageId(UrlUtils.toFullUrl(bean.getTargetUser().getPhotoFileId()));
            conversation.setImageUrl(UrlUtils.toFullUrl(bean.getTargetUser().getPhotoFileId()));
            conversation.setChannelId(channelBean.getId());
            conversation.setChannel(channelBean);
            conversation.setPublicUser(bean.getTargetUser());
            conversation.setUserId(UserSessionManager.getCurrentUserId());
        } else {
            conversation = ModelConverter.toBCConversationFromDB(conversationDb);
            // A stored conversation may lack its channel object, so the bean's channel fills that
            // in.
            if (conversation.getChannel() == null) {
                conversation.setChannel(channelBean);
            }
        }

        // The target's name replaces the stored title whenever it is non-blank. The target user id
        // is set for both new and stored conversations.
        if (StringUtils.isNotBlank(bean.getTargetUserName())) {
            conversation.setTitle(bean.getTargetUserName());
        }

        conversation.setTargetUserId(bean.getTargetUserId());

        // The caller's intent is reused, so any extras it already carries reach ChatActivity along
        // with the conversation.
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        context.startActivityWithAnim(intent);
    }

    /**
     * 跳转到私聊（简化版本，只需要ContentBean）
     */
    public static void openPrivateChat(BaseActivity context, ContentBean bean) {
        Intent intent = new Intent();
        ChannelBean channelBean = bean.getPrivateChannel();
        // Without a private channel nothing opens, and the caller gets no signal.
        if(channelBean == null){
            return;
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelBean.getId());
        BCConversation conversation = null;
        if (conversationDb == null) {
            conversation = new BCConversation();
            conversation.setTitle(bean.getTargetUserName());
            // Unlike startPrivateChat, this stores the raw photo file id without toFullUrl and
            // sets no image URL. A stored conversation is used as it is, without refreshing its
            // title, channel or target user id.
            conversation.setImageId(bean.getTargetUser().getPhotoFileId());
            conversation.setChannelId(channelBean.getId());
            conversation.setChannel(channelBean);
            conversation.setPublicUser(bean.getTargetUser());
            conversation.setUserId(UserSessionManager.getCurrentUserId());
        } else {
            conversation = ModelConverter.toBCConversationFromDB(conversationDb);
        }

        intent.setClass(context, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);

        context.startActivityWithAnim(intent);

    }

    /**
     * 跳转到聊天页面
     */
    public static void openChat(BaseActivity context, BCConversation conversation) {
         Intent intent = new Intent();
         intent.setClass(context, ChatActivity.class);
         intent.putExtra("BCConversation", conversation);
         context.startActivityWithAnim(intent);
    }

    /**
     * 跳转到收藏详情
     */
    public static void openCollectionDetails(BaseActivity context, MyMessage myMessage) {
        Intent intent = new Intent(context, CollectionDetailsActivity.class);
        // The message text goes under collection_json and the whole message under msg_record.
        intent.putExtra("collection_json", myMessage.getMessage());
        intent.putExtra("msg_record", myMessage);
        context.startActivityWithAnim(intent);
    }

    /**
     * 跳转到收藏列表
     */
    public static void openCollectionList(Context context, BCConversation conversation) {
        Intent intent = new Intent(context, CollectionListActivity.class);
        intent.putExtra("BC_LIST", conversation);
        // Only a plain Context is available here, so the screen starts through startActivity,
        // without BaseActivity's animation.
        context.startActivity(intent);
    }

    /**
     * 打开DWebActivity（基础分享）
     */
    public static void openDWeb(BaseActivity context, String title, String url) {
        // Delegates with shopping off; openDWebWithShopping in turn leaves the share button
        // visible, so all four DWeb entry points end in openDWebWithOptions.
        openDWebWithShopping(context, title, url, false);
    }

    /**
     * 打开DWebActivity（可带购物车）
     */
    public static void openDWebWithShopping(BaseActivity context, String title, String url, boolean isShopping) {
        openDWebWithOptions(context, title, url, isShopping, false);
    }

    /**
     * 打开DWebActivity（增加单纯隐藏分享按钮的开关）
     */
    public static void openDWebWithOptions(BaseActivity context, String title, String url, boolean isShopping, boolean isNoShareBnt) {
        Intent intent = new Intent(context, DWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShopping", isShopping);
        intent.putExtra("isNoShareBnt", isNoShareBnt);
        context.startActivityWithAnim(intent);
    }

    /** 单独隐藏右上角分享按钮 */
    public static void openDWebHideShare(BaseActivity context, String title, String url, boolean isNoShareBnt) {
        // Same as openDWebWithOptions, with the shopping flag fixed to false.
        openDWebWithOptions(context, title, url, false, isNoShareBnt);
    }

    /**
     * 打开文件消息
     */
    public static void openFileMessage(BaseActivity context, MyMessage message) {

        String url = message.getMessage();

        File localFile ;
        // Messages without a collection id are looked up in the chat file cache for their channel;
        // collected ones are looked up in collection storage, keyed by collection id.
        if(StringUtils.isBlank(message.getCollectionId())){
            String filePath = ChatManger.getFileCachePath(message.getChannelId(), url);
            localFile = new File(filePath);
        }else{
            String filePath = CollectionManager.getFilePath(message.getCollectionId(), url);
            localFile = new File(filePath);
        }


       // A file type of 0 always leads to the unknown-file screen, whatever the state of the local
       // file.
       int fileType    =  FileTypeUtil.getFileType(message.getFileName());
        if (localFile.exists() && localFile.length() > 0 && fileType != 0) {
            // Only types 6, 7 and 8 open FileExistAndKnowActivity; any other non-zero type with a
            // present, non-empty file still goes to FileUnExistOrUnKnowActivity.
            if (fileType == 6 ||fileType == 7||fileType == 8) {
                Intent intent = new Intent();
                intent.setClass(context, FileExistAndKnowActivity.class);
                intent.putExtra("message_localId", message.getLocalId());
                if (StringUtils.isNotBlank(message.getCollectionId())){
                    // The collection key is the message id followed directly by the collection id,
                    // with no separator.
                    intent.putExtra("collection_localId", message.getId()+message.getCollectionId());
                }

                context.startActivityWithAnim(intent);
            } else{
                Intent intent = new Intent();
                intent.setClass(context, FileUnExistOrUnKnowActivity.class);
                intent.putExtra("message_localId", message.getLocalId());
                if (StringUtils.isNotBlank(message.getCollectionId())){
                    intent.putExtra("collection_localId", message.getId()+message.getCollectionId());
                }
                context.startActivityWithAnim(intent);
            }

            // The destroy_after_read_message event is posted only when the local file was found,
            // never from the fallback branch below.
            if (message.isNeedClick()) {
                Analytics.post("destroy_after_read_message", message);
            }
        } else {
            // A missing or empty local file, or a type of 0, lands here with the same extras as
            // the other branches.
            Intent intent = new Intent();
            intent.setClass(context, FileUnExistOrUnKnowActivity.class);
            intent.putExtra("message_localId", message.getLocalId());
            if (StringUtils.isNotBlank(message.getCollectionId())){
                intent.putExtra("collection_localId", message.getId()+message.getCollectionId());
            }
            context.startActivityWithAnim(intent);
        }
    }

    /**
     * 显示转发对话框
     */
    public static void showForwardDialog(BaseActivity context, BCConversation conversation, MyMessage message) {
        ForwardInfoDialogFragment fragment = new ForwardInfoDialogFragment();
        Bundle args = new Bundle();
        // The dialog reads these two keys back, so both objects go in as Serializable arguments.
        args.putSerializable("param_conversation", conversation);
        args.putSerializable("param_message", message);
        fragment.setArguments(args);
        fragment.showDialog(context.getSupportFragmentManager());
    }

    /**
     * 显示收藏对话框
     */
    public static void showCollectionDialog(BaseActivity context, BCConversation conversation, String collectId, String displayText) {
        // A blank collection id shows nothing. The conversation and display text are optional and
        // are set only when present.
        if(StringUtils.isBlank(collectId)){
            return;
        }
        CollectionDialog collectionDialog = new CollectionDialog();
        collectionDialog.setCollectionId(collectId);
        if(conversation!=null){
            collectionDialog.setConversation(conversation);
        }
        if (StringUtils.isNotBlank(displayText)) {
            collectionDialog.setDisplayText(displayText);
        }
        collectionDialog.showDialog(context.getSupportFragmentManager());
    }

    /**
     * 打开频道聊天
     */
    public static void openChannelChat(BaseActivity context, ChannelBean channelBean) {
        Intent intent = new Intent();
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelBean.getId());
        BCConversation conversation = null;
        // A new conversation copies status, type and name from the channel; a stored one is used
        // unchanged.
        if (conversationDb == null) {
            conversation = new BCConversation();
            conversation.setChannelId(channelBean.getId());
            conversation.setChannel(channelBean);
            conversation.setStatus(channelBean.getStatus());
            conversation.setType(channelBean.getType());
            conversation.setTitle(channelBean.getName());
            conversation.setUserId(UserSessionManager.getCurrentUserId());
        } else {
            conversation = ModelConverter.toBCConversationFromDB(conversationDb);
        }

        intent.setClass(context, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        context.startActivityWithAnim(intent);
    }

    /**
     * 返回到主页面
     */
    public static void backToMain(BaseActivity context) {
        // Starts MainActivity with animation and finishes the current screen, leaving the rest of
        // the back stack in place.
        openMainActivity(context, false);
    }

    /**
     * 打开主页面
     *
     * @param clearTask 是否清除任务栈
     */
    public static void openMainActivity(BaseActivity context, boolean clearTask) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        if (clearTask) {
            // NEW_TASK with CLEAR_TASK empties the task so that MainActivity becomes its root;
            // this path skips both the animation and the explicit finish.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            context.startActivityWithAnim(intent);
            context.finishActivityWithAnim();
        }
    }

    /* ===================== Web/Document 加载入口 ===================== */
    /**
     * 通过消息打开网页（docViewerUrl + 去掉查询参数的文件路径）
     */
    public static void openMessageWeb(BaseActivity context, MyMessage message) {
        final Intent intent = new Intent(context, WebActivity.class);
        String basePath = RequestUtils.stripQuery(message.getMessage());
        // The result of stripQuery is appended to the doc viewer URL as it is, with no separator
        // added.
        String fullPath = AppConfig.getDocViewerUrl() + basePath;
        intent.putExtra("extra_url", fullPath);
        intent.putExtra("extra_title", message.getFileName());
        intent.putExtra("extra_message_id", message.getLocalId());
        context.startActivityWithAnim(intent);
    }

    /**
     * Builds the same URL and extras as openMessageWeb, from a database record; a change to one
     * needs the matching change in the other.
     */
    public static void openMessageWebFromDb(BaseActivity context, MyMessageDB message) {
        final Intent intent = new Intent(context, WebActivity.class);
        String basePath = RequestUtils.stripQuery(message.getMessage());
        String fullPath = AppConfig.getDocViewerUrl() + basePath;
        intent.putExtra("extra_url", fullPath);
        intent.putExtra("extra_title", message.getFileName());
        intent.putExtra("extra_message_id", message.getLocalId());
        context.startActivityWithAnim(intent);
    }

    /**
     * 打开外部网页/文档
     */
    public static void openWebPage(BaseActivity context, String title, String url) {
        // The url is passed through unchanged, without the doc viewer prefix used by the message
        // variants.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        context.startActivityWithAnim(intent);
    }

    /**
     * 发起通话
     */
    public static void startCall(Context context, TokboxBean bean) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.tips_network_not_use));
            return;
        }

        // A started count of 0 appears to mean no activity is started; on Vivo and Xiaomi devices
        // a call then needs the background start permission.
        int count = ((GlobalApplication) AppContext.getApp()).getStartedCount();
        // The call is refused only when all three conditions hold: the started count is zero,
        // RomUtils matches one of the two checked ROMs, and background start permission is
        // missing.
        if (count == 0 && (com.blankj.utilcode.util.RomUtils.isVivo() || com.blankj.utilcode.util.RomUtils.isXiaomi())
                && !AppContext.hasBackgroundStartPermission()) {
            ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.no_permission_background));
            return;
        }

        // An existing session blocks a new call either way; only the toast differs, video or
        // audio.
        if (CallManager.getInstance().getCallSession() != null) {
            if (CallManager.getInstance().isVideoCall()) {
                ToastUtils2.show(context.getResources().getString(R.string.calling_video_disable));
                return;
            }
            ToastUtils2.show(context.getResources().getString(R.string.calling_audio_disable));
        } else {
            SingleCallActivity.STARTER.startWithContext(context, bean, true);
        }
    }

    /**
     * 带权限申请的通话
     */
    @SuppressLint("CheckResult")
    public static void startCallWithPermission(BaseActivity activity, TokboxBean tokboxBean) {
        // The network check runs before the permission request, so no prompt appears while
        // offline.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils2.show(activity.getResources().getString(R.string.tips_network_not_use));
            return;
        }

        final BaseActivity baseActivity = activity;
        RxPermissionUtilsKt.request(new RxPermissions(activity), new RxPermissionUtilsKt.PermissionCallback() {
            @Override
            public void onGranted() {
                // A call already tracked by CallStateManager blocks this one before any
                // CallManager state is touched.
                if (CallStateManager.getInstance().isCalling()) {
                    ToastUtils2.show(AppContext.getApp().getResources().getString(R.string.calling_should_hang_call));
                    return;
                }

                // The bean is stored only when none is current, so an existing bean is kept.
                if (CallManager.getInstance().getCurrentCallBean() == null) {
                    CallManager.getInstance().setCallBean(tokboxBean);
                }

                // If the call service is idle and the bean is marked accepted, the current bean is
                // cleared, whether it was stored just now or earlier, and no screen opens.
                if (!BlackCubeCallKit.getCallService().isCalling() && tokboxBean.isAccept()) {
                    CallManager.getInstance().setCallBean(null);
                    return;
                }

                if (CallManager.getInstance().getCallSession() != null) {
                    if (CallManager.getInstance().isVideoCall()) {
                        ToastUtils2.show(baseActivity.getResources().getString(R.string.calling_video_disable));
                        return;
                    }
                    ToastUtils2.show(baseActivity.getResources().getString(R.string.calling_audio_disable));
                } else {
                    // With no session, a video preview that is running but not connected is
                    // stopped before SingleCallActivity starts.
                    if (CallManager.getInstance().isVideoCall() &&
                            CallManager.getInstance().isPreviewing()
                            && !CallManager.getInstance().isConnected()) {
                        CallManager.getInstance().stopPreview();
                    }
                    SingleCallActivity.STARTER.startWithActivity(baseActivity, tokboxBean);
                }
            }

            // A denied permission ends the flow with no message.
            @Override
            public void onDenied() {
            }
        });
    }
}
