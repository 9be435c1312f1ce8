/*
 * Maps a paged list of followed users through getters only. data gives the total and the rows
 * page, and each RowsBean is an int id, a name and a portrait.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the users the caller follows, and their total.
 */
public class FindFocusUsersBean {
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
            /**
             * An int id, so a missing id reads as 0; ids in the followed-store list are text
             * instead.
             */
            private int id;
            private String name;
            private String portrait;

            public int getId() {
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
}
