/*
 * Maps one page of a store's orders: a total and rows, each row carrying order number, amounts,
 * shipping method, buyer id and nickname, creation time, receiver details and product lines with
 * picture and quantity. All classes are read-only and Serializable, so a row and its product lines
 * can be written whole through Java serialization.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the store's orders in the workbench, each with its buyer, receiver and products.
 */
public class FindWorkbenchOrderInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Separate from rows and never checked against rows.size().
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
            private String id;
            private String orderSn;
            /**
             * totalAmount, freightAmount and payAmount are three texts; nothing here derives one
             * from the others, and any sum of them needs parsing first.
             */
            private String totalAmount;
            private String freightAmount;
            private String payAmount;
            private String shippingMethodName;
            private String memberId;
            private String nickName;
            /**
             * Text in whatever form it arrived; this class neither parses nor formats it.
             */
            private String createTime;
            private String receiverName;
            private String receiverPhone;
            /**
             * The receiver address stays split into province, city and detail fields; this class
             * has no method that joins them.
             */
            private String receiverProvince;
            private String receiverCity;
            private String receiverDetailAddress;
            private List<OrderItemInfoVoListBean> orderItemInfoVoList;

            public String getId() {
                return id;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getFreightAmount() {
                return freightAmount;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getShippingMethodName() {
                return shippingMethodName;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public String getReceiverProvince() {
                return receiverProvince;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public String getReceiverDetailAddress() {
                return receiverDetailAddress;
            }

            public List<OrderItemInfoVoListBean> getOrderItemInfoVoList() {
                return orderItemInfoVoList;
            }

            public static class OrderItemInfoVoListBean implements Serializable {
                private String goodsPic;
                /**
                 * An int here, while the buyer's order item keeps quantity as text, so code moving
                 * values between the two item classes must convert.
                 */
                private int quantity;

                public String getGoodsPic() {
                    return goodsPic;
                }

                public int getQuantity() {
                    return quantity;
                }
            }
        }
    }
}
