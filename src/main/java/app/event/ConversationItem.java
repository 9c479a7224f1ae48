/*
 * Mutable conversation-list entry wrapping a conversation bean with selection and status flags,
 * plus title, preview text, channel id and member ids. The three constructors fill only the
 * conversation, the conversation plus selection, or just the online flag; all other fields keep
 * their defaults.
 */
package app.event;

import com.valsalio.global.model.bean.im.BCConversation;

import java.util.List;

public class ConversationItem {

    public BCConversation conversation;
    public boolean        selected;
    public boolean        pinned     = false;
    public boolean        muted      = false;
    public boolean        unread     = false;
    public boolean        online     = false;
    public boolean        blocked    = false;
    public String         title;
    public String         lastMessage;
    public String         channelId;
    public List<String>   members;

    public ConversationItem(BCConversation conversation, boolean selected) {
        this.conversation = conversation;
        this.selected = selected;
    }

    public ConversationItem(BCConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * conversation stays null with this form, so readers cannot assume a bean is present.
     */
    public ConversationItem(boolean online) {
        this.online = online;
    }
}
