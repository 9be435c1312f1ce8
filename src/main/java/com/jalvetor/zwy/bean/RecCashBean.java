/*
 * Lists withdrawal records straight under data, with no paging fields. Status name, creation time
 * and amount are all text, so sorting by time or summing amounts needs parsing first.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A recommender's withdrawals.
 */
public class RecCashBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String statusName;
        private String createTime;
        private String accountAmount;

        public String getStatusName() {
            return statusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAccountAmount() {
            return accountAmount;
        }
    }
}
