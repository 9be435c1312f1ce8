/*
 * Wraps one DataBean whose private fields have getters only. With no setters and no constructor,
 * values reach them only through something that writes fields directly, such as reflective JSON
 * mapping. Status flags are ints; the money and distance terms are text.
 */
package com.jalvetor.zwy.bean;

/**
 * A store's ways of handing over goods, from shop/shopConfiguration/findDistributionStore: whether
 * pickup, mail and its own delivery are open (1), its place, and its delivery terms.
 */
public class DistributionStoreBean {
    /**
     * Null when the answer carried no data object, so check it before reading any flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that defaults to 0 when absent, which is not the open value 1.
         */
        private int pickupStatus;
        private int rollebackMailStatus;
        private int deliveryStatus;
        private String areaInfo;
        private String storeAddress;
        private String startPostage;
        private String deliveryCost;
        private String deliveryDistance;

        public int getPickupStatus() {
            return pickupStatus;
        }

        public int getRollebackMailStatus() {
            return rollebackMailStatus;
        }

        public int getDeliveryStatus() {
            return deliveryStatus;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStartPostage() {
            return startPostage;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public String getDeliveryDistance() {
            return deliveryDistance;
        }
    }
}
