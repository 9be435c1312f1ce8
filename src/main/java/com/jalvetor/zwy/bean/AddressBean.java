/*
 * Reads one page of region rows. The data, the rows and each row's id and names have getters only
 * and hand back what was received, while totalPage tells how many pages there are in all.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of regions from admin/region/findRegion: provinces, or the cities or areas under one.
 * check and seleted are the pickers' own marks.
 */
public class AddressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stays 0 when the value is absent.
         */
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private String name;
            private String fullName;
            /**
             * Both marks start false and are the only fields with setters, so a row's picked state
             * can change in place while its id and names cannot.
             */
            private boolean check;
            private boolean seleted;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getFullName() {
                return fullName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isSeleted() {
                return seleted;
            }

            public void setSeleted(boolean seleted) {
                this.seleted = seleted;
            }
        }
    }
}
