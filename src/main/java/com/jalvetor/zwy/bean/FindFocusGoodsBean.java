/*
 * Maps a paged list of collected goods. data carries the total and the rows of the current page,
 * and each RowsBean gives a goods id, its store id, a name, pictures and a price. All fields have
 * getters and setters.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the goods the user collected.
 */
public class FindFocusGoodsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count across every page, so it can exceed rows.size(); a total of 23 with 10 rows
         * means more pages are left to load.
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
            private String id;
            private String storeId;
            private String name;
            /**
             * One string even if several pictures are meant; splitting it is up to the reader.
             */
            private String albumPics;
            /**
             * The price as text, so show it as it is or parse it before adding it to anything.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlbumPics() {
                return albumPics;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
