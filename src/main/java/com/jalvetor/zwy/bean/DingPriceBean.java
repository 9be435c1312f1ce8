/*
 * Holds a price change for one order as plain mutable fields, each with a getter and a setter,
 * with ListBean nested for the per-item prices. Amounts are kept as text, so whoever fills or
 * reads them does any parsing and rounding itself.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Body of an order's new price: freight, total, pay type and each item's price.
 */
public class DingPriceBean {
    private String freightAmount;
    private String orderSn;
    private String promotionAmount;
    /**
     * Primitive, so a type that was never set reads as 0 rather than null.
     */
    private int type;
    /**
     * Null until setList is called; the setter keeps the caller's list object itself, so later
     * changes to that list show through here.
     */
    private List<ListBean> list;

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
