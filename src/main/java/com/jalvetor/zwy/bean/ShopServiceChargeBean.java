package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's service charge from shop/pmsStore/shopServiceCharge: what each term of months costs,
 * and for a changed business scope the money still to pay (status 4 when nothing is to pay).
 * seleted is the charge list's own mark.
 */
public class ShopServiceChargeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 when absent. That is not 4, so a missing status reads as money still
         * to pay.
         */
        private int status;
        private String money;
        private List<ServiceCostSumListBean> serviceCostSumList;

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public List<ServiceCostSumListBean> getServiceCostSumList() {
            return serviceCostSumList;
        }

        public static class ServiceCostSumListBean {
            private int month;
            /**
             * sumMoney is text for the given number of months; parse it before comparing terms.
             */
            private String sumMoney;
            /**
             * False until setSeleted is called. Nothing here keeps only one term marked, so
             * callers clear the others.
             */
            private boolean seleted;

            public int getMonth() {
                return month;
            }

            public String getSumMoney() {
                return sumMoney;
            }

            public boolean isSeleted() {
                return seleted;
            }

            public void setSeleted(boolean seleted) {
                this.seleted = seleted;
            }
        }
    }
}
