/*
 * Collects the extra order inputs chosen when ordering from the cart, all as strings with plain
 * accessors that return null until set.
 */
package com.jalvetor.zwy.bean;

public class GenerateOrderByCartBean {
        private String note;//买家留言
        private String shippingId;//配送方式id
        private String selfAddresses;//自提地址
        private String shippingTime;//自提时间
        private String freightAmount;//配送费用

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Holds an id only; the details of the matching shipping method are not kept here.
     */
    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getSelfAddresses() {
        return selfAddresses;
    }

    public void setSelfAddresses(String selfAddresses) {
        this.selfAddresses = selfAddresses;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    /**
     * Kept as a string, so any numeric parsing or range check of the fee is up to the caller.
     */
    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

}
