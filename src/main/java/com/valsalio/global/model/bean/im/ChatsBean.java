/*
 * Holds one list of MyMessage entries under content. The setter lets the list be replaced, and the
 * list stays null until the object is filled.
 */
package com.valsalio.global.model.bean.im;

import java.util.List;

/**
 * One page of a channel's messages in a history reply ({"chats":{"content":[…]}}).
 */
public class ChatsBean {

    private List<MyMessage> content;

    public List<MyMessage> getContent() {
        return content;
    }

    public void setContent(List<MyMessage> content) {
        this.content = content;
    }
}
