/*
 * Holds the server's answer about one distributor of a goods. The outer class and DataBean have
 * only getters, so they are filled from the JSON by field name and only read afterwards. The
 * envelope's code and message sit beside data, which holds the distributor's portrait, names and
 * phone, the goods name, two ids and two region lists. Only DistributorRegionListBean has setters
 * and is Serializable, so its entries can be edited and serialized after they are read.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One distributor of a goods: who they are, the regions the supplier may give, and the regions
 * they have.
 */
public class ToDistributionManageBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String distributorPortrait;
        private String distributorNickName;
        private String distributorStoreName;
        private String distributorPhone;
        private String goodsName;
        /**
         * Kept as the server's text; nothing here turns it into a boolean or checks its values.
         */
        private String isDistributorAgain;
        private String distributorId;
        private String supplyStoreGoodsInfoId;
        /**
         * Each entry carries a region name only.
         */
        private List<AgentRegionListBean> agentRegionList;
        /**
         * Each entry carries a region's id and name, so it can be told apart from others by id.
         */
        private List<DistributorRegionListBean> distributorRegionList;

        public String getDistributorPortrait() {
            return distributorPortrait;
        }

        public String getDistributorNickName() {
            return distributorNickName;
        }

        public String getDistributorStoreName() {
            return distributorStoreName;
        }

        public String getDistributorPhone() {
            return distributorPhone;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getIsDistributorAgain() {
            return isDistributorAgain;
        }

        public String getDistributorId() {
            return distributorId;
        }

        public String getSupplyStoreGoodsInfoId() {
            return supplyStoreGoodsInfoId;
        }

        public List<AgentRegionListBean> getAgentRegionList() {
            return agentRegionList;
        }

        public List<DistributorRegionListBean> getDistributorRegionList() {
            return distributorRegionList;
        }

        /**
         * Has a name and no id, so these entries can't be matched to DistributorRegionListBean
         * entries by id, only by name.
         */
        public static class AgentRegionListBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Serializable, and settable field by field, unlike every other class in this file.
         */
        public static class DistributorRegionListBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
