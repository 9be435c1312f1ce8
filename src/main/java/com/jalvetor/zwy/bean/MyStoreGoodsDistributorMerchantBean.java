/*
 * Holds one page of the caller's goods, each row with its name, logo, distributor count, agent
 * area and the list of distributors for that goods. Rows have setters and a seleted flag, so a
 * list screen can mark rows and change them in place after loading. Each distributor entry carries
 * its own agent area, a status and the supplier-side goods id it links to.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of my goods with the distributors of each.
 */
public class MyStoreGoodsDistributorMerchantBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only the rows are kept; with no total or page count here, this object alone cannot tell
         * a caller whether more pages exist.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String goodsInfoId;
            private String goodsName;
            private String goodsLogo;
            /**
             * A count stored separately, not taken from the size of the nested distributor list;
             * code that adds or removes entries must change both to keep them in step.
             */
            private int distributorCount;
            private String agentAreaName;
            /**
             * Local state only: it starts false and changes only through setSeleted, and toggling
             * it leaves the nested distributors untouched.
             */
            private boolean seleted;
            /**
             * This list has a getter but no setter, so it stays as loaded; being a reference, it
             * is null when nothing filled it.
             */
            private List<StoreGoodsDistributorManagerReturnSubVoListBean> storeGoodsDistributorManagerReturnSubVoList;

            public String getGoodsInfoId() {
                return goodsInfoId;
            }

            public void setGoodsInfoId(String goodsInfoId) {
                this.goodsInfoId = goodsInfoId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsLogo() {
                return goodsLogo;
            }

            public void setGoodsLogo(String goodsLogo) {
                this.goodsLogo = goodsLogo;
            }

            public int getDistributorCount() {
                return distributorCount;
            }

            public void setDistributorCount(int distributorCount) {
                this.distributorCount = distributorCount;
            }

            public String getAgentAreaName() {
                return agentAreaName;
            }

            public void setAgentAreaName(String agentAreaName) {
                this.agentAreaName = agentAreaName;
            }

            public boolean isSeleted() {
                return seleted;
            }

            public void setSeleted(boolean seleted) {
                this.seleted = seleted;
            }

            public List<StoreGoodsDistributorManagerReturnSubVoListBean> getStoreGoodsDistributorManagerReturnSubVoList() {
                return storeGoodsDistributorManagerReturnSubVoList;
            }

            /**
             * One distributor of the goods: its id, nickname, portrait, agent area, status and the
             * supplier-side goods id.
             */
            public static class StoreGoodsDistributorManagerReturnSubVoListBean {
                private String distributorId;
                private String distributorNickName;
                private String distributorPortrait;
                /**
                 * The row has an agentAreaName of its own; the two are stored apart, so the row's
                 * value and an entry's value can differ.
                 */
                private String agentAreaName;
                /**
                 * An int, so a missing status reads as 0 and cannot be told apart from an explicit
                 * 0.
                 */
                private int distributorStatus;
                private String supplyStoreGoodsInfoId;

                public String getDistributorId() {
                    return distributorId;
                }

                public void setDistributorId(String distributorId) {
                    this.distributorId = distributorId;
                }

                public String getDistributorNickName() {
                    return distributorNickName;
                }

                public void setDistributorNickName(String distributorNickName) {
                    this.distributorNickName = distributorNickName;
                }

                public String getDistributorPortrait() {
                    return distributorPortrait;
                }

                public void setDistributorPortrait(String distributorPortrait) {
                    this.distributorPortrait = distributorPortrait;
                }

                public String getAgentAreaName() {
                    return agentAreaName;
                }

                public void setAgentAreaName(String agentAreaName) {
                    this.agentAreaName = agentAreaName;
                }

                public int getDistributorStatus() {
                    return distributorStatus;
                }

                public void setDistributorStatus(int distributorStatus) {
                    this.distributorStatus = distributorStatus;
                }

                public String getSupplyStoreGoodsInfoId() {
                    return supplyStoreGoodsInfoId;
                }

                public void setSupplyStoreGoodsInfoId(String supplyStoreGoodsInfoId) {
                    this.supplyStoreGoodsInfoId = supplyStoreGoodsInfoId;
                }
            }
        }
    }
}
