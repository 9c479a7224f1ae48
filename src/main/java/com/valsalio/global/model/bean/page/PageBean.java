package com.valsalio.global.model.bean.page;

import java.util.List;

/**
 * One page of a paged reply with its entries left as maps.
 */
public class PageBean {
    public List<java.util.Map<String, Object>> content;
    public int page;
    public int size;
    public long totalElements;
    public int totalPages;
}
