package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * Reply to a login-code request: the id of the code sent, to be checked with the code typed.
 */
public class LoginCodeOptBean implements Serializable {

    private String otpId;

    public String getOtpId() {
        return otpId;
    }
}
