/*
 * Carries one page of a store's goods under data, with total and totalPage beside the rows. Each
 * row has an int id, a name, a picture, a price as text, an int sale count and storeGoodsRate as
 * text. There are getters only, so ints are 0 and references null until filled.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of a store's goods: total is the store's count, totalPage the pages there are.
 */
public class SelectGoodsInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * Reads 0 both when there are no pages and when the field was never set, so it cannot tell
         * those cases apart.
         */
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private String name;
            private String pic;
            private String price;
            private int sale;
            private String storeGoodsRate;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public int getSale() {
                return sale;
            }

            public String getStoreGoodsRate() {
                return storeGoodsRate;
            }
        }
    }
}
