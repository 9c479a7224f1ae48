/*
 * Groups a list of CollectChatChildrenBean entries under one collectId and title. The list is
 * stored and returned as the same reference, so changes a caller makes to it show through
 * getMessage.
 */
package com.valsalio.imui.commons.models;

import java.util.List;

public class CollectChatBean {


    private String collectId;
    private String title;
    private List<CollectChatChildrenBean> message;


    public String getCollectId() {
        return collectId;
    }

    public List<CollectChatChildrenBean> getMessage() {
        return message;
    }


    public String getTitle() {
        return title;
    }


    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }


    public void setMessage(List<CollectChatChildrenBean> message) {
        this.message = message;
    }


    public void setTitle(String title) {
        this.title = title;
    }
}
