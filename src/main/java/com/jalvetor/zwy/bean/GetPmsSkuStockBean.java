package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The specifications of a goods item that have the chosen values, and whether the store has stock of each.
 */
public class GetPmsSkuStockBean {
    /**
     * Null, not an empty list, when the answer has no data, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String sp1;
        private String sp2;
        private String specificationId;
        private String storeId;
        /**
         * Missing from the answer, flag stays false, so the entry reads as having no stock.
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public String getSp1() {
            return sp1;
        }

        public String getSp2() {
            return sp2;
        }

        public String getSpecificationId() {
            return specificationId;
        }

        public String getStoreId() {
            return storeId;
        }

        public boolean isFlag() {
            return flag;
        }
    }
}
