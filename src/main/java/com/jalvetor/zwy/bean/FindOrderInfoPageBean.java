/*
 * Holds one page of a buyer's order list as a three-level tree: the page (total and rows), each
 * order row with its store, status, amount and shipping method, and each order's product lines.
 * Fields are mostly read back as received. A few setters let callers replace an order's ids or
 * item list and rewrite some item fields. Every level implements Serializable, which Java
 * serialization needs for the whole tree: a non-serializable nested object, or a non-serializable
 * List implementation, would make writing the outer object fail.
 */
package com.jalvetor.zwy.bean;

import java.util.List;
import java.io.Serializable;

/**
 * A page of the buyer's orders, each with its products.
 */
public class FindOrderInfoPageBean implements Serializable {
    /**
     * No constructor or setter here sets it, so it stays null unless filled from outside the
     * class; callers reading getData().getRows() should expect that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Not derived from rows, so nothing here keeps it equal to rows.size(); an int field reads
         * 0 when never set.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private String storeName;
            private String shippingMethodName;
            /**
             * Free text; nothing here limits it to a fixed set of values.
             */
            private String status;
            private boolean flag;
            private List<OrderItemInfoVoListBean> orderItemInfoVoList;
            /**
             * Kept as a String, so "12.50" stays exactly as received with no rounding, and any sum
             * or comparison needs parsing first.
             */
            private String payAmount;
            private String storeId;
            private String id;

            public String getStoreName() {
                return storeName;
            }

            public String getShippingMethodName() {
                return shippingMethodName;
            }

            public String getStatus() {
                return status;
            }

            public boolean isFlag() {
                return flag;
            }

            public List<OrderItemInfoVoListBean> getOrderItemInfoVoList() {
                return orderItemInfoVoList;
            }

            /**
             * Stores the caller's list itself, not a copy, so later changes to that list show
             * through getOrderItemInfoVoList().
             */
            public void setOrderItemInfoVoList(List<OrderItemInfoVoListBean> orderItemInfoVoList) {
                this.orderItemInfoVoList = orderItemInfoVoList;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public static class OrderItemInfoVoListBean implements Serializable {
                private String goodsPic;
                private String goodsName;
                private String goodsAttr;
                /**
                 * quantity, realAmount and price are all text; multiplying price "3.00" by
                 * quantity "2" needs both parsed, and Integer.parseInt or new BigDecimal throws on
                 * a blank or non-numeric value.
                 */
                private String quantity;
                private String realAmount;
                private String price;
                /**
                 * A line can carry several picture strings here beside the single goodsPic; the
                 * setter swaps the whole list.
                 */
                private List<String> photourl;
                private String goodsId;
                private String id;
                private String orderSn;

                public String getGoodsPic() {
                    return goodsPic;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsAttr() {
                    return goodsAttr;
                }

                public void setGoodsAttr(String goodsAttr) {
                    this.goodsAttr = goodsAttr;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getRealAmount() {
                    return realAmount;
                }

                public String getPrice() {
                    return price;
                }

                public List<String> getPhotourl() {
                    return photourl;
                }

                public void setPhotourl(List<String> photourl) {
                    this.photourl = photourl;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOrderSn() {
                    return orderSn;
                }

                public void setOrderSn(String orderSn) {
                    this.orderSn = orderSn;
                }
            }
        }
    }
}
