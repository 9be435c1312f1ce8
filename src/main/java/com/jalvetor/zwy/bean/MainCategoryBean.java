/*
 * Lists main categories as id and name pairs; the id is an int, so a missing id reads as 0 rather
 * than null.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The main categories from shop/pmsGoodsCategory/findGoodsCategorySonById (those under parent 0).
 */
public class MainCategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
