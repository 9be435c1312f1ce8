package com.jalvetor.zwy.bean;

/**
 * A reply's envelope: code, message and plain data.
 */
public class ZwyHeadBean {
    /**
     * Gson can fill this only when data is a JSON string or number. An object or array there fails
     * to parse.
     */
    private String data;
    private int code;
    private String message;

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
