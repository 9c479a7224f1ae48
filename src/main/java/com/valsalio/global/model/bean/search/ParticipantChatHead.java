/*
 * Holds one date string for a header row, fixed when the object is constructed.
 */
package com.valsalio.global.model.bean.search;

public class ParticipantChatHead {
    private String date;

    public ParticipantChatHead(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
