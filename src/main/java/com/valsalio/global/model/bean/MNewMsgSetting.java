/*
 * Holds a reminder type code and a boolean status; the boolean getter is named getStatus rather
 * than isStatus.
 */
package com.valsalio.global.model.bean;

public class MNewMsgSetting {
    private int remindType;
    private boolean status;

    public int getRemindType() {
        return remindType;
    }

    public boolean getStatus() {
        return status;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
