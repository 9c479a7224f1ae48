/*
 * Holds one sticker package id, read through its getter. The same shape carries both additions and
 * removals.
 */
package com.valsalio.global.model.bean.im;

import java.io.Serializable;

/**
 * A sticker package added to or removed from the user's collection, as the socket reports it.
 */
public class MessageEmojiBean implements Serializable {

    private String stickerId;

    public String getStickerId() {
        return stickerId;
    }
}
