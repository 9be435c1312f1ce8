/*
 * Holds a page of the store's deposit records with the page count; each row gives a label value
 * and name, the amount and the time it was made.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the store's deposit records; lableValue "1" is money paid in, anything else money
 * taken out.
 */
public class PageStoreCashPledgeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts pages, not records, so compare it with a page index rather than with the rows
         * loaded.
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
            /**
             * The value is a String, so a check against "1" must use equals and not ==.
             */
            private String lableValue;
            private String lableName;
            /**
             * The amount is text, shown as given with no parsing or sign added here.
             */
            private String accountAmount;
            private String createTime;

            public String getLableValue() {
                return lableValue;
            }

            public String getLableName() {
                return lableName;
            }

            public String getAccountAmount() {
                return accountAmount;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
