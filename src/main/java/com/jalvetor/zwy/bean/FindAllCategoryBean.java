/*
 * Maps a two-level tree. The data list holds DataBean main categories, each with an int id, a
 * name, a colour and a GoodsCategoryVosBean list of children; the children carry only an id and a
 * name.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The category tree from shop/pmsGoodsCategory/findAllCategory: each main category with its children.
 */
public class FindAllCategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Children have no colour field, so a child's colour can come only from its parent
         * DataBean.
         */
        private String color;
        private List<GoodsCategoryVosBean> goodsCategoryVos;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public List<GoodsCategoryVosBean> getGoodsCategoryVos() {
            return goodsCategoryVos;
        }

        public static class GoodsCategoryVosBean {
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
}
