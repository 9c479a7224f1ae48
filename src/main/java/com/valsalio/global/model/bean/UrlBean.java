/*
 * Holder of two strings, lurl and surl, with plain getters and setters and no checks, so either
 * may be null.
 */
package com.valsalio.global.model.bean;

public class UrlBean {
    /**
     * lurl : file temp key
     * surl : temp download url
     */

    private String lurl;
    private String surl;

    public String getLurl() {
        return lurl;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }
}
