/*
 * Carries store rows under data, with no page count. Each store row holds an int id and, as text,
 * its name, distance, praiseRate, startPostage and deliveryCost, plus its shipping method names
 * and a goods list. Each goods entry repeats its store's id, so it can be matched to a row without
 * the parent. All members are read through getters only, and lists stay null until filled.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Answer of selectStoreInfo: a page of stores near me, each with a few goods.
 */
public class SelectStoreInfoBean {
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
            private int id;
            private String name;
            private String distance;
            /**
             * The rate is text, so ranking stores by it needs parsing.
             */
            private String praiseRate;
            private String startPostage;
            private String deliveryCost;
            /**
             * Only the method name is kept for each entry.
             */
            private List<ShopMethodVosBean> shopMethodVos;
            private List<GoodsVosBean> goodsVos;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDistance() {
                return distance;
            }

            public String getPraiseRate() {
                return praiseRate;
            }

            public String getStartPostage() {
                return startPostage;
            }

            public String getDeliveryCost() {
                return deliveryCost;
            }

            public List<ShopMethodVosBean> getShopMethodVos() {
                return shopMethodVos;
            }

            public List<GoodsVosBean> getGoodsVos() {
                return goodsVos;
            }

            public static class ShopMethodVosBean {
                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class GoodsVosBean {
                private int id;
                /**
                 * Repeats the parent row's id; nothing here checks that the two agree.
                 */
                private int storeId;
                private String name;
                private String pic;
                /**
                 * Price is text while both ids are ints.
                 */
                private String price;
                private String brandId;

                public int getId() {
                    return id;
                }

                public int getStoreId() {
                    return storeId;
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
            }
        }
    }
}
