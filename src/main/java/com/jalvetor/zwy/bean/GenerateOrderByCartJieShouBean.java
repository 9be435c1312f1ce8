package com.jalvetor.zwy.bean;

/**
 * The order number that generateOrderByCart answers.
 */
public class GenerateOrderByCartJieShouBean {
    /**
     * A String, so it is null rather than empty when the answer carries no data.
     */
    private String data;

    public String getData() {
        return data;
    }
}
