package com.base.library.model;

/**
 * The server's answer envelope: {"code": int, "msg": string, "data": T}. Code 200 means success;
 * other codes carry a message for the user in msg.
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
