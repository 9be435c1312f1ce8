package com.jalvetor.zwy.bean;

/**
 * Answer of register and of a token refresh: data is the log-in token.
 */
public class RegisterBean {
    /**
     * The token text. It is null when the answer has no data.
     */
    private String data;

    public String getData() {
        return data;
    }
}
