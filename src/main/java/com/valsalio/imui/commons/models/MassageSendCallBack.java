/*
 * Callback for sending a message, reporting int progress, an error with the message, receipt and
 * read by message id, and success.
 */
package com.valsalio.imui.commons.models;

public interface MassageSendCallBack {
    void onProgress(int progress);

    void onError(IMessage message);

    void onReceived(String messageId);

    void onRead(String messageId);

    void onSuccess();
}
