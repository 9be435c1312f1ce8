/*
 * Maps a list of attributes. Each DataBean holds a name and a list of values, and each value has
 * text plus a boolean that setYN can flip. That boolean is the only field here with a setter.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A product's attributes and their values, each value pickable.
 */
public class FindGoodsAttributeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList;
        private String name;

        public List<PmsGoodsAttributeValueVoListBean> getPmsGoodsAttributeValueVoList() {
            return pmsGoodsAttributeValueVoList;
        }

        public String getName() {
            return name;
        }

        public static class PmsGoodsAttributeValueVoListBean {
            private String value;
            /**
             * Defaults to false, so every value starts false until setYN is called.
             */
            private boolean yN;

            public String getValue() {
                return value;
            }

            public boolean isYN() {
                return yN;
            }

            public void setYN(boolean yN) {
                this.yN = yN;
            }
        }
    }
}
