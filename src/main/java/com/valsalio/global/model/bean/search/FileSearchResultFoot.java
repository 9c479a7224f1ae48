/*
 * Wraps a single footer string that is set when constructed and exposed by a getter.
 */
package com.valsalio.global.model.bean.search;

public class FileSearchResultFoot {
    private String footText;

    public FileSearchResultFoot(String footText) {
        this.footText = footText;
    }

    public String getFootText() {
        return footText;
    }
}
