/*
 * Generic envelope whose T fixes the payload type; only getters are declared, so nothing in this
 * class sets the fields, and until set the ints read 0 and the rest null.
 */
package com.valsalio.framework.model;

import java.io.Serializable;

/**
 * The body of every STOMP MESSAGE frame: a frame type code, a status with its message, the
 * payload of that type, and the id of the server job it answers.
 */
public class ChatSocketBean<T> implements Serializable {

    private int type;

    private int status;

    private String message;

    private T data;

    private String jobId;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getJobId() {
        return jobId;
    }
}
