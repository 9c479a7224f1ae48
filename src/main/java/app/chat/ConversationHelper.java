/*
 * Answers per-channel questions from the stored conversations and builds or titles conversation
 * objects. The flag methods go through findConversation and return false when no conversation is
 * stored; isGroupChannel alone falls back to the channel repository. buildPrivateConversation
 * reuses a stored database row when one exists. getConversationTitle sends group channels to
 * GroupMemberUtils and all other channels to ContactDisplayHelper.
 */
package app.chat;

import android.text.TextUtils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.ChannelRepository;
import com.valsalio.global.model.repository.ConversationRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

public class ConversationHelper {

    /**
     * A stored conversation decides when present, so a conversation whose type is not 2 returns
     * false without consulting the channel. The channel is read only when no conversation exists.
     */
    public static boolean isGroupChannel(String channelId) {
        BCConversation conversation = ConversationHelper.findConversation(channelId);
        if (conversation != null) {
            return conversation.getType() == 2;
        }

        ChannelBean channel = ChannelRepository.getInstance().getChannel(channelId);
        if (channel != null) {
            return (channel.getType() == 2);
        }

        return false;
    }

    public static boolean isStickyOnTop(String channelId) {
        BCConversation conv = ConversationHelper.findConversation(channelId);
        if (conv != null) {
            return conv.isStickyOnTop();
        }
        return false;
    }

    public static boolean isOfficialAccount(String channelId) {
        BCConversation conv = ConversationHelper.findConversation(channelId);
        return conv != null && conv.getType() == 5;
    }

    public static boolean isArchived(String channelId) {
        BCConversation conv = ConversationHelper.findConversation(channelId);
        if (conv != null) {
            return conv.isMessageArchive();
        }
        return false;
    }

    public static boolean isMuted(String channelId) {
        BCConversation conv = ConversationHelper.findConversation(channelId);
        if (conv != null) {
            return conv.isMuteNotifications();
        }
        return false;
    }

    public static BCConversation findConversation(String channelId) {
        return ConversationRepository.getInstance().getConversation(channelId);
    }

    /**
     * contentBean and its private channel must be non-null, and on the fresh path so must the
     * target user; a missing one throws NullPointerException. Both image fields get the same full
     * URL, built from the target's photo id.
     */
    public static BCConversation buildPrivateConversation(ContentBean contentBean) {
        ChannelBean channel = contentBean.getPrivateChannel();
        BCConversation bcConversation;
        BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channel.getId());
        if (conversationDb == null) {
            bcConversation = new BCConversation();
            bcConversation.setTitle(contentBean.getTargetUserName());
            bcConversation.setImageId(UrlUtils.toFullUrl(contentBean.getTargetUser().getPhotoFileId()));
            bcConversation.setImageUrl(UrlUtils.toFullUrl(contentBean.getTargetUser().getPhotoFileId()));
            bcConversation.setChannelId(channel.getId());
            bcConversation.setChannel(channel);
            bcConversation.setPublicUser(contentBean.getTargetUser());
            bcConversation.setUserId(UserSessionManager.getCurrentUserId());
        } else {
            // Fields come from the stored row, and only a missing channel is filled in, so a
            // stored channel is kept even when contentBean carries another one.
            bcConversation = ModelConverter.toBCConversationFromDB(conversationDb);
            if (bcConversation.getChannel() == null) {
                bcConversation.setChannel(channel);
            }
        }
        // This runs on both paths, so a non-blank contact name overrides a stored title, while a
        // blank name leaves the existing title in place.
        if (StringUtils.isNotBlank(contentBean.getTargetUserName())) {
            bcConversation.setTitle(contentBean.getTargetUserName());
        }
        bcConversation.setTargetUserId(contentBean.getTargetUserId());
        return bcConversation;
    }

    /**
     * A null conversation gives "". The group branch needs a non-null channel of type 2. Otherwise
     * the title is the target user's display name, or the stored title when that name is empty;
     * for example, a non-friend with no nickname shows the stored title.
     */
    public static String getConversationTitle(BCConversation conversation) {
        String title = "";
        if (conversation != null) {
            if (conversation.getChannel() != null && conversation.getChannel().getType() == 2) {
                title = GroupMemberUtils.getGroupTitle(conversation.getChannelId());
            } else {
                title = ContactDisplayHelper.getDisplayName(conversation.getTargetUserId());
                if (TextUtils.isEmpty(title)) {
                    title = conversation.getTitle();
                }
            }
        }
        return title;
    }
}
