/*
 * Maps a flat list of child categories. Each DataBean has an int id, a name, an icon and a colour,
 * and only id and name have setters.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The categories under a parent from shop/pmsGoodsCategory/findGoodsCategorySonById.
 */
public class FindGoodsCategorySonByIdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int id, unlike the text ids of FindGoodsCategoryBean, so a missing id reads as 0.
         */
        private int id;
        private String name;
        private String icon;
        private String color;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }
    }
}
