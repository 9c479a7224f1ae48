/*
 * Holds a single date string for a header row, set once in the constructor.
 */
package com.valsalio.global.model.bean.search;

public class ChannelFileContentHead {
    private String date;

    public ChannelFileContentHead(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
