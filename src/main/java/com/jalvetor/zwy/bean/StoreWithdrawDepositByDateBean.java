/*
 * Carries one page of withdrawal rows, with totalPage beside them. Each row has a creation time,
 * an amount and a status name, all as text. There are getters only, so rows is null and totalPage
 * is 0 until filled.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the store's withdrawals.
 */
public class StoreWithdrawDepositByDateBean {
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
            private String createTime;
            /**
             * The amount is text, so parse it before summing rows.
             */
            private String accountAmount;
            private String statusName;

            public String getCreateTime() {
                return createTime;
            }

            public String getAccountAmount() {
                return accountAmount;
            }

            public String getStatusName() {
                return statusName;
            }
        }
    }
}
