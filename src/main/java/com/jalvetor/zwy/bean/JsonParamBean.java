package com.jalvetor.zwy.bean;

/**
 * What an order message is about: the order's number.
 */
public class JsonParamBean {
    /**
     * Null when the message names no order.
     */
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }
}
