/*
 * Serializable carrier for the list of matched users from a keyword contact search; getContent
 * returns null until setContent is called.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users a contact search by keyword matched, in the users part of its reply.
 */
public class searchByKeyword implements Serializable {

    private List<MUserInfo> content;

    public List<MUserInfo> getContent() {
        return content;
    }

    public void setContent(List<MUserInfo> content) {
        this.content = content;
    }
}
