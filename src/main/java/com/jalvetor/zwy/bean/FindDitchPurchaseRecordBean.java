/*
 * Maps a paged answer three levels deep: data holds the total and a rows page of RowsBean orders,
 * and each order holds OrderItemInfoVoListBean goods lines. Every field has a getter and a setter,
 * so the same classes can be filled by a mapper or built and changed by hand. Amounts and
 * quantities are text while status is an int, so arithmetic or comparisons on the text values need
 * parsing first.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the store's purchase orders, each with its goods.
 */
public class FindDitchPurchaseRecordBean {
    /**
     * Null when the answer has no data object, so reading total or rows through it needs a null
     * check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count across all pages, not the size of rows. Comparing the two tells whether more
         * pages remain: a total of 25 with 10 rows loaded leaves 15 to fetch.
         */
        private int total;
        /**
         * Holds only the current page, and stays null if the page was missing rather than empty.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String id;
            private String orderSn;
            private String storeId;
            private String storeName;
            /**
             * A primitive int, so a missing status reads as 0 and cannot be told apart from a real
             * 0.
             */
            private int status;
            /**
             * Kept as text, unlike status, so compare it as a string, not as a number.
             */
            private String type;
            private String payAmount;
            /**
             * Goods lines of this one order. The list may be null or empty, so a loop over it
             * should guard against both.
             */
            private List<OrderItemInfoVoListBean> orderItemInfoVoList;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }

            public List<OrderItemInfoVoListBean> getOrderItemInfoVoList() {
                return orderItemInfoVoList;
            }

            public void setOrderItemInfoVoList(List<OrderItemInfoVoListBean> orderItemInfoVoList) {
                this.orderItemInfoVoList = orderItemInfoVoList;
            }

            public static class OrderItemInfoVoListBean {
                private String goodsPic;
                private String goodsName;
                private String goodsAttr;
                /**
                 * Quantity is text. Multiplying it by price, for example "3" and "2.50" to get
                 * 7.50, needs both parsed first.
                 */
                private String quantity;
                private String price;
                /**
                 * Held apart from price, so the amount for a line need not equal price times
                 * quantity.
                 */
                private String realAmount;

                public String getGoodsPic() {
                    return goodsPic;
                }

                public void setGoodsPic(String goodsPic) {
                    this.goodsPic = goodsPic;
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

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getRealAmount() {
                    return realAmount;
                }

                public void setRealAmount(String realAmount) {
                    this.realAmount = realAmount;
                }
            }
        }
    }
}
