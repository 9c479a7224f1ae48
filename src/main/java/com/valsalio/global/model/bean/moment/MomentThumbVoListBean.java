/*
 * Holds a liker and the time of the like, read through getters only. This is the element type of
 * MomentDetailBean's like list.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;

/**
 * A like on a moment: who liked it and when.
 */
public class MomentThumbVoListBean implements Serializable {

    private MUserInfo user;

    private long createdAtLong;

    public MUserInfo getUser() {
        return user;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }
}
