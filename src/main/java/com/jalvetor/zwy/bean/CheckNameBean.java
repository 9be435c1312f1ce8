package com.jalvetor.zwy.bean;

/**
 * The answer of shop/pmsStore/checkStore: a store name that no other store has yet.
 */
public class CheckNameBean {
    private String data;

    /**
     * A bare String, not an object, that stays null unless filled in.
     */
    public String getData() {
        return data;
    }
}
