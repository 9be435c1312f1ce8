/*
 * Builds an order to post. The outer object holds the store, address, freight, total, note and
 * type, plus a list of goods lines, each with ids, name, picture, two specification values,
 * attribute text, price and quantity. Outer fields besides the list are write-only here, while
 * most goods-line values can also be read back. Both classes are Serializable, so a built order
 * can be handed over whole.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order a supplier bills a distributor with: its goods, their prices and quantities, and the freight.
 */
public class GenerateOrdersPostBean implements Serializable {
    private List<GoodsListOrderVoListBean> goodsListOrderVoList;
    private String storeId;
    private String userAddressId;
    /**
     * Set as text and never computed here; nothing derives totalAmount from the lines or the
     * freight, so the object holds exactly what the caller sets.
     */
    private String freightAmount;
    private String totalAmount;
    private String note;
    private String type;

    public List<GoodsListOrderVoListBean> getGoodsListOrderVoList() {
        return goodsListOrderVoList;
    }

    /**
     * Holds the caller's list itself, not a copy, so lines added to that list later become part of
     * this order.
     */
    public void setGoodsListOrderVoList(List<GoodsListOrderVoListBean> goodsListOrderVoList) {
        this.goodsListOrderVoList = goodsListOrderVoList;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class GoodsListOrderVoListBean implements Serializable {
        private String goodsId;
        private String goodsSkuId;
        private String name;
        private String pic;
        /**
         * Start as empty strings, so an unset value reads as "" rather than null; setSp1(null)
         * still replaces it with null.
         */
        private String sp1 = "";
        private String sp2 = "";
        private String goodsAttr;
        private String price;
        /**
         * quantity is an int defaulting to 0 while price is text, so a line total needs price
         * parsed: new BigDecimal("2.50") times 4 gives 10.00.
         */
        private int quantity;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsSkuId(String goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public void setGoodsAttr(String goodsAttr) {
            this.goodsAttr = goodsAttr;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
