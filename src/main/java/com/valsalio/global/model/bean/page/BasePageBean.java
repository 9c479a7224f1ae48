package com.valsalio.global.model.bean.page;

import java.io.Serializable;

/**
 * A reply whose data is one page of items.
 */
public class BasePageBean<T> implements Serializable {

    private PageBean<T> data;

    public PageBean<T> getData() {
        return data;
    }
}
