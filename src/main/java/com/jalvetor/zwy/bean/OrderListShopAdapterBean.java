package com.jalvetor.zwy.bean;

/**
 * A key and its value, as an order's product attributes are listed.
 */
public class OrderListShopAdapterBean {
    /**
     * Getters only; both fields are text and null when absent.
     */
    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
