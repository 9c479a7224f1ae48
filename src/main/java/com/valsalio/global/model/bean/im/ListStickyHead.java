package com.valsalio.global.model.bean.im;

import java.io.Serializable;
import java.util.List;

/**
 * One page of conversation heads from the server.
 */
public class ListStickyHead implements Serializable {

    private List<BCConversation> content;

    public List<BCConversation> getContent() {
        return content;
    }
}
