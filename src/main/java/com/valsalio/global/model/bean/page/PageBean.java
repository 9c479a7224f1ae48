/*
 * The usual paged shape: content is a List<T>, read together with the page number and total
 * through getters only. content stays null until the object is filled.
 */
package com.valsalio.global.model.bean.page;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: its items, the page number and the total count.
 */
public class PageBean<T> implements Serializable {

    private List<T> content;

    private int number;

    private long totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
