package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users found by phone or name, and whether each is already my friend; handed to the profile
 * screen as the "Friend" extra.
 */
public class NoFriendBean implements Serializable {
    /**
     * The bean goes as an extra, so this list must be a serializable List for that to work.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so a single user can be passed on its own.
     */
    public static class DataBean implements Serializable {
        /**
         * id is an int here, while most other ids are text.
         */
        private int id;
        private String name;
        private String portrait;
        private String sex;
        private String mobilePhone;
        /**
         * Stays false unless the answer sets it, so a missing value reads as not a friend.
         */
        private boolean isFriend;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getSex() {
            return sex;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public boolean isIsFriend() {
            return isFriend;
        }
    }
}
