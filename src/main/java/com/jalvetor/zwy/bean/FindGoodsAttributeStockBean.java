/*
 * Maps two lists under data: the attribute names and the stock rows. Each row has an id, sp1 and
 * sp2 text, an int stock and a boolean with a setter, the only field here that has one.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A goods item's specification names and each specification's stock in the store, from
 * shop/pmsStoreGoodsSkuStock/findGoodsAttributeStock; off marks a row whose change is a decrease.
 */
public class FindGoodsAttributeStockBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Names are held apart from the rows, which carry values only in sp1 and sp2; no field
         * here links a name to either slot.
         */
        private List<PmsGoodsAttributeValueVosBean> pmsGoodsAttributeValueVos;
        private List<ReleaseGoodsSkuVosBean> releaseGoodsSkuVos;

        public List<PmsGoodsAttributeValueVosBean> getPmsGoodsAttributeValueVos() {
            return pmsGoodsAttributeValueVos;
        }

        public List<ReleaseGoodsSkuVosBean> getReleaseGoodsSkuVos() {
            return releaseGoodsSkuVos;
        }

        public static class PmsGoodsAttributeValueVosBean {
            private String goodsAttributeName;

            public String getGoodsAttributeName() {
                return goodsAttributeName;
            }
        }

        public static class ReleaseGoodsSkuVosBean {
            private String id;
            private String sp1;
            private String sp2;
            /**
             * An int count, so a missing stock reads as 0, the same as none left.
             */
            private int stock;
            /**
             * Defaults to false, so every row starts as not a decrease until setOff(true) marks
             * it.
             */
            private boolean off;

            public String getId() {
                return id;
            }

            public String getSp1() {
                return sp1;
            }

            public String getSp2() {
                return sp2;
            }

            public int getStock() {
                return stock;
            }

            public boolean isOff() {
                return off;
            }

            public void setOff(boolean off) {
                this.off = off;
            }
        }
    }
}
