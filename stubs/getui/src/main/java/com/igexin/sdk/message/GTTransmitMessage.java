/*
 * STAND-IN for com.igexin.sdk.message.GTTransmitMessage of the Getui push SDK (not served): one
 * pass-through message, its id and the payload bytes the sender put in.
 */
package com.igexin.sdk.message;

/**
 * Keeps no task or app id, unlike the SDK's message.
 */
public class GTTransmitMessage {

    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
