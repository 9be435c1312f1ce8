package com.jalvetor.zwy.bean;

/**
 * A user's totals: likes on their posts, users they follow (countUser) and their fans (countFocus).
 */
public class SumLikeNumFocusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sumLike;
        /**
         * countUser counts whom the user follows and countFocus counts their fans, which is not
         * what the names suggest.
         */
        private int countUser;
        private int countFocus;

        public int getSumLike() {
            return sumLike;
        }

        public int getCountUser() {
            return countUser;
        }

        public int getCountFocus() {
            return countFocus;
        }
    }
}
