package com.valsalio.global.model.bean.page;

/**
 * One page of a paged reply: the page's content and the position in the whole list.
 */
public class BasePageBean<T> {
    public T content;
    public int page;
    public int size;
    public long totalElements;
    public int totalPages;
}
