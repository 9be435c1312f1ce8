/*
 * Carries one purchase-list entry as a write-only holder: every field has a setter and none has a
 * getter, so code that fills it cannot read the values back through this class. The goods and its
 * specification are named by separate ids, and the supplier by both id and name. goodsAttr is kept
 * as a single String, not as GoodsAttr objects.
 */
package com.jalvetor.zwy.bean;

/**
 * A supplier's goods put in my purchase list: its specification, quantity and supplier.
 */
public class AddDitchCartBeanFaBuBean {
    private String goodsId;
    private String goodsSkuId;
    private String specificationId;
    private String storeId;
    private String storeName;
    private String storeGoodsInfoId;
    private String sp1;
    private String sp2;
    private String goodsAttr;
    /**
     * Quantity is text, so a number must be turned into a String before it is set.
     */
    private String quantity;
    /**
     * The only primitive field; it stays 0 when setSourceChannelType is never called.
     */
    private int sourceChannelType;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreGoodsInfoId(String storeGoodsInfoId) {
        this.storeGoodsInfoId = storeGoodsInfoId;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSourceChannelType(int sourceChannelType) {
        this.sourceChannelType = sourceChannelType;
    }

    /**
     * A key/value pair with setters only; no field of the outer class is of this type.
     */
    public static class GoodsAttr {
        private String key;
        private String value;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
