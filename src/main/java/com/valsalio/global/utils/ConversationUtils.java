package com.valsalio.global.utils;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;

/**
 * Rules about conversations and messages that the chat list, the chat screens and the socket share. The
 * special conversation is the system one (its last message type is 62, see
 * {@link ConversationUtils2#isSpecialConversation}): it holds the server's notices, has no peer, and takes no
 * input, forwards or deletes for everyone.
 */
public final class ConversationUtils {

    /** Channel type of a group. */
    public static final int CHANNEL_TYPE_GROUP = 2;

    private ConversationUtils() {
    }

    public static boolean isSpecialConversation(BCConversation conversation) {
        return ConversationUtils2.isSpecialConversation(conversation);
    }

    /** The conversation the server's notice messages (type 316) belong to. */
    public static boolean isTargetConversation(BCConversation conversation) {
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
        return conversation == null || isSpecialConversation(conversation);
    }

    /** Not a conversation with a person whose profile can be opened. */
    public static boolean isInvalid(BCConversation conversation) {
        return conversation == null || isSpecialConversation(conversation) || isGroup(conversation)
                || StringUtils.isBlank(conversation.getTargetUserId());
    }

    public static boolean isGroup(BCConversation conversation) {
        return conversation != null && conversation.getChannel() != null
                && conversation.getChannel().getType() == CHANNEL_TYPE_GROUP;
    }

    /** The message was flagged by the server as from an "other" sender (not a member of the channel's users). */
    public static boolean isFromOtherUser(MyMessage message) {
        return message != null && message.isOther();
    }
}
