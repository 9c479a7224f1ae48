/*
 * Holds a page of ContentBean entries and an overall count. Unlike most replies here, it also has
 * setters, so the list and the count can both be replaced after the object is loaded.
 */
package com.valsalio.global.model.bean.contact;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the signed-in user's contacts, as the contact list call returns it.
 */
public class ContactsBean implements Serializable {

    private List<ContentBean> content;

    private long totalElements;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(long totalElements) {
        this.totalElements = totalElements;
    }
}
