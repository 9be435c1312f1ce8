package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The business radii a store can choose from shop/pmsStore/radiusOfBusiness: a label and its value
 * in kilometres.
 */
public class RadiusOfBusinessBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String lableName;
        /**
         * lableValue holds the kilometres as text, for example "5". Parse it before using it as a
         * number.
         */
        private String lableValue;

        public String getLableName() {
            return lableName;
        }

        public String getLableValue() {
            return lableValue;
        }
    }
}
