/*
 * Plain public fields; inviteCount and status stay 0 until the reply fills them.
 */
package com.valsalio.global.model.bean;

/**
 * The current user's promoter record.
 */
public class PromoterBean {
    public String id;
    public String userId;
    public String code;
    public int inviteCount;
    public int status;
}
