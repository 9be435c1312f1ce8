package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * The user's active store from shop/pmsStore/findStoreInfo. serviceCostOverdue is true while the
 * store's service charge covers today, and false once it has run out.
 */
public class FindStoreInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both levels are Serializable, so the store can travel as one object. Any nested class added
     * here must implement Serializable too.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String description;
        private String storeLabel;
        /**
         * serviceEndTime is text, and nothing here checks it against serviceCostOverdue.
         */
        private String serviceEndTime;
        private boolean serviceCostOverdue;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getStoreLabel() {
            return storeLabel;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public boolean isServiceCostOverdue() {
            return serviceCostOverdue;
        }
    }
}
