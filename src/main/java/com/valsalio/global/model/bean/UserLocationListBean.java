/*
 * Wraps one list of UserLocationBean entries under content, with only a getter. The list stays
 * null until the object is filled.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users near the signed-in user.
 */
public class UserLocationListBean implements Serializable {

    private List<UserLocationBean> content;

    public List<UserLocationBean> getContent() {
        return content;
    }
}
