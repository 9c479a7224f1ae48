package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * Reply to a phone verification-code request: the token the code is checked against.
 */
public class SendTokenBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
