/*
 * Carries three strings, the goods name, the supplier goods info id and the supplier id, through
 * getters and setters that store values unchecked and return null until set.
 */
package com.jalvetor.zwy.bean;

public class AddStoreGoodsDistributorBean {
    private String goodsName;//商品名
    private String supplyStoreGoodsInfoId;//供货商商品信息ID
    private String supplyStoreId;//供货商ID

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSupplyStoreGoodsInfoId() {
        return supplyStoreGoodsInfoId;
    }

    public void setSupplyStoreGoodsInfoId(String supplyStoreGoodsInfoId) {
        this.supplyStoreGoodsInfoId = supplyStoreGoodsInfoId;
    }

    public String getSupplyStoreId() {
        return supplyStoreId;
    }

    public void setSupplyStoreId(String supplyStoreId) {
        this.supplyStoreId = supplyStoreId;
    }
}
