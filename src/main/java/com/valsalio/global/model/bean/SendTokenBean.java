/*
 * Public fields that are read directly; expireTime stays 0 until the reply fills it.
 */
package com.valsalio.global.model.bean;

/**
 * Reply of sending an SMS code: the validation token the check-code call takes with the code.
 */
public class SendTokenBean {
    public String validationToken;
    public long expireTime;
}
