package com.jalvetor.zwy.bean;

/**
 * Answer of collecting or uncollecting a post: likeStatus is 1 when it is now collected, 0 when not.
 */
public class CollectByBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int likeStatus;

        /**
         * Named like, but it reports the collect state, as 1 or 0 above.
         */
        public int getLikeStatus() {
            return likeStatus;
        }
    }
}
