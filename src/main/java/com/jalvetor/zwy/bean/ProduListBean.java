/*
 * Carries one page of goods rows, with total as the count reported beside them. Each row pairs a
 * goods id, name, picture and store id with a stock total. Only getters exist, so fields stay null
 * or 0 unless filled from outside these methods.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of my goods that a distributor sells, with my stock of each.
 */
public class ProduListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String goodsId;
            private String goodsName;
            private String goodsPicture;
            private String storeId;
            /**
             * A plain int, so it reads 0 when unset.
             */
            private int stockTotal;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPicture() {
                return goodsPicture;
            }

            public String getStoreId() {
                return storeId;
            }

            public int getStockTotal() {
                return stockTotal;
            }
        }
    }
}
