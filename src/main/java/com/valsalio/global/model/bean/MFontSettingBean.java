/*
 * Pairs an error string with a float font size through plain accessors; fontSize reads 0.0 until
 * set.
 */
package com.valsalio.global.model.bean;

public class MFontSettingBean {
    private String error;
    private float fontSize;

    public String getError() {
        return error;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
