/*
 * Holds a page of the buyer's refund requests with their total; each row gives the store, the
 * goods picture, name and attributes, the count, the refund amount and the status. Unlike the
 * other page holders, every level has setters as well as getters, so a caller can build or change
 * a page itself, for example by replacing rows after loading.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the buyer's refund requests.
 */
public class PageOrderReturnApplyListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole data object; later getData() calls return the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count of all requests, not of this page's rows, so it can be larger than
         * rows.size().
         */
        private int total;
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

        /**
         * Replaces the list reference itself, so total is not updated to match and must be set
         * separately if it is to stay in step.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String id;
            private String storeName;
            private String goodsPic;
            private String goodsName;
            private String goodsAttr;
            /**
             * The count is text, so it must be parsed before any arithmetic.
             */
            private String goodsCount;
            private String returnAmount;
            /**
             * The status is a String here, so it is compared as text, not as a number.
             */
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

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

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getReturnAmount() {
                return returnAmount;
            }

            public void setReturnAmount(String returnAmount) {
                this.returnAmount = returnAmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
