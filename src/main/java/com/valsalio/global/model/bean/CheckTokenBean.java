/*
 * Two public fields that are read directly, with no accessors or checks.
 */
package com.valsalio.global.model.bean;

/**
 * Reply of the session check: whether the token sent is still valid, and its user.
 */
public class CheckTokenBean {
    public boolean valid;
    public String userId;
}
