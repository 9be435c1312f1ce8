/*
 * Maps the recommended-goods answer as page data whose rows are goods, each carrying its store's
 * name and that store's shipping method names. Every field is read-only here, and none of these
 * classes is Serializable, so they cannot be passed whole through Java serialization.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A category's recommended goods from shop/pmsGoodsCategory/findRecommendedGoodsInfo, each with its store.
 */
public class FindRecommendeGoodsInfoBean {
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
            private String id;
            /**
             * storeId is a number while id stays text, so matching it against String store ids
             * needs a conversion, e.g. String.valueOf(12) to compare with "12".
             */
            private int storeId;
            private String name;
            private String pic;
            private String price;
            private StoreBean store;

            public String getId() {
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

            public StoreBean getStore() {
                return store;
            }

            public static class StoreBean {
                private String name;
                /**
                 * Each shipping method holds only a name; a null or empty list means the store
                 * came with none.
                 */
                private List<ShopMethodVosBean> shopMethodVos;

                public String getName() {
                    return name;
                }

                public List<ShopMethodVosBean> getShopMethodVos() {
                    return shopMethodVos;
                }

                public static class ShopMethodVosBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
