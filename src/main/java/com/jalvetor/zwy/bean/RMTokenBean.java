package com.jalvetor.zwy.bean;

/**
 * Answer of the IM user register: the IM user id and its token.
 */
public class RMTokenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userId and token are used as a pair. Both are null when data carries none.
         */
        private String userId;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
