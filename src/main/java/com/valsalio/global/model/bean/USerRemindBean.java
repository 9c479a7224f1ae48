/*
 * Pairs a reminder key with an on/off flag, both read through getters only. The status flag
 * defaults to false until the object is filled.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * One notification setting of the user: which reminder (remindValue) and whether it is on.
 */
public class USerRemindBean implements Serializable {

    private String remindValue;

    private boolean status;

    public String getRemindValue() {
        return remindValue;
    }

    public boolean isStatus() {
        return status;
    }
}
