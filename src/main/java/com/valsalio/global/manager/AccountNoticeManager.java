package com.valsalio.global.manager;

import transfer.TransferCallback;

/**
 * Acts on the server's notices about this account that arrive over the socket. The one notice there is
 * (type 600) asks the app to upload its recent logs.
 */
public final class AccountNoticeManager {

    private AccountNoticeManager() {
    }

    /** Zips and uploads the recent log files; the callback (may be null) hears the progress in percent. */
    public static void handle(TransferCallback<Integer> callback) {
        LogUploadManager.uploadLogs(callback);
    }
}
