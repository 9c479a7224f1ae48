/*
 * Wraps a single ChatsBean under the field chats.
 */
package com.valsalio.global.model.bean.im;

public class ChatMessageList {

    private ChatsBean chats;

    public ChatsBean getChats() {
        return chats;
    }

    public void setChats(ChatsBean chats) {
        this.chats = chats;
    }

}
