/*
 * Unchecked exception whose null message is replaced by an empty string.
 */
package com.valsalio.global.network;

public class ServerException extends RuntimeException {
    public ServerException(String msg) {
        super(msg == null ? "" : msg);
    }
}
