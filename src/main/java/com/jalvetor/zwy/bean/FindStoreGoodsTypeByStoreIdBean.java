/*
 * Maps a store's category list into entries holding a name, an id, a store id and a selection flag
 * that callers can flip in place.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's goods categories, from shop/shopGoodsType/findStoreGoodsTypeByStoreId.
 */
public class FindStoreGoodsTypeByStoreIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typeName;
        /**
         * Starts false; nothing here keeps only one entry selected at a time.
         */
        private boolean select;
        /**
         * Has a setter but no getter, so within this class it can be written and not read back.
         */
        private int storeId;
        private int id;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getId() {
            return id;
        }
    }
}
