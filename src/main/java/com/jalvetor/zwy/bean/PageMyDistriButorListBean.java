/*
 * Holds a page of the caller's distributors' stores with their total; each row gives the store's
 * id, name and logo and the address its goods are delivered to.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of my distributors' stores, each with where its goods are delivered.
 */
public class PageMyDistriButorListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The count of all rows, so it can exceed rows.size() on a single page; a caller loading
         * more pages stops once its loaded rows reach it.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * A row implements Serializable and so does its nested address class, which it needs:
         * writing out a row also writes its address field, and a non-serializable address would
         * make that fail with NotSerializableException.
         */
        public static class RowsBean implements Serializable {
            private String storeId;
            private String storeName;
            private String storelogo;
            /**
             * The address is a nested object, null when the source gives none, so read it before
             * reaching province, city, region or detailAddress.
             */
            private UserReceiveAddressVoBean userReceiveAddressVo;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStorelogo() {
                return storelogo;
            }

            public UserReceiveAddressVoBean getUserReceiveAddressVo() {
                return userReceiveAddressVo;
            }

            public static class UserReceiveAddressVoBean implements Serializable {
                private String id;
                private String name;
                private String province;
                private String city;
                private String region;
                private String detailAddress;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getRegion() {
                    return region;
                }

                public String getDetailAddress() {
                    return detailAddress;
                }
            }
        }
    }
}
