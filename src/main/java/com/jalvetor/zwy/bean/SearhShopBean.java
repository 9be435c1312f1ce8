/*
 * Carries goods search results under data.rows, with no page count. Each row is one goods entry
 * with its store's int id and name, plus the shipping method names of that store. Goods id, price
 * and brandId are text, and lists and strings are null until filled, since there are only getters.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The goods found by search/esGoods/search, each with its store's name and shipping methods.
 */
public class SearhShopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String goodsId;
            /**
             * storeId is an int while goodsId is a String, so the two ids cannot be compared
             * directly.
             */
            private int storeId;
            private String storeName;
            private String name;
            private String pic;
            private String price;
            private String brandId;
            /**
             * May be null; check before iterating.
             */
            private List<StoreShippingMethodListBean> storeShippingMethodList;

            public String getGoodsId() {
                return goodsId;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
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

            public String getBrandId() {
                return brandId;
            }

            public List<StoreShippingMethodListBean> getStoreShippingMethodList() {
                return storeShippingMethodList;
            }

            public static class StoreShippingMethodListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
