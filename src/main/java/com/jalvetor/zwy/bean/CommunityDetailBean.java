/*
 * Holds one community post's detail, wrapped under data. DataBean carries the post, its counts and
 * the caller's per-post states. It also holds a list of CommentListBean entries, each with only a
 * commenter's name, portrait and text. Only the like and collect counts and their two statuses
 * have setters, so these four are the only values a holder can change in place after a like or
 * collect; every other value stays as loaded.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * One post as its detail screen shows it: author, text, images, counts, the caller's like, collect
 * and follow states, and its latest comments.
 */
public class CommunityDetailBean {
    /**
     * Null until filled; getData returns it without any check, so callers reading its fields must
     * handle a missing data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int themeId;
        private int userId;
        private String name;
        private String portrait;
        private String createTime;
        private String themeTitle;
        private String themeText;
        /**
         * Kept as one string rather than a list; the tests publish a post with a single file name
         * here.
         */
        private String themeImages;
        private int pageview;
        private int likenum;
        private int collectNumber;
        private int commentNumber;
        private int likeStatus;
        private int collectStatus;
        /**
         * Has no setter, unlike the like and collect statuses, so a follow or unfollow cannot be
         * recorded back into this bean.
         */
        private int focusStatus;
        /** true when the caller wrote the post. */
        private boolean status;
        /**
         * Nothing here replaces a null with an empty list, so readers see whatever the filled
         * value was.
         */
        private List<CommentListBean> commentList;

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

        public String getCreateTime() {
            return createTime;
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

        public int getPageview() {
            return pageview;
        }

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public int getCollectNumber() {
            return collectNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }

        public int getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(int collectStatus) {
            this.collectStatus = collectStatus;
        }

        public int getFocusStatus() {
            return focusStatus;
        }

        public boolean isStatus() {
            return status;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }
    }

    public static class CommentListBean {
        private String name;
        private String portrait;
        private String content;

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getContent() {
            return content;
        }
    }
}
