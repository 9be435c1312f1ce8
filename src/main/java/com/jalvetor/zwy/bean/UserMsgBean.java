package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The message centre: for each kind of message (0 system, 1 order, 2 likes and comments,
 * 3 follows) the newest one's text and time, and how many are unread.
 */
public class UserMsgBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 to 3, as the class comment lists.
         */
        private int msgType;
        private String content;
        private String pushDate;
        /**
         * Unread messages of this msgType. It is 0 when none are unread.
         */
        private int count;

        public int getMsgType() {
            return msgType;
        }

        public String getContent() {
            return content;
        }

        public String getPushDate() {
            return pushDate;
        }

        public int getCount() {
            return count;
        }
    }
}
