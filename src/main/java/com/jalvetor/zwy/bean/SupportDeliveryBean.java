package com.jalvetor.zwy.bean;

/**
 * Whether a store delivers to an address, from shop/supportDelivery/getSupportDelivery.
 */
public class SupportDeliveryBean {
    /**
     * An absent field reads as false, so a missing answer means no delivery.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }
}
