package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's stores from shop/pmsStore/findUserAllStore, with each one's audit state (1 opened,
 * 2 under review, 3 passed and waiting for its service charge, 4 refused, with the reason in
 * storeCloseInfo). check is the store list's own mark.
 */
public class StoreInformationBean implements Serializable {
    /**
     * Null when the reply carries no data field, because Gson leaves absent fields unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String storeLabel;
        /**
         * One of 1 to 4, as the class comment lists. An absent field stays 0, which matches none
         * of them.
         */
        private int storeState;
        private String storeCloseInfo;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStoreLabel() {
            return storeLabel;
        }

        public int getStoreState() {
            return storeState;
        }

        /**
         * Holds the refusal reason, so it is read when storeState is 4.
         */
        public String getStoreCloseInfo() {
            return storeCloseInfo;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
