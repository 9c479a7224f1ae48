/*
 * Answers membership, role, mute, naming and avatar questions about a group by reading the
 * participant, channel and conversation repositories on every call. The self variants pass the
 * signed-in user's id to the general checks. Names and avatars fall back through several sources
 * in a fixed priority. getGroupTitle chains getGroupNameNotes2, getGroupName and getMemberNames
 * before ending at a string resource.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.cache.member.MemberRoleType;
import com.valsalio.global.model.repository.ChannelRepository;
import com.valsalio.global.model.repository.ConversationRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberUtils {

    public static boolean isSelfMember(String channelId) {
        String currentUserId = UserSessionManager.getCurrentUserId();
        return isMemberOf(channelId, currentUserId);
    }

    /** The signed-in user is an active member of the group. */
    public static boolean isAvailable(String channelId) {
        return isSelfMember(channelId);
    }

    /** The signed-in user may not send in the group (group-wide or personal mute). */
    public static boolean isExcluded(String channelId) {
        return isSelfSendDisabled(channelId);
    }

    public static boolean isSelfAdmin(String channelId) {
        String currentUserId = UserSessionManager.getCurrentUserId();
        return isAdminOf(channelId, currentUserId);
    }

    public static boolean isSelfOwner(String groupId) {
        String currentUserId = UserSessionManager.getCurrentUserId();
        return isOwnerOf(groupId, currentUserId);
    }

    /**
     * A participant record decides on its own. Only when none exists does the conversation's
     * status stand in, and that status belongs to the group's conversation rather than to userId.
     */
    public static boolean isMemberOf(String groupId, String userId) {
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        // status 10 marks an active membership
        if (pc != null) {
            return pc.getStatus() == 10;
        }
        BCConversation bcConversation = ConversationRepository.getInstance().getConversation(groupId);
        return bcConversation != null && bcConversation.getStatus() == 10;
    }

    /**
     * Ownership is read from the channel's owner id here, while getMemberRole reads the
     * participant record's owner flag, so the two results depend on different records.
     */
    public static boolean isOwnerOf(String groupId, String userId) {
        ChannelBean channelBean = ChannelRepository.getInstance().getChannel(groupId);
        return channelBean != null && TextUtils.equals(channelBean.getOwnerId(), userId);
    }

    public static boolean isAdminOf(String groupId, String userId) {
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        return pc != null && pc.isAdmin();
    }

    /**
     * Owner is checked before admin, so a record carrying both flags yields Owner. Without either
     * flag, isMemberOf picks between Member and NoMember.
     */
    public static MemberRoleType getMemberRole(String groupId, String userId) {
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);

        if (pc != null) {
            if (pc.isOwner()) {
                return MemberRoleType.Owner;
            }
            if (pc.isAdmin()) {
                return MemberRoleType.Manager;
            }
        }

        if (isMemberOf(groupId, userId)) {
            return MemberRoleType.Member;
        }
        return MemberRoleType.NoMember;
    }

    /**
     * Priority runs friend revised name, then per-group alias, then group nickname, and the
     * nickname lookup ends at the raw userId. Example: a non-friend with alias "Lead" shows
     * "Lead", and one with no alias and no nickname shows the id.
     */
    public static String getMemberDisplayName(String groupId, String userId) {
        String name = ContactDisplayHelper.getRevisedName(userId);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = getMemberAlias(groupId, userId);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return getMemberNickName(groupId, userId);
    }

    public static String getMemberNickName(String groupId, String userId) {
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        if (pc != null) {
            MUserInfo user = pc.getUser();
            if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                return user.getNickName();
            }
        }
        return userId;
    }

    public static String getGroupName(String groupId) {
        ChannelBean bcChannel = ChannelRepository.getInstance().getChannel(groupId);
        if (bcChannel != null && !TextUtils.isEmpty(bcChannel.getName())) {
            return bcChannel.getName();
        }
        return null;
    }

    public static String getGroupNameNotes2(String groupId) {
        ChannelBean bcChannel = ChannelRepository.getInstance().getChannel(groupId);
        if (bcChannel != null && bcChannel.getParticipant() != null) {
            if (!TextUtils.isEmpty(bcChannel.getParticipant().getGroupNameNotes())) {
                return bcChannel.getParticipant().getGroupNameNotes();
            }
        }
        return null;
    }

    /**
     * Returns the participant's user name only when its revise flag is 1. An empty name returned
     * here is skipped by getMemberDisplayName.
     */
    public static String getMemberAlias(String groupId, String userId) {
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        if (pc != null) {
            if (pc.getReviseFlag() == 1) {
                return pc.getUserName();
            }
        }
        return null;
    }

    /**
     * The signed-in user always gets their own profile photo and never the per-group item avatar.
     * Others get the item avatar when it is non-empty, and otherwise their profile photo, which
     * may be null.
     */
    public static String getMemberAvatar(String groupId, String userId) {
        if (ContactDisplayHelper.isSelf(userId)) {
            return ContactDisplayHelper.getUserAvatarId(userId);
        }

        ParticipantChannel participantChannel = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        if (participantChannel != null && !TextUtils.isEmpty(participantChannel.getItemAvatar())) {
            return participantChannel.getItemAvatar();
        }

        return ContactDisplayHelper.getUserAvatarId(userId);
    }

    public static boolean isGroupSendDisabled(String groupId) {
        ChannelBean bcChannel = ChannelRepository.getInstance().getChannel(groupId);
        return (bcChannel != null && bcChannel.getDisableSendMsg() == 1);
    }

    public static boolean isSelfSendDisabled(String groupId) {
        String selfId = UserSessionManager.getCurrentUserId();
        return isSendDisabled(groupId, selfId);
    }

    /**
     * The admin check runs first, so admins are exempt from both the group-wide flag and the
     * personal flag. Example: a non-admin in a group whose disableSendMsg is 1 gets true even when
     * their own flag is 0.
     */
    public static boolean isSendDisabled(String groupId, String userId) {
        if (isAdminOf(groupId, userId)) {
            return false;
        }
        if (isGroupSendDisabled(groupId)) {
            return true;
        }
        ParticipantChannel pc = ParticipantRepository.getInstance().getParticipant(groupId, userId);
        return (pc != null && pc.getDisableSendMsg() == 1);
    }

    /**
     * A channel thumbnail short-circuits to a one-element list. Otherwise the list holds one entry
     * per returned participant.
     */
    public static List<String> getMemberAvatarIds(String groupId) {
        List<String> avatarIds = new ArrayList<>();

        ChannelBean channelBean = ChannelRepository.getInstance().getChannel(groupId);
        if (channelBean != null && !TextUtils.isEmpty(channelBean.getThumbnailId())) {
            avatarIds.add(channelBean.getThumbnailId());
            return avatarIds;
        }

        List<ParticipantChannel> pcList = ParticipantRepository.getInstance().getActiveParticipants(groupId, 9);
        for (ParticipantChannel pc : pcList) {
            MUserInfo userBean = pc.getUser();
            if (userBean != null && !TextUtils.isEmpty(userBean.getPhotoFileId())) {
                avatarIds.add(userBean.getPhotoFileId());
            } else {
                // The empty id holds the slot of a member without a photo, so list positions line
                // up with the participants.
                avatarIds.add("");
            }
        }
        return avatarIds;
    }

    public static String getMemberNames(String groupId) {
        List<ParticipantChannel> pcList = ParticipantRepository.getInstance().getActiveParticipants(groupId, 4);
        StringBuilder result = new StringBuilder();

        // Each name is followed by the ideographic comma U+3001, and the trailing one is removed
        // below. Example: members "A" and "B" build "A、B、" of length 4, which becomes "A、B"; no
        // participants give "".
        for (ParticipantChannel pc : pcList) {
            result.append(getMemberDisplayName(groupId, pc.getUserId()));
            result.append("\u3001");
        }

        int length = result.length();
        if (length > 0) {
            result.deleteCharAt(length - 1);
        }
        return result.toString();
    }

    public static boolean hasThumbnail(String groupId) {
        ChannelBean bcChannel = ChannelRepository.getInstance().getChannel(groupId);
        return bcChannel != null && !TextUtils.isEmpty(bcChannel.getThumbnailId());
    }

    /**
     * Each source is used only when it is non-empty, so the resource string is reached only when
     * notes, name and member names are all empty.
     */
    public static String getGroupTitle(String groupId) {
        String title = getGroupNameNotes2(groupId);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        title = getGroupName(groupId);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }

        title = getMemberNames(groupId);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }

        Context context = AppContext.getContext();
        title = context.getString(R.string.group_list);
        return title;
    }

    public static boolean isNotRestrictedType(int type) {
        return type != 12 &&
                type != 14 &&
                type != 15;
    }

    /**
     * converastion must be non-null. The checks stop at the first failure: it is hidden when the
     * signed-in user is not a member, when ConversationUtils reports sending disabled, or when it
     * is special.
     */
    public static boolean isVisibleConversation(BCConversation converastion) {
        String groupId = converastion.getChannelId();
        if (!isSelfMember(groupId)) {
            return false;
        }
        if (ConversationUtils.isSendDisabled(converastion)) {
            return false;
        }
        if (ConversationUtils.isSpecialConversation(converastion)) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe; this is true only for message type 62.
     */
    public static boolean isSpecialMessage(BCConversation converastion) {
        return converastion != null && converastion.getMessageType() == 62;
    }
}
