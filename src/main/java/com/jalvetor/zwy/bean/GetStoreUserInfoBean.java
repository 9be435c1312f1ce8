package com.jalvetor.zwy.bean;

/**
 * The store owner's name and id number, the holder of the store's bank card.
 */
public class GetStoreUserInfoBean {
    /**
     * Null when the answer carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cardholder;
        /**
         * Kept as text, which keeps any leading zeros or letters in the id number.
         */
        private String idNumber;

        public String getCardholder() {
            return cardholder;
        }

        public String getIdNumber() {
            return idNumber;
        }
    }
}
