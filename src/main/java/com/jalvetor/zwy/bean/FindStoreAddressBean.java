package com.jalvetor.zwy.bean;

/**
 * A store's pickup address (shop/shopAddress/findStoreAddress) or return address
 * (findStoreRollbackAddress): who answers, their phone, where, and on which days (1 Monday to 7
 * Sunday, comma-separated) pickup is open. No data while the store has none.
 */
public class FindStoreAddressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String contactName;
        private String contactPhone;
        private String address;
        /**
         * For example, "1,3,5" means pickup on Monday, Wednesday and Friday. Split on commas and
         * read each part as a number.
         */
        private String pickupWeek;

        public String getId() {
            return id;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getPickupWeek() {
            return pickupWeek;
        }
    }
}
