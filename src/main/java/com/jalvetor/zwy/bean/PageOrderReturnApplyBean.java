/*
 * Holds a page of refund requests on the store's orders, with the page count; each row gives the
 * request's id and status, the kind, the buyer, the order number, the picture, the times and the
 * amount.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the refund requests made on the store's orders.
 */
public class PageOrderReturnApplyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts pages, not rows, so compare it with a page index rather than with the number of
         * rows loaded; with 3 pages, a caller on page 3 has none left.
         */
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String id;
            /**
             * The status is an int here, so a missing value reads as 0 and cannot be told from an
             * explicit 0.
             */
            private int status;
            private String refundType;
            private String memberId;
            private String memberUserName;
            private String name;
            private String orderSn;
            private String goodsPic;
            private String createTime;
            private String handleTime;
            /**
             * The amount is text, shown as given with no parsing here.
             */
            private String returnAmount;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getRefundType() {
                return refundType;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberUserName() {
                return memberUserName;
            }

            public String getName() {
                return name;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHandleTime() {
                return handleTime;
            }

            public String getReturnAmount() {
                return returnAmount;
            }
        }
    }
}
