/*
 * Carries two strings, an icon and a URL, which are exposed only through getters. Because it is
 * Serializable, the whole object can be passed through Java serialization.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;

/**
 * The promotion shown on the home screen: its entrance icon and the page it opens.
 */
public class ActivityBean implements Serializable {

    private String icon;

    private String url;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
