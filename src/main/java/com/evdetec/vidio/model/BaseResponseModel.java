package com.evdetec.vidio.model;

/**
 * A backend reply: code 200 means success and result holds the typed model of the call;
 * otherwise message holds the server's reason.
 */
public class BaseResponseModel<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
