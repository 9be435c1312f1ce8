/*
 * Wraps order counts in a list of entries, each holding five counts as text, one per order state.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Answer of findStatusOrderInfo: my orders' counts per state, as text.
 */
public class FindStatusOrderInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts are Strings, so they can be shown as given, but summing them needs
         * Integer.parseInt, which throws on null or an empty string.
         */
        private String dropPay;
        private String dropShipping;
        private String dropGoods;
        private String dropEvaluate;
        private String orderRefundCounts;

        public String getDropPay() {
            return dropPay;
        }

        public String getDropShipping() {
            return dropShipping;
        }

        public String getDropGoods() {
            return dropGoods;
        }

        public String getDropEvaluate() {
            return dropEvaluate;
        }

        public String getOrderRefundCounts() {
            return orderRefundCounts;
        }
    }
}
