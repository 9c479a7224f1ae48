/*
 * Holds one list of BCConversation entries under content. The setter lets the list be replaced,
 * and the list stays null until the object is filled.
 */
package com.valsalio.global.model.bean.im;

import java.util.List;

/**
 * The conversations of a list-sync reply ({"heads":{"content":[…]}}).
 */
public class ListStickyHead {

    private List<BCConversation> content;

    public List<BCConversation> getContent() {
        return content;
    }

    public void setContent(List<BCConversation> content) {
        this.content = content;
    }
}
