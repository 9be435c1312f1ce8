package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The brands a store may sell, from shop/storeBrandsAuthentication/findStoreStatusAuthentication. A
 * brand is handed back to the goods form as a Serializable extra.
 */
public class FindStoreStatusAuthenticationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable; the outer class is not. Pass a single brand, not the whole
     * answer.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String brandName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
