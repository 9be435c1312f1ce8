/*
 * Holds an order's detail as a list of data entries, each with its product lines and a freight
 * amount; each product line gives price, picture, name, quantity, attributes, real amount and id.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * An order's detail: its products and freight.
 */
public class OrderDetailBean {
    /**
     * A list, so a caller must pick an element before reaching the product lines, and must check
     * for null or empty first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderItemInfoVoListBean> orderItemInfoVoList;
        private String freightAmount;

        public List<OrderItemInfoVoListBean> getOrderItemInfoVoList() {
            return orderItemInfoVoList;
        }

        public String getFreightAmount() {
            return freightAmount;
        }

        public static class OrderItemInfoVoListBean {
            private String price;
            private String goodsPic;
            private String goodsName;
            /**
             * The quantity is an int while price and realAmount are text, so a line total needs
             * price parsed first; realAmount is stored apart and is not derived here from price
             * times quantity.
             */
            private int quantity;
            private String goodsAttr;
            private String realAmount;
            private String id;

            public String getPrice() {
                return price;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getGoodsAttr() {
                return goodsAttr;
            }

            public String getRealAmount() {
                return realAmount;
            }

            public String getId() {
                return id;
            }
        }
    }
}
