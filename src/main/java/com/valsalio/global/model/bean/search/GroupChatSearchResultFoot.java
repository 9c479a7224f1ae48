/*
 * Holds one footer text, set in the constructor, with a getter and no setter.
 */
package com.valsalio.global.model.bean.search;

public class GroupChatSearchResultFoot {
    private String footText;

    public GroupChatSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
