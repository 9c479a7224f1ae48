/*
 * Holds one footer string, set at construction and read-only afterwards.
 */
package com.valsalio.global.model.bean.search;

public class ChatsSearchResultFoot {
    private String footText;

    public ChatsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
