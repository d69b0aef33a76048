package com.dalsalor.integration.mvp.ui.entity;

/**
 * A reply whose data is one string, such as the user's score or a sign-in message. Code 0 is
 * success.
 */
public class BaseEntity {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
