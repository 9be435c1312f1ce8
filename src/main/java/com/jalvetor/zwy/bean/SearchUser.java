/*
 * Holds the user under data: an int id, name, portrait, two phone numbers and a message flag. Only
 * getters exist, so values stay null or 0 unless filled from outside.
 */
package com.jalvetor.zwy.bean;

/**
 * Answer of selectUserInfo: the logged-in user.
 */
public class SearchUser {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String portrait;
        private String mobilePhone;
        private String telPhone;
        /**
         * An int rather than a boolean, so callers test its number; it is 0 when unset.
         */
        private int isReceiveMsg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public int getIsReceiveMsg() {
            return isReceiveMsg;
        }
    }
}
