/*
 * Wraps one user's id, name and portrait in a data object read through getters only; with no
 * setters, a missing data leaves getData() null.
 */
package com.jalvetor.zwy.bean;

/**
 * A user's profile, looked up by id.
 */
public class GetUserByIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String portrait;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
