package com.jalvetor.zwy.bean;

/**
 * The freight for goods sent to an address, from shop/freightCount/getFreightCount.
 */
public class GetFreightCountBean {
    /**
     * A double, so it is 0.0 when the answer has no data, and an amount like 0.1 is held only
     * approximately.
     */
    private double data;

    public double getData() {
        return data;
    }
}
