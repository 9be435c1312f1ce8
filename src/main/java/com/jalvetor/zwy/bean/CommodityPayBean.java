/*
 * Carries one product line for an immediate purchase as a read-only, Serializable object. It has
 * the same field names as CartBillingBean's goods line plus storeGoodsRate, all of them Strings,
 * and only getters. Because every field is a String, standard Java serialization can write the
 * whole object, so it can travel as a Serializable extra in an Android Intent or Bundle. With no
 * setters, the values come only from whatever builds the object, such as deserialization.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * One product bought at once from the product page ("commoditypay"), as the page sends it.
 */
public class CommodityPayBean implements Serializable {
    private String storeId;
    /**
     * deliveryCost belongs to this line alone; there is no store-level fee here.
     */
    private String deliveryCost;
    /**
     * price and realPrice are both kept, and nothing here derives one from the other or from
     * quantity.
     */
    private String price;
    /**
     * Present only in this type, not in the cart's goods line, and kept as text like the amounts.
     */
    private String storeGoodsRate;
    private String id;
    private String goodsId;
    private String storeName;
    private String storeGoodsInfoId;
    private String goodsSkuId;
    private String specificationId;
    private String userId;
    private String userNickName;
    private String goodsName;
    /**
     * Quantity is text, so a caller needing a count must parse it.
     */
    private String quantity;
    private String realPrice;
    private String sp1;
    private String sp2;
    private String sp3;
    private String goodsAttr;
    private String goodsPic;
    private String goodsBrand;
    private String goodsSn;
    private String goodsStockPromptMessage;
    private String createDate;
    private String modifyDate;

    public String getStoreId() {
        return storeId;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public String getPrice() {
        return price;
    }

    public String getStoreGoodsRate() {
        return storeGoodsRate;
    }

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreGoodsInfoId() {
        return storeGoodsInfoId;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getSp1() {
        return sp1;
    }

    public String getSp2() {
        return sp2;
    }

    public String getSp3() {
        return sp3;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getGoodsStockPromptMessage() {
        return goodsStockPromptMessage;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }
}
