/*
 * Carries one footer string that the constructor sets and the getter returns.
 */
package com.valsalio.global.model.bean.search;

public class PrivateChatsSearchResultFoot {
    private String footText;

    public PrivateChatsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
