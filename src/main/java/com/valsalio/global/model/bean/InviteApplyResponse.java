/*
 * Holds a batch number, an optional string and an integer status with plain accessors; since all
 * three are strings or primitives, Java serialization of it needs no further serializable types.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

public class InviteApplyResponse implements Serializable {
    private String batchNo;
    private String optional;
    private int status;

    public String getBatchNo() {
        return batchNo;
    }

    public String getOptional() {
        return optional;
    }

    public int getStatus() {
        return status;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
