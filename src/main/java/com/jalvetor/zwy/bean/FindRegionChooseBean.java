/*
 * Lists candidate regions with a response code and message, and lets a picker mark each region
 * through a mutable flag.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Regions a distributor may be given: deep is the level ("0" province, "1" city, "2" area).
 */
public class FindRegionChooseBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String fullName;
        /**
         * deep is text, so level checks compare strings, e.g. "1".equals(getDeep()); testing with
         * == against a literal would compare identity, not content.
         */
        private String deep;
        /**
         * The only field with a setter; it starts false and is changed in place, so the same list
         * instance keeps the choices.
         */
        private boolean seleted;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDeep() {
            return deep;
        }

        public boolean isSeleted() {
            return seleted;
        }

        public void setSeleted(boolean seleted) {
            this.seleted = seleted;
        }
    }
}
