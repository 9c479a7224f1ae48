/*
 * Two public counters that are read directly; both stay 0 until the reply fills them.
 */
package com.valsalio.global.model.bean.moment;

import java.io.Serializable;

/**
 * New comments and likes on the signed-in user's moments, not yet seen.
 */
public class MomentUnreadBean implements Serializable {

    public int commentUnreadCount;

    public int thumbUnreadCount;
}
