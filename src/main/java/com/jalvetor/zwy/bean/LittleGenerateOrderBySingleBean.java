/*
 * Collects what an order for one product is built from: the note, the freight, the shipping choice
 * and time, the address, the goods and its sku, the price, the quantity and the store. Each field
 * is set on its own through a setter. There are no getters, so the values can be read back only
 * through reflection, as a serializer that works on fields does.
 */
package com.jalvetor.zwy.bean;

/**
 * What an order for one product (generateOrderBySingle) is made from.
 */
public class LittleGenerateOrderBySingleBean {
    private String note;
    private String freightAmount;
    private String shippingId;
    private String shippingTime;
    private String userAddressId;
    private String goodsAttr;
    private String goodsId;
    private String goodsSkuId;
    /**
     * The price, like freightAmount, is a string, so amounts pass through in whatever format the
     * caller gives, with no rounding or parsing here.
     */
    private String price;
    /**
     * The quantity is text too; nothing here checks that it is numeric or positive.
     */
    private String quantity;
    private String storeName;
    private String sp1;
    private String sp2;
    private String sp3;
    private String storeId;

    public void setNote(String note) {
        this.note = note;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
