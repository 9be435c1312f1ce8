/*
 * Carries store search results under data.rows, with no page count. Each store row holds an int id
 * and, as text, its name, score, distance, startPostage and deliveryCost, plus two nested lists:
 * shipping method names and goods entries. Everything is read through getters only, so unset lists
 * are null and the id is 0, and callers must guard both nested lists before iterating.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The stores found by search/esStore/search, each with its distance, shipping methods and goods.
 */
public class SearchShopNameBean {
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
            /**
             * The store id is an int, while the goods entries below carry no id at all.
             */
            private int id;
            private String name;
            private String score;
            /**
             * Distance is text, so ordering rows by it needs parsing; this class fixes no unit.
             */
            private String distance;
            private String startPostage;
            private String deliveryCost;
            private List<StoreShippingMethodListBean> storeShippingMethodList;
            private List<GoodsListBean> goodsList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }

            public String getDistance() {
                return distance;
            }

            public String getStartPostage() {
                return startPostage;
            }

            public String getDeliveryCost() {
                return deliveryCost;
            }

            public List<StoreShippingMethodListBean> getStoreShippingMethodList() {
                return storeShippingMethodList;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public static class StoreShippingMethodListBean {
                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * A goods entry has only name, pic, price and brandId, so entries can be told apart
             * only by those fields.
             */
            public static class GoodsListBean {
                private String name;
                private String pic;
                private String price;
                private String brandId;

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
            }
        }
    }
}
