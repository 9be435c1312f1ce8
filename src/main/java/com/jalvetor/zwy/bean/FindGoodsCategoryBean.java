package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The platform's goods categories found by name, from shop/pmsGoodsCategory/findGoodsCategory. A
 * category is handed back to the goods form as a Serializable extra.
 */
public class FindGoodsCategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so a picked category can go back to the goods form; both fields are Strings,
     * which serialize as they are.
     */
    public static class DataBean implements Serializable {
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
