/*
 * Holds one page of per-order income rows under data, with totalPage beside them. There are
 * getters only, so every field keeps its Java default (null or 0) unless something outside these
 * methods fills it, and a caller should check data and rows for null before reading.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the store's income from orders that is waiting to be settled.
 */
public class PageStoreIncomeByStoreIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String orderSn;
            private String sourceChannel;
            private String userName;
            /**
             * The amount is text, not a number, so any sum over rows must parse it first.
             */
            private String accountAmount;

            public String getOrderSn() {
                return orderSn;
            }

            public String getSourceChannel() {
                return sourceChannel;
            }

            public String getUserName() {
                return userName;
            }

            public String getAccountAmount() {
                return accountAmount;
            }
        }
    }
}
