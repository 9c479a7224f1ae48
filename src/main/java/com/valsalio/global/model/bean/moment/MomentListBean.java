/*
 * Holds one page of MomentDetailBean entries together with its page number and total, all read
 * through getters only. content stays null until the object is filled.
 */
package com.valsalio.global.model.bean.moment;

import java.io.Serializable;
import java.util.List;

/**
 * One page of moments, newest first.
 */
public class MomentListBean implements Serializable {

    private List<MomentDetailBean> content;

    private int number;

    private long totalElements;

    public List<MomentDetailBean> getContent() {
        return content;
    }

    /** The page number, from 0. */
    public int getNumber() {
        return number;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
