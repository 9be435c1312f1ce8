package com.jalvetor.zwy.bean;

/**
 * The signed order string that Alipay's PayTask pays.
 */
public class AppPayAiLiBean {
    private String data;

    /**
     * Hand it over unchanged, because altering a signed string invalidates its signature.
     */
    public String getData() {
        return data;
    }
}
