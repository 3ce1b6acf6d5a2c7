package com.zenrolin.jianying.base;

/**
 * The app server's answer: code 0 is success, otherwise msg tells why.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
