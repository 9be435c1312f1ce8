/*
 * Collects the fields of a purchase order through setters only; the class has no getters, so
 * nothing in it reads the values back.
 */
package com.jalvetor.zwy.bean;

/**
 * What a merchant's purchase order is made from.
 */
public class GenerateOrderByBean {
    private String note;
    /**
     * The only int field: left unset it stays 0, while every String field left unset stays null.
     */
    private int payType;
    /**
     * sp1, sp2 and sp3 have separate setters; a caller that sets only sp1 leaves sp2 and sp3 null.
     */
    private String sp2;
    private String sp3;
    private String userAddressId;
    private String goodsAttr;
    private String goodsId;
    private String goodsSkuId;
    private String quantity;
    private String sp1;
    private String storeId;

    public void setNote(String note) {
        this.note = note;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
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

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
