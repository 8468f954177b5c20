package com.rallalio.mylibrary.net;

/**
 * Every answer of the API: code 200 carries data, any other code a failure described by msg.
 */
public class BaseResponse<T> {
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
