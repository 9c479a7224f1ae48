/*
 * Public fields that are read directly; expireTime is kept as a raw long.
 */
package com.valsalio.global.model.bean;

/**
 * Reply of sending a login code: the code's validation token and when it may be sent again.
 */
public class LoginCodeOptBean {
    public String validationToken;
    public long expireTime;
}
