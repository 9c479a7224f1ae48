/*
 * Differs from PageBean only in that content is typed T itself, not List<T>. The caller therefore
 * picks the container type, for example BasePageBean<List<X>>.
 */
package com.valsalio.global.model.bean.page;

import java.io.Serializable;

/**
 * One page of a paged reply whose items come as a single value (content, typically a list), with
 * the page number and the total count.
 */
public class BasePageBean<T> implements Serializable {

    private T content;

    private int number;

    private long totalElements;

    public T getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
