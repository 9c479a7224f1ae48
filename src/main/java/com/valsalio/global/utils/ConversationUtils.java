/*
 * Static helpers over the local repository and the session for conversations, channels and
 * members. They cover checks for the special conversation, groups, channel status, ownership,
 * admin rights and send bans; display names and group titles; group avatars composed as nine-grid
 * image files; and short-to-long URL resolution with a local cache. The asynchronous helpers share
 * one pattern: tag the target view with the channel id, show any cached value at once, run a
 * Single that queries the repository, then apply the result only if the view's tag still matches.
 * Group titles and composed avatar paths are kept in GroupChatHandler's remarkById and nameById
 * maps, keyed by channel id, so a later call can show them before its query returns.
 */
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
import com.valsalio.global.model.bean.im.MyMessage;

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

/**
 * Rules about conversations and messages that the chat list, the chat screens and the socket share. The
 * special conversation is the system one (its last message type is 62, see
 * {@link #isSpecialConversation}): it holds the server's notices, has no peer, and takes no
 * input, forwards or deletes for everyone.
 */
public final class ConversationUtils {

    /** Channel type of a group. */
    public static final int CHANNEL_TYPE_GROUP = 2;

    /**
     * No instances: every member is static.
     */
    private ConversationUtils() {
    }

    /** The conversation the server's notice messages (type 316) belong to. */
    public static boolean isTargetConversation(BCConversation conversation) {
        // Delegates to isSpecialConversation, so a null conversation gives false here and in the
        // aliases that follow.
        return isSpecialConversation(conversation);
    }

    public static boolean isSystemConversation(BCConversation conversation) {
        return isSpecialConversation(conversation);
    }

    /** A verified (official) conversation: shown with a badge and read-only. */
    public static boolean isVerified(BCConversation conversation) {
        return isSpecialConversation(conversation);
    }

    /** Hidden from "delete for everyone". */
    public static boolean isHidden(BCConversation conversation) {
        return isSpecialConversation(conversation);
    }

    /** Left out of the pickers (forward targets). */
    public static boolean isExcluded(BCConversation conversation) {
        // Unlike the aliases above, a null conversation counts as excluded.
        return conversation == null || isSpecialConversation(conversation);
    }

    /** Not a conversation with a person whose profile can be opened. */
    public static boolean isInvalid(BCConversation conversation) {
        // For example, a one-to-one chat whose target user id is empty is invalid, as is any group
        // or the special conversation.
        return conversation == null || isSpecialConversation(conversation) || isGroup(conversation)
                || StringUtils.isBlank(conversation.getTargetUserId());
    }

    public static boolean isGroup(BCConversation conversation) {
        // Both the conversation and its channel must be present; otherwise the result is false.
        return conversation != null && conversation.getChannel() != null
                && conversation.getChannel().getType() == CHANNEL_TYPE_GROUP;
    }

    /** The message was flagged by the server as from an "other" sender (not a member of the channel's users). */
    public static boolean isFromOtherUser(MyMessage message) {
        return message != null && message.isOther();
    }

    /**
     * Runs when the member list arrives; the tag check drops the result if the view was rebound to
     * another channel meanwhile.
     */
    public static void applyGroupAvatar(String channelId, ImageView imageView, Context context, int size, List<ParticipantChannelDB> members) throws Exception {
        // Tag equality is what stops a recycled list item from showing a stale channel's avatar.
        if (channelId.equals(imageView.getTag())) {
            // At most nine member photo ids are composed, and the channel id is passed on so
            // nameById records the resulting file.
            loadGroupAvatarWithKey(context, getMemberAvatarIds(members), imageView, size, channelId);
        }
    }

    /**
     * Builds the title from at most four member names and caches it in remarkById so setGroupTitle
     * can show it at once next time.
     */
    public static void buildGroupTitle(String channelId, SingleEmitter emitter) throws Exception {
        // Runs inside the Single created by setGroupTitle, reading the members from the local
        // repository.
        String joinMemberNames = joinMemberNames(LocalRepository.getInstance().getChannelParticipants(channelId));
        // An empty or unnamed member list falls back to the generic group label rather than
        // emitting a blank title.
        if (StringUtils.isBlank(joinMemberNames)) {
            joinMemberNames = AppContext.getContext().getString(R.string.group_list);
        }
        // Cached before emitting, so the title is stored for this channel even when the view has
        // since moved to another one.
        GroupChatHandler.getInstance().remarkById.put(channelId, joinMemberNames);
        emitter.onSuccess(joinMemberNames);
    }

    /**
     * Applies the title only if the view still belongs to this channel.
     */
    public static void applyGroupTitle(String channelId, TextView textView, String title) throws Exception {
        // A mismatched tag means the view now shows another channel, and the title is dropped.
        if (channelId.equals(textView.getTag())) {
            // Uses the same fallback label as buildGroupTitle for a blank title.
            if (StringUtils.isBlank(title)) {
                textView.setText(AppContext.getContext().getString(R.string.group_list));
            } else {
                textView.setText(title);
            }
        }
    }

    /**
     * Emits the cached long URL for a short one, or an empty string when nothing usable is cached;
     * it never emits null.
     */
    public static void loadCachedLongUrl(String shortUrl, SingleEmitter emitter) throws Exception {
        UrlExtentDB urlExtent = LocalRepository.getInstance().getUrlExtent(shortUrl);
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
        // An emitted "" counts as a miss in resolveLongUrl, which then asks the server; for
        // example, a cached bean whose long URL is null emits "" and leads to a fetch.
        emitter.onSuccess(lurl);
    }

    /**
     * Stores the bean under both its short and its long URL so a later lookup by either key finds
     * it.
     */
    public static ObservableSource cacheUrlBean(UrlBean urlBean) throws Exception {
        LocalRepository.getInstance().saveUrlExtent(urlBean.getSurl(), JSONUtil.toJson(urlBean));
        LocalRepository.getInstance().saveUrlExtent(urlBean.getLurl(), JSONUtil.toJson(urlBean));
        // Re-emits the same bean on the IO scheduler so the flatMap in resolveLongUrl passes it on
        // to the observer.
        return RxSchedulers.justOnIo(urlBean);
    }

    /**
     * A non-blank cached value is returned directly; only a blank one triggers a network call.
     */
    public static void resolveLongUrl(ResultCallback2 callback, String shortUrl, String cachedLongUrl) throws Exception {
        if (StringUtils.isNotBlank(cachedLongUrl)) {
            callback.onSuccess(cachedLongUrl);
        } else {
            // The fetched bean is cached before reaching the observer, so the next lookup of the
            // same key is served locally.
            ApiClient.getService().getShortUrl(shortUrl).<UrlBean>flatMap(urlBean -> cacheUrlBean(urlBean))
                    .compose(RxSchedulers::applyObservableSchedulers).subscribe(new LurlObserver(callback));
        }
    }

    public static boolean hasChannelsIn(List<String> userIds) {
        // True when the repository finds at least one conversation for these users; the matching
        // rule belongs to the repository.
        return LocalRepository.getInstance().getConversationsWithMembers(userIds).size() > 0;
    }

    public static boolean isActiveConversation(BCConversation conversation) {
        // Status 10 marks an active conversation, the same value isChannelActive accepts for a
        // participant row.
        return conversation.getStatus() == 10;
    }

    public static boolean isAdmin(String channelId, String userId) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
        // No participant row means not an admin; only an admin flag of 1 counts.
        return participantChannel != null && participantChannel.getAdmin() == 1;
    }

    /**
     * The participant row decides when present; otherwise the channel counts as active unless it
     * has no conversation row or its status is 12.
     */
    public static boolean isChannelActive(String channelId, String userId) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
        if (participantChannel != null) {
            return participantChannel.getStatus() == 10;
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelId);
        return (conversationDb == null || conversationDb.getStatus() == 12) ? false : true;
    }

    public static boolean isChannelOwner(String channelId, MUserInfo userInfo) {
        // A null user or an empty id is never an owner, which also keeps a null id away from the
        // equals call in isChannelOwnerById.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId()) && isChannelOwnerById(channelId, userInfo.getId());
    }

    /**
     * The participant row's owner flag decides; without a row, the conversation's stored owner id
     * is compared instead.
     */
    public static boolean isChannelOwnerById(String channelId, String userId) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
        if (participantChannel != null) {
            return participantChannel.getOwner() == 1;
        }
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelId);
        if (conversationDb != null) {
            // Converts the stored row and compares its channel's owner id; userId must be non-null
            // because equals is called on it.
            return userId.equals(ModelConverter.toBCConversationFromDB(conversationDb).getChannel().getOwnerId());
        }
        return false;
    }

    /**
     * True only for a non-blank URL on one of the configured domains that contains "/g/".
     */
    public static boolean isGroupAvatarUrl(String url) {
        if (StringUtils.isNotBlank(url)) {
            for (String domain : com.valsalio.global.AppConfig.getAvailableDomains()) {
                // Both conditions must hold for the same domain: a URL on a configured domain
                // without "/g/" is rejected.
                if (url.startsWith(domain) && url.contains("/g/")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGroupPopShown(String channelId) {
        LocalExtendChannelDB localExtendChannel = LocalRepository.getInstance().getLocalExtendChannel(channelId);
        // No stored row counts as not shown; only a flag of 1 counts as shown.
        return localExtendChannel != null && localExtendChannel.getIsShowedGroupPop() == 1;
    }

    /**
     * Order matters: admins are never blocked, then a channel-wide ban blocks everyone else, then
     * a per-member ban.
     */
    public static boolean isSendDisabled(BCConversation conversation) {
        if (isAdmin(conversation.getChannelId(), UserSessionManager.getCurrentUserId())) {
            return false;
        }
        // The channel is dereferenced here, so the conversation must carry one.
        if (conversation.getChannel().getDisableSendMsg() == 1) {
            return true;
        }
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(conversation.getChannelId(), UserSessionManager.getCurrentUserId());
        // The same per-member test as isSendMsgDisabled, run for the current user.
        return participantChannel != null && participantChannel.getDisableSendMsg() == 1;
    }

    public static boolean isSendMsgDisabled(String channelId, String userId) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
        return participantChannel != null && participantChannel.getDisableSendMsg() == 1;
    }

    public static boolean isSpecialConversation(BCConversation conversation) {
        // Message type 62 marks the special conversation; a null conversation is never special.
        return conversation != null && conversation.getMessageType() == 62;
    }

    public static void loadAvatar(Context context, String channelId, List<String> avatarIds, ImageView imageView) {
        // The -1 width and height are passed on unchanged to the composed-avatar path.
        loadAvatarWithSize(context, channelId, avatarIds, imageView, -1, -1);
    }

    public static void loadChannelRecord(String channelId, SingleEmitter emitter) throws Exception {
        // Emits the channel's member list from the repository as the source for avatar
        // composition.
        emitter.onSuccess(LocalRepository.getInstance().getChannelParticipants(channelId));
    }

    /**
     * Sets the tag first so the asynchronous callback can tell whether the view is still showing
     * this channel.
     */
    @SuppressLint("CheckResult")
    public static void loadConversationAvatar(Context context, String channelId, ImageView imageView, int size) {
        imageView.setTag(channelId);
        // Show the previously composed group avatar file while members are reloaded
        String avatarPath = GroupChatHandler.getInstance().nameById.get(channelId);
        // The stored path is used only while its file still exists; otherwise the view keeps what
        // it had until the query finishes.
        if (StringUtils.isNotBlank(avatarPath) && new File(avatarPath).exists()) {
            GlideUtils.loadFileWithPlaceholder(context, new File(avatarPath), imageView, R.drawable.icon_default_avatar);
        }
        // The previously composed file shows immediately; the member query then recomposes or
        // reuses the cached file.
        Single.<List<ParticipantChannelDB>>create(emitter -> loadChannelRecord(channelId, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(list -> applyGroupAvatar(channelId, imageView, context, size, list));
    }

    public static void loadGroupAvatar(Context context, List<String> avatarIds, ImageView imageView, int size) {
        // An empty channel id means nameById is not updated for this avatar.
        showGroupAvatar(context, avatarIds, imageView, size, false, "");
    }

    public static void loadGroupAvatarWithKey(Context context, List<String> avatarIds, ImageView imageView, int size, String channelId) {
        showGroupAvatar(context, avatarIds, imageView, size, false, channelId);
    }

    public static void loadLongUrl(String shortUrl, ResultCallback2<String> callback) {
        // The Single reads the cache, and on emission resolveLongUrl either passes the cached
        // value on or fetches from the server.
        Single.<String>create(emitter -> loadCachedLongUrl(shortUrl, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(lurl -> resolveLongUrl(callback, shortUrl, lurl));
    }

    /**
     * Keeps only the channels of the given user that are active for the current session user.
     */
    public static List<String> getActiveChannelIds(String userId) {
        List<ParticipantChannelDB> participantsByUser = LocalRepository.getInstance().getParticipantsByUser(userId);
        ArrayList channelIds = new ArrayList();
        for (ParticipantChannelDB participantChannelDB : participantsByUser) {
            // Each of the user's channels is checked against the current session user, not against
            // userId, so a channel where the session user's row has another status is dropped.
            if (isChannelActive(participantChannelDB.getChannelId(), UserSessionManager.getCurrentUserId())) {
                channelIds.add(participantChannelDB.getChannelId());
            }
        }
        return channelIds;
    }

    public static String getChannelDbDisplayName(ParticipantChannelDB participantChannelDB) {
        // Converts the row and applies the remark, in-channel name, nickname order; a null row
        // gives "".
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
        // hasRemark gates the contact remark, so without it the remark is never read.
        String targetUserName = (user == null || !user.hasRemark()) ? "" : user.getChatContactDto().getTargetUserName();
        if (StringUtils.isBlank(targetUserName) && participantChannel.getReviseFlag() == 1) {
            targetUserName = participantChannel.getUserName();
        }
        // Example: with no remark, reviseFlag 0 and the nickname "Ann", the result is "Ann"; with
        // reviseFlag 1 and an in-channel name set, that name wins. With a null user, the blank
        // value is returned as it is.
        return (user == null || !StringUtils.isBlank(targetUserName)) ? targetUserName : user.getNickName();
    }

    /**
     * Same lookup order and result as getChannelDisplayName.
     */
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

    public static String getDisplayNameByIds(String channelId, String userId) {
        // A missing participant row gives "".
        return getMemberDisplayName(LocalRepository.getInstance().getParticipantChannel(channelId, userId));
    }

    public static String getMemberDisplayName(ParticipantChannelDB participantChannelDB) {
        return participantChannelDB == null ? "" : getChannelShownName(ModelConverter.toParticipantChannel(participantChannelDB));
    }

    /**
     * Stops adding once 9 ids are collected, matching the nine-grid limit; members without a photo
     * get "" so their slot keeps its position.
     */
    public static List<String> getMemberAvatarIds(List<ParticipantChannelDB> members) {
        ArrayList avatarIds = new ArrayList();
        for (ParticipantChannelDB participantChannelDB : members) {
            // Twelve members, for example, give nine entries taken from the first nine members in
            // list order.
            if (avatarIds.size() != 9) {
                MUserInfo findUser = UserRepository.getInstance().findUser(participantChannelDB.getUserId());
                // Members unknown to UserRepository are treated like members without a photo.
                if (findUser == null || !StringUtils.isNotBlank(findUser.getPhotoFileId())) {
                    avatarIds.add("");
                } else {
                    avatarIds.add(findUser.getPhotoFileId());
                }
            }
        }
        return avatarIds;
    }

    /**
     * Joins the display names of the first four members with U+3001, skipping blanks; returns ""
     * for null or empty input.
     */
    public static String joinMemberNames(List<ParticipantChannelDB> members) {
        String names = "";
        if (members != null && members.size() != 0) {
            ArrayList firstMembers = new ArrayList();
            // Copies the sublist so the caller's list is not viewed or changed through it.
            if (members.size() > 4) {
                firstMembers = new ArrayList(members.subList(0, 4));
            } else {
                firstMembers.addAll(members);
            }
            Iterator it = firstMembers.iterator();
            while (it.hasNext()) {
                // Names come from getMemberDisplayName, so remarks and in-channel names apply; the
                // names "A", "" and "C" give A, U+3001, C joined with no blank entry.
                String memberDisplayName = getMemberDisplayName((ParticipantChannelDB) it.next());
                if (StringUtils.isNotBlank(memberDisplayName)) {
                    if (StringUtils.isNotBlank(names)) {
                        names = names + "\u3001" + memberDisplayName;
                    } else if (StringUtils.isNotBlank(memberDisplayName)) {
                        names = memberDisplayName;
                    }
                }
            }
        }
        return names;
    }

    /**
     * A group with no ids gets the group placeholder, and a single id with a thumbnail is loaded
     * directly; anything else is composed as a nine-grid.
     */
    public static void loadAvatarWithSize(Context context, String channelId, List<String> avatarIds, ImageView imageView, int width, int height) {
        // ConversationHelper decides from the channel id whether the channel is a group; the
        // number of avatar ids does not.
        if (ConversationHelper.isGroupChannel(channelId)) {
            if (CollectionUtil.isEmpty(avatarIds)) {
                GlideUtils.loadImage(context, UrlUtils.toFullUrl(""), imageView, R.drawable.icon_group_default);
            } else if (avatarIds.size() != 1 || !GroupMemberUtils.hasThumbnail(channelId)) {
                // Composition uses a fixed size of 48 for this path, which also feeds into the
                // cache file name.
                composeGroupAvatar(context, avatarIds, imageView, 48, false, "", width, height);
            } else {
                GlideUtils.loadImage(context, UrlUtils.toFullUrl(avatarIds.get(0)), imageView, R.drawable.icon_group_default);
            }
        } else {
            // A one-to-one channel uses only the first id, or "" when there is none, with the
            // person placeholder.
            GlideUtils.loadImage(context, UrlUtils.toFullUrl(!CollectionUtil.isEmpty(avatarIds) ? avatarIds.get(0) : ""), imageView, R.drawable.icon_default_avatar);
        }
    }

    /**
     * The cache file name is derived from the urls, so identical member avatars at the same size
     * reuse one file on disk.
     */
    public static void composeGroupAvatar(Context context, List<String> avatarIds, ImageView imageView, int size, boolean forceRebuild, String channelId, int width, int height) {
        List<String> subList;
        // subList is a view of the caller's list, and it is only read here.
        if (avatarIds.size() > 9) {
            subList = avatarIds.subList(0, 9);
        } else {
            subList = avatarIds;
        }
        String[] urls = new String[subList.size()];
        // Blank ids become their slot index so that, say, two photo-less members yield "0" and "1"
        // rather than identical empty entries; the hash still depends on their positions.
        for (int index = 0; index < subList.size() && index < 9; index++) {
            if (StringUtils.isNotBlank(subList.get(index))) {
                urls[index] = subList.get(index);
            } else {
                urls[index] = index + "";
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String url : urls) {
            sb.append(url);
        }
        // The cache file name depends on the member avatars, their count and the avatar size
        String hash = HashUtil.hash(sb.toString() + "AvatarCount:" + urls.length + "AvatarDpSize" + size);
        // Example: the urls "a" and "1" at size 48 hash the string
        // "a1AvatarCount:2AvatarDpSize48", and the file lives in the groupAvatar folder under the
        // picture directory.
        String cachePath = StorageDirs.getPictureDir() + "/groupAvatar/" + hash + ".jpg";
        File file = new File(cachePath);
        // Recording the path under the channel key lets loadConversationAvatar show this file on
        // its next call before recomposing.
        if (StringUtils.isNotBlank(channelId)) {
            GroupChatHandler.getInstance().nameById.put(channelId, file.getAbsolutePath());
        }
        // The file is rebuilt when it is missing, empty or forceRebuild forces it; combination writes the
        // file to cachePath and fills the view.
        if (!file.exists() || file.length() <= 0 || forceRebuild) {
            // Loading the file first puts up the group placeholder while the composition runs.
            GlideUtils.loadFileWithSize(context, file, imageView, R.drawable.icon_group_default, width, height);
            // Composes a nine-grid with a gap of 1 in #EDEDED and the person placeholder; urls may
            // hold slot-index strings for members without a photo.
            BitmapHelperFactory.create(context).setLayoutManager(new NineGridLayoutManager()).setSize(size).setGap(1)
                    .setGapColor(Color.parseColor("#EDEDED")).setPlaceholder(R.drawable.icon_default_avatar)
                    .setUrls(urls).setImageView(imageView).setCachePath(cachePath).build();
            return;
        }
        // A cached file is reused without rebuilding, and its placeholder is the person avatar
        // rather than the group one.
        GlideUtils.loadFileWithSize(context, file, imageView, R.drawable.icon_default_avatar, width, height);
    }

    public static void setGroupPopShown(String channelId, boolean shown) {
        // Builds a new row with only the channel id and the flag set before saving it.
        LocalExtendChannelDB localExtendChannelDB = new LocalExtendChannelDB();
        localExtendChannelDB.setChannelId(channelId);
        localExtendChannelDB.setIsShowedGroupPop(shown ? 1 : 0);
        LocalRepository.getInstance().saveLocalExtendChannel(localExtendChannelDB);
    }

    /**
     * A timestamp of 0 is replaced with the current time. Nothing is written if the participant
     * row does not exist.
     */
    public static void setMsgDisabled(String channelId, String userId, boolean disabled, long timeMillis) {
        ParticipantChannelDB participantChannel = LocalRepository.getInstance().getParticipantChannel(channelId, userId);
        if (participantChannel != null) {
            participantChannel.setDisableSendMsg(disabled ? 1 : 0);
            if (timeMillis == 0) {
                timeMillis = System.currentTimeMillis();
            }
            participantChannel.setDisableSendMsgTimeLong(timeMillis);
            LocalRepository.getInstance().saveParticipant(participantChannel);
        }
    }

    /**
     * Shows the cached title (or blank) at once, then replaces it once the member names are
     * rebuilt.
     */
    @SuppressLint({"CheckResult"})
    public static void setGroupTitle(String channelId, TextView textView) {
        textView.setTag(channelId);
        String cachedTitle = GroupChatHandler.getInstance().remarkById.get(channelId);
        // A blank cache clears the text so a recycled view does not keep another channel's title.
        if (StringUtils.isNotBlank(cachedTitle)) {
            textView.setText(cachedTitle);
        } else {
            textView.setText("");
        }
        Single.<String>create(emitter -> buildGroupTitle(channelId, emitter))
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(title -> applyGroupTitle(channelId, textView, title));
    }

    /**
     * The forceRebuild argument is ignored; composition is never forced from here.
     */
    public static void showGroupAvatar(Context context, List<String> avatarIds, ImageView imageView, int size, boolean forceRebuild, String channelId) {
        composeGroupAvatar(context, avatarIds, imageView, size, false, channelId, -1, -1);
    }
}
