/*
 * Groups saved messages under one collection. collectId and title identify the group, and message
 * holds its CollectionDetailBean entries. The list reference is stored and returned exactly as
 * passed.
 */
package com.valsalio.global.model.bean;

import java.util.List;

/**
 *
 * des:收藏消息
 */
public class CollectionMessageBean {

    /*收藏id*/
    private String collectId;
    /*收藏标题*/
    private String title;
    /**
     * Null until setMessage is called, so callers must check before iterating.
     */
    private List<CollectionDetailBean> message;

    public String getCollectId() {
        return collectId;
    }

    public List<CollectionDetailBean> getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setMessage(List<CollectionDetailBean> message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
