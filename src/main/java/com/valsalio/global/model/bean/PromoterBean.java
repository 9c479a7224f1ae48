package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * The signed-in user's promoter record: the promotion code and the page it links to.
 */
public class PromoterBean implements Serializable {

    private String code;

    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
