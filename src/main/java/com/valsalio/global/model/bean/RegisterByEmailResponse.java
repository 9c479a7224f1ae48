/*
 * Serializable pair of an email string and an MUserInfo user, with plain getters and setters and
 * no checks on either value.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class RegisterByEmailResponse implements Serializable {
    private String email;
    private MUserInfo user;

    public String getEmail() {
        return email;
    }

    public MUserInfo getUser() {
        return user;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }
}
