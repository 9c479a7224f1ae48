/*
 * Generic wrapper pairing a payload of type T with two status strings; it does no parsing or
 * checks, so data may be null whatever the status says.
 */
package com.valsalio.global.model.bean;

public class ResponseResult<T> {

    private T data;
    private String statusCode;
    private String statusCodeValue;

    public T getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusCodeValue() {
        return statusCodeValue;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusCodeValue(String statusCodeValue) {
        this.statusCodeValue = statusCodeValue;
    }
}
