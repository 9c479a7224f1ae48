/*
 * Unchecked exception that carries an integer code; a null message becomes an empty string.
 */
package com.valsalio.global.network;

public class HttpCodeException extends RuntimeException {
    private int code;

    public HttpCodeException(String msg, int code) {
        super(msg == null ? "" : msg);
        this.code = code;
    }

    public int code() {
        return code;
    }

}
