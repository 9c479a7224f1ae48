/*
 * Stores one footer string from its constructor; nothing changes it afterwards.
 */
package com.valsalio.global.model.bean.search;

public class LocationSearchResultFoot {
    private String footText;

    public LocationSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
