package com.valsalio.global.model.bean.im;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a channel's messages from the server.
 */
public class ChatsBean implements Serializable {

    private List<MyMessage> content;

    public List<MyMessage> getContent() {
        return content;
    }
}
