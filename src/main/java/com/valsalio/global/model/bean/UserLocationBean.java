/*
 * Holds a user and a distance, both read through getters only. The distance (digit) stays 0.0
 * until the object is filled.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * A user near the signed-in user, with the distance (digit) in metres.
 */
public class UserLocationBean implements Serializable {

    private MUserInfo user;

    private double digit;

    public MUserInfo getUser() {
        return user;
    }

    public double getDigit() {
        return digit;
    }
}
