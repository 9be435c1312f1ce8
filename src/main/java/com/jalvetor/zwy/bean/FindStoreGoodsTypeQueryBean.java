/*
 * Maps a store's own categories as entries with a text id, a name and a yn mark, all three
 * settable so callers can build or change entries in place.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's own goods categories, from shop/shopGoodsType/findStoreGoodsTypeQuery; yn marks the one
 * picked on the goods forms.
 */
public class FindStoreGoodsTypeQueryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String typeName;
        /**
         * Starts false; setting it on one entry does not clear it on the others, so a single pick
         * needs the caller to reset the rest.
         */
        private boolean yn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isYn() {
            return yn;
        }

        public void setYn(boolean yn) {
            this.yn = yn;
        }
    }
}
