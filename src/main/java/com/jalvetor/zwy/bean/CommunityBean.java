/*
 * Data gives the total and the rows of one page, and each Rows entry is one post with its author,
 * text, images and like state. Only likeNum and likeStatus have setters, so a shown post's like
 * count and status can be updated in place while the rest stays as received.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of community posts (a feed, a user's posts or collected posts) and the total count.
 */
public class CommunityBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<Rows> rows;

        public int getTotal() {
            return total;
        }

        public List<Rows> getRows() {
            return rows;
        }
    }

    /**
     * Declared beside Data, not inside it, so it is referred to as CommunityBean.Rows.
     */
    public static class Rows {
        /**
         * The ids are ints while likeNum is a String, so changing the count means parsing likeNum
         * and formatting it again.
         */
        private int themeId;
        private int userId;
        private String name;
        private String portrait;
        private String themeTitle;
        private String themeText;
        /**
         * themeImages is one String; splitting it into several images is left to whoever reads it.
         */
        private String themeImages;
        private String likeNum;
        /** "1" when the caller likes the post. */
        private String likeStatus;

        public int getThemeId() {
            return themeId;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public String getThemeText() {
            return themeText;
        }

        public String getThemeImages() {
            return themeImages;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
