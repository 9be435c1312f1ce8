/*
 * Maps a paged list of fans through getters. data gives the total and the rows, and each RowsBean
 * is an int id, a name, a portrait and a text mutualFocusId. Only mutualFocusId has a setter, so
 * it can be changed after the page is loaded.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the caller's fans, and their total; mutualFocusId is empty when the caller does not follow the fan back.
 */
public class FindMutualFocusUsersBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private String name;
            private String portrait;
            /**
             * Empty and null are different values here, so a check for not following back should
             * test both.
             */
            private String mutualFocusId;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getMutualFocusId() {
                return mutualFocusId;
            }

            public void setMutualFocusId(String mutualFocusId) {
                this.mutualFocusId = mutualFocusId;
            }
        }
    }
}
