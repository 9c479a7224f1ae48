package com.valsalio.global.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.valsalio.global.R;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.UrlBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.channel.LocalExtendChannelDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.shortchain.UrlExtentDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.UserRepository;

import app.chat.ConversationHelper;
import app.chat.GroupMemberUtils;

import bitmap.BitmapHelperFactory;

import gridlayout.NineGridLayoutManager;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.ApiClient;

import callback.ResultCallback2;

import schedulers.RxSchedulers;

public class ConversationUtils2 {

    /**
     * Runs when the member list arrives; the tag check drops the result if the view was rebound to
     * another channel meanwhile.
     */
    public static void applyGroupAvatar(String str, ImageView imageView, Context context, int i, List<ParticipantChannelDB> list) throws Exception {
        // Tag equality is what stops a recycled list item from showing a stale channel's avatar.
        if (str.equals(imageView.getTag())) {
            loadGroupAvatarWithKey(context, getMemberAvatarIds(list), imageView, i, str);
        }
    }

    /**
     * Builds the title from at most four member names and caches it in remarkById so setGroupTitle
     * can show it at once next time.
     */
    public static void buildGroupTitle(String str, SingleEmitter singleEmitter) throws Exception {
        String joinMemberNames = joinMemberNames(LocalRepository.getInstance().getChannelParticipants(str));
        // An empty or unnamed member list falls back to the generic group label rather than
        // emitting a blank title.
        if (StringUtils.isBlank(joinMemberNames)) {
            joinMemberNames = AppContext.getContext().getString(R.string.group_list);
        }
        GroupChatHandler.getInstance().remarkById.put(str, joinMemberNames);
        singleEmitter.onSuccess(joinMemberNames);
    }

    /**
     * Applies the title only if the view still belongs to this channel.
     */
    public static void applyGroupTitle(String str, TextView textView, String str2) throws Exception {
        if (str.equals(textView.getTag())) {
            if (StringUtils.isBlank(str2)) {
                textView.setText(AppContext.getContext().getString(R.string.group_list));
            } else {
                textView.setText(str2);
            }
        }
    }

    /**
     * Emits the cached long URL for a short one, or an empty string when nothing usable is cached;
     * it never emits null.
     */
    public static void loadCachedLongUrl(String str, SingleEmitter singleEmitter) throws Exception {
        UrlExtentDB urlExtent = LocalRepository.getInstance().getUrlExtent(str);
        UrlBean urlBean;
        String lurl;
        // A cache entry counts only if its JSON parses and carries a short URL; the long URL is
        // taken from it even if that is blank.
        if (urlExtent != null && StringUtils.isNotBlank(urlExtent.getJson())
                && (urlBean = JSONUtil.fromJson(urlExtent.getJson(), UrlBean.class)) != null
                && StringUtils.isNotBlank(urlBean.getSurl())) {
            lurl = urlBean.getLurl() != null ? urlBean.getLurl() : "";
        } else {
            lurl = "";
        }
        singleEmitter.onSuccess(lurl);
    }

    /**
     * Stores the bean under both its short and its long URL so a later lookup by either key finds
     * it.
     */
    public static ObservableSource cacheUrlBean(UrlBean urlBean) throws Exception {
        LocalRepository.getInstance().saveUrlExtent(urlBean.getSurl(), JSONUtil.toJson(urlBean));
        LocalRepository.getInstance().saveUrlExtent(urlBean.getLurl(), JSONUtil.toJson(urlBean));
        return RxSchedulers.justOnIo(urlBean);
    }

    /**
     * A non-blank cached value is returned directly; only a blank one triggers a network call.
     */
    public static void resolveLongUrl(ResultCallback2 resultCallback2, String str, String str2) throws Exception {
        if (StringUtils.isNotBlank(str2)) {
            resultCallback2.onSuccess(str2);
        } else {
            // The fetched bean is cached before reaching the observer, so the next lookup of the
            // same key is served locally.
            ApiClient.getService().getShortUrl(str).<UrlBean>flatMap(urlBean -> cacheUrlBean(urlBean))
                    .compose(RxSchedulers::applyObservableSchedulers).subscribe(new LurlObserver(resultCallback2));
        }
    }

    public static boolean hasChannelsIn(List<String> list) {
        return LocalRepository.getInstance().getConversationsWithMembers(list).size() > 0;
    }

    public static boolean isActiveConversation(BCConversation bCConversation) {
        // Status 10 marks an active conversation, the same value isChannelActive accepts for a
        // participant row.
        return bCConversation.getStatus() == 10;
    }

    public static boolean isAdmin(String str, String str2) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(str, str2);
        return participantChannel != null && participantChannel.getAdmin() == 1;
    }

    /**
     * The participant row decides when present; otherwise the channel counts as active unless it
     * has no conversation row or its status is 12.
     */
    public static boolean isChannelActive(String str, String str2) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(str, str2);
        if (participantChannel != null) {
            return participantChannel.getStatus() == 10;
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(str);
        return (conversationDb == null || conversationDb.getStatus() == 12) ? false : true;
    }

    public static boolean isChannelOwner(String str, MUserInfo musercInfo) {
        return musercInfo != null && !TextUtils.isEmpty(musercInfo.getId()) && isChannelOwnerById(str, musercInfo.getId());
    }

    /**
     * The participant row's owner flag decides; without a row, the conversation's stored owner id
     * is compared instead.
     */
    public static boolean isChannelOwnerById(String str, String str2) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(str, str2);
        if (participantChannel != null) {
            return participantChannel.getOwner() == 1;
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(str);
        if (conversationDb != null) {
            return str2.equals(ModelConverter.toBCConversationFromDB(conversationDb).getChannel().getOwnerId());
        }
        return false;
    }

    /**
     * True only for a non-blank URL on one of the configured domains that contains "/g/".
     */
    public static boolean isGroupAvatarUrl(String str) {
        if (StringUtils.isNotBlank(str)) {
            for (String str2 : com.valsalio.global.AppConfig.getAvailableDomains()) {
                if (str.startsWith(str2) && str.contains("/g/")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGroupPopShown(String str) {
        LocalExtendChannelDB localExtendChannel = LocalRepository.getInstance().getLocalExtendChannel(str);
        return localExtendChannel != null && localExtendChannel.getIsShowedGroupPop() == 1;
    }

    /**
     * Order matters: admins are never blocked, then a channel-wide ban blocks everyone else, then
     * a per-member ban.
     */
    public static boolean isSendDisabled(BCConversation bCConversation) {
        if (isAdmin(bCConversation.getChannelId(), UserSessionManager.getCurrentUserId())) {
            return false;
        }
        if (bCConversation.getChannel().getDisableSendMsg() == 1) {
            return true;
        }
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(bCConversation.getChannelId(), UserSessionManager.getCurrentUserId());
        return participantChannel != null && participantChannel.getDisableSendMsg() == 1;
    }

    public static boolean isSendMsgDisabled(String str, String str2) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(str, str2);
        return participantChannel != null && participantChannel.getDisableSendMsg() == 1;
    }

    public static boolean isSpecialConversation(BCConversation bCConversation) {
        // Message type 62 marks the special conversation; a null conversation is never special.
        return bCConversation != null && bCConversation.getMessageType() == 62;
    }

    public static void loadAvatar(Context context, String str, List<String> list, ImageView imageView) {
        loadAvatarWithSize(context, str, list, imageView, -1, -1);
    }

    public static void loadChannelRecord(String str, SingleEmitter singleEmitter) throws Exception {
        singleEmitter.onSuccess(LocalRepository.getInstance().getChannelParticipants(str));
    }

    /**
     * Sets the tag first so the asynchronous callback can tell whether the view is still showing
     * this channel.
     */
    @SuppressLint("CheckResult")
    public static void loadConversationAvatar(Context context, String str, ImageView imageView, int i) {
        imageView.setTag(str);
        // Show the previously composed group avatar file while members are reloaded
        String str2 = GroupChatHandler.getInstance().nameById.get(str);
        if (StringUtils.isNotBlank(str2) && new File(str2).exists()) {
            GlideUtils.loadFileWithPlaceholder(context, new File(str2), imageView, R.drawable.icon_default_avatar);
        }
        // The previously composed file shows immediately; the member query then recomposes or
        // reuses the cached file.
        Single.<List<ParticipantChannelDB>>create(emitter -> loadChannelRecord(str, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> applyGroupAvatar(str, imageView, context, i, list));
    }

    public static void loadGroupAvatar(Context context, List<String> list, ImageView imageView, int i) {
        showGroupAvatar(context, list, imageView, i, false, "");
    }

    public static void loadGroupAvatarWithKey(Context context, List<String> list, ImageView imageView, int i, String str) {
        showGroupAvatar(context, list, imageView, i, false, str);
    }

    public static void loadLongUrl(String str, ResultCallback2<String> resultCallback2) {
        Single.<String>create(emitter -> loadCachedLongUrl(str, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(lurl -> resolveLongUrl(resultCallback2, str, lurl));
    }

    /**
     * Keeps only the channels of the given user that are active for the current session user.
     */
    public static List<String> getActiveChannelIds(String str) {
        List<ParticipantChannelDB> participantsByUser = LocalRepository.getInstance().getParticipantsByUser(str);
        ArrayList arrayList = new ArrayList();
        for (ParticipantChannelDB participantChannelDB : participantsByUser) {
            if (isChannelActive(participantChannelDB.getChannelId(), UserSessionManager.getCurrentUserId())) {
                arrayList.add(participantChannelDB.getChannelId());
            }
        }
        return arrayList;
    }

    public static String getChannelDbDisplayName(ParticipantChannelDB participantChannelDB) {
        return participantChannelDB == null ? "" : getChannelDisplayName(ModelConverter.toParticipantChannel(participantChannelDB));
    }

    /**
     * Name priority is contact remark, then the in-channel name when reviseFlag is 1, then the
     * nickname; with no user, the result may be blank.
     */
    public static String getChannelDisplayName(ParticipantChannel participantChannel) {
        if (participantChannel == null) {
            return "";
        }
        MUserInfo user = participantChannel.getUser();
        String targetUserName = (user == null || !user.hasRemark()) ? "" : user.getChatContactDto().getTargetUserName();
        if (StringUtils.isBlank(targetUserName) && participantChannel.getReviseFlag() == 1) {
            targetUserName = participantChannel.getUserName();
        }
        return (user == null || !StringUtils.isBlank(targetUserName)) ? targetUserName : user.getNickName();
    }

    public static String getChannelShownName(ParticipantChannel participantChannel) {
        if (participantChannel == null) {
            return "";
        }
        MUserInfo user = participantChannel.getUser();
        String targetUserName = (user == null || !user.hasRemark()) ? "" : user.getChatContactDto().getTargetUserName();
        if (StringUtils.isBlank(targetUserName) && participantChannel.getReviseFlag() == 1) {
            targetUserName = participantChannel.getUserName();
        }
        return (user == null || !StringUtils.isBlank(targetUserName)) ? targetUserName : user.getNickName();
    }

    public static String getDisplayNameByIds(String str, String str2) {
        return getMemberDisplayName(LocalRepository.getInstance().getParticipantChannel(str, str2));
    }

    public static String getMemberDisplayName(ParticipantChannelDB participantChannelDB) {
        return participantChannelDB == null ? "" : getChannelShownName(ModelConverter.toParticipantChannel(participantChannelDB));
    }

    /**
     * Stops adding once 9 ids are collected, matching the nine-grid limit; members without a photo
     * get "" so their slot keeps its position.
     */
    public static List<String> getMemberAvatarIds(List<ParticipantChannelDB> list) {
        ArrayList arrayList = new ArrayList();
        for (ParticipantChannelDB participantChannelDB : list) {
            if (arrayList.size() != 9) {
                MUserInfo findUser = UserRepository.getInstance().findUser(participantChannelDB.getUserId());
                if (findUser == null || !StringUtils.isNotBlank(findUser.getPhotoFileId())) {
                    arrayList.add("");
                } else {
                    arrayList.add(findUser.getPhotoFileId());
                }
            }
        }
        return arrayList;
    }

    /**
     * Joins the display names of the first four members with U+3001, skipping blanks; returns ""
     * for null or empty input.
     */
    public static String joinMemberNames(List<ParticipantChannelDB> list) {
        String str = "";
        if (list != null && list.size() != 0) {
            ArrayList arrayList = new ArrayList();
            // Copies the sublist so the caller's list is not viewed or changed through it.
            if (list.size() > 4) {
                arrayList = new ArrayList(list.subList(0, 4));
            } else {
                arrayList.addAll(list);
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String memberDisplayName = getMemberDisplayName((ParticipantChannelDB) it.next());
                if (StringUtils.isNotBlank(memberDisplayName)) {
                    if (StringUtils.isNotBlank(str)) {
                        str = str + "\u3001" + memberDisplayName;
                    } else if (StringUtils.isNotBlank(memberDisplayName)) {
                        str = memberDisplayName;
                    }
                }
            }
        }
        return str;
    }

    /**
     * A group with no ids gets the group placeholder, and a single id with a thumbnail is loaded
     * directly; anything else is composed as a nine-grid.
     */
    public static void loadAvatarWithSize(Context context, String str, List<String> list, ImageView imageView, int i, int i2) {
        if (ConversationHelper.isGroupChannel(str)) {
            if (CollectionUtil.isEmpty(list)) {
                GlideUtils.loadImage(context, UrlUtils.toFullUrl(""), imageView, R.drawable.icon_group_default);
            } else if (list.size() != 1 || !GroupMemberUtils.hasThumbnail(str)) {
                // Composition uses a fixed size of 48 for this path, which also feeds into the
                // cache file name.
                composeGroupAvatar(context, list, imageView, 48, false, "", i, i2);
            } else {
                GlideUtils.loadImage(context, UrlUtils.toFullUrl(list.get(0)), imageView, R.drawable.icon_group_default);
            }
        } else {
            GlideUtils.loadImage(context, UrlUtils.toFullUrl(!CollectionUtil.isEmpty(list) ? list.get(0) : ""), imageView, R.drawable.icon_default_avatar);
        }
    }

    /**
     * The cache file name is derived from the urls, so identical member avatars at the same size
     * reuse one file on disk.
     */
    public static void composeGroupAvatar(Context context, List<String> list, ImageView imageView, int i, boolean z, String str, int i2, int i3) {
        List<String> subList;
        if (list.size() > 9) {
            subList = list.subList(0, 9);
        } else {
            subList = list;
        }
        String[] strArr = new String[subList.size()];
        // Blank ids become their slot index so that, say, two photo-less members yield "0" and "1"
        // rather than identical empty entries; the hash still depends on their positions.
        for (int i4 = 0; i4 < subList.size() && i4 < 9; i4++) {
            if (StringUtils.isNotBlank(subList.get(i4))) {
                strArr[i4] = subList.get(i4);
            } else {
                strArr[i4] = i4 + "";
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String str2 : strArr) {
            sb.append(str2);
        }
        // The cache file name depends on the member avatars, their count and the avatar size
        String hash = HashUtil.hash(sb.toString() + "AvatarCount:" + strArr.length + "AvatarDpSize" + i);
        String str3 = StorageDirs.getPictureDir() + "/groupAvatar/" + hash + ".jpg";
        File file = new File(str3);
        // Recording the path under the channel key lets loadConversationAvatar show this file on
        // its next call before recomposing.
        if (StringUtils.isNotBlank(str)) {
            GroupChatHandler.getInstance().nameById.put(str, file.getAbsolutePath());
        }
        // The file is rebuilt when it is missing, empty or z forces it; combination writes the
        // file to str3 and fills the view.
        if (!file.exists() || file.length() <= 0 || z) {
            GlideUtils.loadFileWithSize(context, file, imageView, R.drawable.icon_group_default, i2, i3);
            BitmapHelperFactory.create(context).setLayoutManager(new NineGridLayoutManager()).setSize(i).setGap(1)
                    .setGapColor(Color.parseColor("#EDEDED")).setPlaceholder(R.drawable.icon_default_avatar)
                    .setUrls(strArr).setImageView(imageView).setCachePath(str3).build();
            return;
        }
        GlideUtils.loadFileWithSize(context, file, imageView, R.drawable.icon_default_avatar, i2, i3);
    }

    public static void setGroupPopShown(String str, boolean z) {
        LocalExtendChannelDB localExtendChannelDB = new LocalExtendChannelDB();
        localExtendChannelDB.setChannelId(str);
        localExtendChannelDB.setIsShowedGroupPop(z ? 1 : 0);
        LocalRepository.getInstance().saveLocalExtendChannel(localExtendChannelDB);
    }

    /**
     * A timestamp of 0 is replaced with the current time. Nothing is written if the participant
     * row does not exist.
     */
    public static void setMsgDisabled(String str, String str2, boolean z, long j) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(str, str2);
        if (participantChannel != null) {
            participantChannel.setDisableSendMsg(z ? 1 : 0);
            if (j == 0) {
                j = System.currentTimeMillis();
            }
            participantChannel.setDisableSendMsgTimeLong(j);
            LocalRepository.getInstance().saveParticipant(participantChannel);
        }
    }

    /**
     * Shows the cached title (or blank) at once, then replaces it once the member names are
     * rebuilt.
     */
    @SuppressLint({"CheckResult"})
    public static void setGroupTitle(String str, TextView textView) {
        textView.setTag(str);
        String str2 = GroupChatHandler.getInstance().remarkById.get(str);
        if (StringUtils.isNotBlank(str2)) {
            textView.setText(str2);
        } else {
            textView.setText("");
        }
        Single.<String>create(emitter -> buildGroupTitle(str, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(title -> applyGroupTitle(str, textView, title));
    }

    /**
     * The z argument is ignored; composition is never forced from here.
     */
    public static void showGroupAvatar(Context context, List<String> list, ImageView imageView, int i, boolean z, String str) {
        composeGroupAvatar(context, list, imageView, i, false, str, -1, -1);
    }
}
