/*
 * Holds an evidence string and an OTP type, with plain getters and setters and no validation.
 */
package com.valsalio.global.model.bean;

public class CheckCodeBean {
    private String evidence;
    private String otpType;

    public String getEvidence() {
        return evidence;
    }

    public String getOtpType() {
        return otpType;
    }

    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }

    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }
}
