/*
 * Pairs a user with one MomentListBean page, both read through getters. The moments sit one level
 * down, under momentSummaryVoPage, rather than being listed here directly.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;

/**
 * A user's moments page: the user and one page of their moments.
 */
public class MomentHomepageBean implements Serializable {

    private MUserInfo user;

    private MomentListBean momentSummaryVoPage;

    public MUserInfo getUser() {
        return user;
    }

    public MomentListBean getMomentSummaryVoPage() {
        return momentSummaryVoPage;
    }
}
