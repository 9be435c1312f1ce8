/*
 * Holds one page of recommendation rows, with totalPage beside them. Each row gives username and
 * nickName, a store name, a status and the recommendation time. Fields are read-only through these
 * getters and default to null or 0.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the users and stores a user recommended.
 */
public class RecRecordBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;
        private int totalPage;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class RowsBean {
            private String username;
            private String nickName;
            private String storeName;
            /**
             * The status is plain text rather than an enum, so any comparison must match the exact
             * string.
             */
            private String status;
            private String recommendTime;

            public String getUsername() {
                return username;
            }

            public String getNickName() {
                return nickName;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStatus() {
                return status;
            }

            public String getRecommendTime() {
                return recommendTime;
            }
        }
    }
}
