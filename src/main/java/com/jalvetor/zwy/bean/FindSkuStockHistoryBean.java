/*
 * Maps a stock-history answer into a list of goods entries, each pairing a list of specification
 * names with a list of per-specification stock records. Everything is read-only, and nothing here
 * ties the names to a record's sp1 and sp2 by position or checks that addStock and finalStock
 * agree.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's stock changes, from shop/storeGoodsSkuHistory/findSkuStockHistory: each one's goods
 * (own, or "1" distributed), note, specification names and what each specification's stock was
 * changed by and came to.
 */
public class FindSkuStockHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, not boolean: "1".equals(getGoodsSourceStatus()) reads a null value as not
         * distributed instead of throwing.
         */
        private String goodsSourceStatus;
        private String gname;
        private String note;
        private List<PmsGoodsAttributeValueVosBean> pmsGoodsAttributeValueVos;
        private List<SkuStockHistoryVosBean> skuStockHistoryVos;

        public String getGoodsSourceStatus() {
            return goodsSourceStatus;
        }

        public String getGname() {
            return gname;
        }

        public String getNote() {
            return note;
        }

        public List<PmsGoodsAttributeValueVosBean> getPmsGoodsAttributeValueVos() {
            return pmsGoodsAttributeValueVos;
        }

        public List<SkuStockHistoryVosBean> getSkuStockHistoryVos() {
            return skuStockHistoryVos;
        }

        public static class PmsGoodsAttributeValueVosBean {
            private String goodsAttributeName;

            public String getGoodsAttributeName() {
                return goodsAttributeName;
            }
        }

        public static class SkuStockHistoryVosBean {
            private String sp1;
            private String sp2;
            /**
             * Both are int, so a missing value reads as 0; a record that came with only finalStock
             * 8 reports addStock 0.
             */
            private int addStock;
            private int finalStock;

            public String getSp1() {
                return sp1;
            }

            public String getSp2() {
                return sp2;
            }

            public int getAddStock() {
                return addStock;
            }

            public int getFinalStock() {
                return finalStock;
            }
        }
    }
}
