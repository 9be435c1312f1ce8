/*
 * Holds one product line a merchant buys from a supplier: the store, the goods and its sku, the
 * chosen values, the quantity and the supplier-side goods id. Every field is a String and starts
 * null; each is set on its own through its setter, and none depends on another. Because the class
 * implements Serializable and holds only Strings, the whole object can be written out and read
 * back as it is.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * One product a merchant buys from a supplier ("merchantPay").
 */
public class InventoryOneBean implements Serializable {
    private String storeId;
    private String storeName;
    private String goodsAttr;
    private String goodsId;
    private String goodsName;
    private String goodsSkuId;
    private String goodsPic;
    /**
     * The quantity is kept as text, so a caller must parse it before any arithmetic, and a
     * non-numeric value fails only at that point.
     */
    private String quantity;
    /**
     * sp1, sp2 and sp3 are stored as given; nothing here checks them against goodsSkuId or
     * goodsAttr.
     */
    private String sp1;
    private String sp2;
    private String sp3;
    /**
     * Kept apart from goodsId, so the supplier's entry and the goods itself are tracked by two ids
     * that a caller must set separately.
     */
    private String supplyStoreGoodsInfoId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSp1() {
        return sp1;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public String getSp2() {
        return sp2;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public String getSp3() {
        return sp3;
    }

    public String getSupplyStoreGoodsInfoId() {
        return supplyStoreGoodsInfoId;
    }

    public void setSupplyStoreGoodsInfoId(String supplyStoreGoodsInfoId) {
        this.supplyStoreGoodsInfoId = supplyStoreGoodsInfoId;
    }
}
