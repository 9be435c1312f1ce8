/*
 * Read-only answer whose DataBean gives the workbench three figures: goods online, amount paid and
 * orders waiting to be delivered.
 */
package com.jalvetor.zwy.bean;

/**
 * Answer of getWorkbenchStoreInfo: a store's counts for the workbench.
 */
public class WorkbenchStoreBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int goodsOnlineNum;
        /**
         * A double, unlike the two int counts, so fractional amounts survive with binary rounding.
         */
        private double payAmount;
        private int needDeliveryNum;

        public int getGoodsOnlineNum() {
            return goodsOnlineNum;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public int getNeedDeliveryNum() {
            return needDeliveryNum;
        }
    }
}
