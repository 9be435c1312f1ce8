package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * The courier companies an order can be shipped with.
 */
public class CourierCompanyBean {
    /**
     * Null until filled; nothing here makes an empty list. Each entry is one company.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String lableName;

        public String getLableName() {
            return lableName;
        }
    }
}
