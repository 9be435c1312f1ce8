/*
 * Holds a page of a post's comments with the total count; each row gives the author's name and
 * portrait, the text, the time and whether it is the caller's own.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of a post's comments, newest first, and their total.
 */
public class PageFindCommentByThemeIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts all comments, while rows holds only this page, so total can exceed rows.size();
         * with 45 comments and 10 per page, total is 45 and rows has 10.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * An int, so a missing id reads as 0.
             */
            private int id;
            private String name;
            private String portrait;
            private String content;
            private String createTime;
            /** true for the caller's own comment. */
            private boolean current;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isCurrent() {
                return current;
            }
        }
    }
}
