/*
 * Wraps a store's profile in one data object of ten text fields, read only through getters. No
 * constructor or setter assigns any field, so each stays null unless filled by reflection, as a
 * JSON mapper does, and callers must expect null for any field the source leaves out.
 */
package com.jalvetor.zwy.bean;

/**
 * A store's profile, from shop/pmsStore/getStoreInfo.
 */
public class GetStoreInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, the ids included, so ids are compared as text and never as numbers;
     * "7" and "07" differ.
     */
    public static class DataBean {
        private String id;
        private String memberId;
        private String name;
        private String description;
        private String storeLabel;
        private String storeClassId;
        private String storeClassName;
        private String businessAreaValue;
        private String areaInfo;
        private String storeAddress;

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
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

        public String getStoreClassId() {
            return storeClassId;
        }

        public String getStoreClassName() {
            return storeClassName;
        }

        public String getBusinessAreaValue() {
            return businessAreaValue;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getStoreAddress() {
            return storeAddress;
        }
    }
}
