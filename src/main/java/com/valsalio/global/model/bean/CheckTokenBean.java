package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * Reply of the token check: whether the signed-in session is still valid.
 */
public class CheckTokenBean implements Serializable {

    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
