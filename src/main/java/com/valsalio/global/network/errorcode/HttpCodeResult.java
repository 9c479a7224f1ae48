/*
 * Holds a server reply's HTTP status, the server's error code and its error text, as plain fields
 * with getters and setters. It can be filled by a JSON converter through the no-arg constructor or
 * built directly with all three values.
 */
package com.valsalio.global.network.errorcode;

/**
 * The error envelope of the server's replies: {"httpCode":400,"code":"#1000406","error":"..."}.
 * GsonResponseBodyConverter reads every body as this too; a success body leaves error blank.
 * Calls that answer with only a code (recall, delete) map to it as their result.
 */
public class HttpCodeResult {

    private int httpCode;
    private String code;
    private String error;

    /**
     * A converter can build it through this constructor, so fields missing from the body stay at 0
     * or null.
     */
    public HttpCodeResult() {
    }

    public HttpCodeResult(int httpCode, String code, String error) {
        this.httpCode = httpCode;
        this.code = code;
        this.error = error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
