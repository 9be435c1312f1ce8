package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of a store's goods in stock management, from shop/storeGoodsInfo/findInventoryManagementGoods:
 * each one's goods id, name, picture, total stock and, for distributed goods, the supplier's name.
 */
public class FindInventoryManagementGoodsBean {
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
            private String pic;
            /**
             * Total stock of the goods; 0 also when the answer leaves it out.
             */
            private int stock;
            /**
             * Supplier's name, set only for distributed goods; null or empty for the store's own,
             * so check before showing.
             */
            private String sname;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getStock() {
                return stock;
            }

            public String getSname() {
                return sname;
            }
        }
    }
}
