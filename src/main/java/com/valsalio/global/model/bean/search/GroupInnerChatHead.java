/*
 * Holds a single header text given to the constructor and read back through its getter.
 */
package com.valsalio.global.model.bean.search;

public class GroupInnerChatHead {
    private String headText;

    public GroupInnerChatHead(String headText) {
        this.headText = headText;
    }

    public String getHeadText() {
        return headText;
    }
}
