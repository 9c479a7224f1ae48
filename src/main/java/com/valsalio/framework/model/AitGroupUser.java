/*
 * Serializable bean with one getter and setter per field; both fields stay null until set, and
 * together they link a user id to its display name.
 */
package com.valsalio.framework.model;

import java.io.Serializable;

/**
 * A group member mentioned (@) in a message.
 */
public class AitGroupUser implements Serializable {

    private String userId;

    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
