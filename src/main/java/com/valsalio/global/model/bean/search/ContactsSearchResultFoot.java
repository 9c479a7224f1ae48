/*
 * Keeps one footer text string, assigned in the constructor and only read afterwards.
 */
package com.valsalio.global.model.bean.search;

public class ContactsSearchResultFoot {
    private String footText;

    public ContactsSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
