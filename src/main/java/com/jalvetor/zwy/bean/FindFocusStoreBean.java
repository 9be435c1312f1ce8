/*
 * Maps a paged list of followed stores. data holds the total and the rows page, and each RowsBean
 * is an id, a name and a store label, all with getters and setters.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the stores the user follows.
 */
public class FindFocusStoreBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The full count, which can exceed the rows on this page; it is a primitive, so a missing
         * total reads as 0.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            /**
             * Ids are text here, unlike the int ids in FindFocusUsersBean.
             */
            private String id;
            private String name;
            private String storeLabel;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStoreLabel() {
                return storeLabel;
            }

            public void setStoreLabel(String storeLabel) {
                this.storeLabel = storeLabel;
            }
        }
    }
}
