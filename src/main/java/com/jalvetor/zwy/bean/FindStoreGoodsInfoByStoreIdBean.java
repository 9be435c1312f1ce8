/*
 * Maps a page of a store's goods: a total count and rows. Each row carries ids, name, picture,
 * brand, cost price, an audit failure reason, two publish states, two status flags and a list of
 * supplier entries. The two publish states and each supplier entry's YN flag have setters, so
 * callers can change them in place on the same objects; everything else stays as received. None of
 * these classes is Serializable.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of a store's goods, each with the suppliers it can be bought from.
 */
public class FindStoreGoodsInfoByStoreIdBean {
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
            /**
             * id is an int while goodsId is text; they are separate fields and need not hold the
             * same value.
             */
            private int id;
            private String goodsId;
            private int storeId;
            private String name;
            private String pic;
            private String brandId;
            /**
             * Kept as text; not parsed or rounded here.
             */
            private String costPrice;
            private String reasonsForFailureOfAudit;
            /**
             * Boxed Integer, unlike the int ids, so a missing state stays null; unboxing it, as in
             * int s = row.getOnlinePublishStatus(), then throws NullPointerException, so check for
             * null or compare with Integer.valueOf(1).equals(...).
             */
            private Integer onlinePublishStatus;
            private Integer channelPublishStatus;
            /**
             * Primitive booleans: a missing value reads as false.
             */
            private boolean distributorStatus;
            private boolean supplierGoodsStatus;
            private List<StoreGoodsDistributorDitchVoList> storeGoodsDistributorDitchVoList;

            public int getId() {
                return id;
            }

            public String getGoodsId() {
                return goodsId;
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

            public String getBrandId() {
                return brandId;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public String getReasonsForFailureOfAudit() {
                return reasonsForFailureOfAudit;
            }

            public Integer getOnlinePublishStatus() {
                return onlinePublishStatus;
            }

            public void setOnlinePublishStatus(Integer onlinePublishStatus) {
                this.onlinePublishStatus = onlinePublishStatus;
            }

            public Integer getChannelPublishStatus() {
                return channelPublishStatus;
            }

            public void setChannelPublishStatus(Integer channelPublishStatus) {
                this.channelPublishStatus = channelPublishStatus;
            }

            public boolean isDistributorStatus() {
                return distributorStatus;
            }

            public boolean isSupplierGoodsStatus() {
                return supplierGoodsStatus;
            }

            public List<StoreGoodsDistributorDitchVoList> getStoreGoodsDistributorDitchVoList() {
                return storeGoodsDistributorDitchVoList;
            }

            public static class StoreGoodsDistributorDitchVoList {
                private String storeId;
                private String storeName;
                private String supplyStoreGoodsInfoId;
                /**
                 * The one settable field of a supplier entry. Because both leading letters are
                 * capitals, java.beans.Introspector keeps isYN/setYN as property "YN", matching
                 * the field name; renaming the field or its accessors changes that match.
                 */
                private boolean YN;

                public String getStoreId() {
                    return storeId;
                }

                public String getStoreName() {
                    return storeName;
                }

                public String getSupplyStoreGoodsInfoId() {
                    return supplyStoreGoodsInfoId;
                }

                public boolean isYN() {
                    return YN;
                }

                public void setYN(boolean YN) {
                    this.YN = YN;
                }
            }
        }
    }
}
