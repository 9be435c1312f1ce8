package com.jalvetor.zwy.bean;

/**
 * Answer of getUserPhone: data is the user's phone.
 */
public class GetTellPhoneBean {
    /**
     * Text, so a leading zero or plus sign in the phone number is kept.
     */
    private String data;

    public String getData() {
        return data;
    }
}
