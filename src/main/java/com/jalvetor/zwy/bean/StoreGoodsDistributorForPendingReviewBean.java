/*
 * Carries one page of pending distribution applications and, unlike most beans here, also keeps
 * code and message next to data. Each row holds an int id, supplyStoreGoodsInfoId as text, a
 * portrait, demandStoreName, nickName, the goods name and the creation time.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of applications waiting for this store's approval to distribute its goods.
 */
public class StoreGoodsDistributorForPendingReviewBean {
    /**
     * code and message are read through getters only; this class does not fix which values mean
     * success.
     */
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
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * The int id is distinct from supplyStoreGoodsInfoId, which is a String.
             */
            private int id;
            private String supplyStoreGoodsInfoId;
            private String portrait;
            private String demandStoreName;
            private String goodsName;
            private String createTime;
            private String nickName;

            public int getId() {
                return id;
            }

            public String getSupplyStoreGoodsInfoId() {
                return supplyStoreGoodsInfoId;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getDemandStoreName() {
                return demandStoreName;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
