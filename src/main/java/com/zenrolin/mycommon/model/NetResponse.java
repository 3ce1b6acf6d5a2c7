package com.zenrolin.mycommon.model;

/** An answer of the older build's services: success, a status code, a message and the data. */
public class NetResponse<T> {
    private boolean success;
    private int statusCode;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
