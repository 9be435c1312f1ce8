package com.jalvetor.zwy.bean;

/**
 * Answer of liking or unliking a post: likeStatus is 1 when it is now liked, 0 when not.
 */
public class LikeByThemeIdBean {
    /**
     * Null when the answer carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it stays 0, read as not liked, if the answer leaves it out.
         */
        private int likeStatus;

        public int getLikeStatus() {
            return likeStatus;
        }
    }
}
