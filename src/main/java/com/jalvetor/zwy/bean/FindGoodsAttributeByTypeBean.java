/*
 * Maps a page of attribute rows under data. Each RowsBean carries a text id, a name and a sort
 * plus a boolean, all with getters and setters.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The specification names a goods item may have, from shop/goodsAttribute/findGoodsAttributeByType;
 * yn marks the ones picked on the goods form.
 */
public class FindGoodsAttributeByTypeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String id;
            private String name;
            /**
             * sort is text, so ordering rows by it compares strings: "10" sorts before "9" unless
             * both are parsed to numbers first.
             */
            private String sort;
            /**
             * A primitive boolean that is false until set, so a freshly mapped page starts with
             * every row false.
             */
            private boolean yn;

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

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public boolean isYn() {
                return yn;
            }

            public void setYn(boolean yn) {
                this.yn = yn;
            }
        }
    }
}
