/*
 * Wraps a single CollectListItemBean under chatCollects, with a plain getter and setter.
 */
package com.valsalio.global.model.bean;

public class CollectListBean {
    private CollectListItemBean chatCollects;

    public CollectListItemBean getChatCollects() {
        return chatCollects;
    }

    public void setChatCollects(CollectListItemBean chatCollects) {
        this.chatCollects = chatCollects;
    }
}
