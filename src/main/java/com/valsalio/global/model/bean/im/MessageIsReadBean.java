/*
 * Holds two string ids read through getters only. Nothing in the object itself says whether it is
 * a read mark or a received mark.
 */
package com.valsalio.global.model.bean.im;

import java.io.Serializable;

/**
 * A read or received mark from the socket: the channel and the message id (chatId) up to which
 * messages were read or received.
 */
public class MessageIsReadBean implements Serializable {

    private String channelId;

    private String chatId;

    public String getChannelId() {
        return channelId;
    }

    public String getChatId() {
        return chatId;
    }
}
