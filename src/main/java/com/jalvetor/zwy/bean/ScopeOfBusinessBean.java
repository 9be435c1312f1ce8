package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's business scope from shop/pmsStore/getScopeOfBusiness: a radius, or regions, each row
 * with its name and id (several ids joined by commas in a row the screens build).
 */
public class ScopeOfBusinessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RegionBaseVoListBean> regionBaseVoList;

        public List<RegionBaseVoListBean> getRegionBaseVoList() {
            return regionBaseVoList;
        }

        public static class RegionBaseVoListBean {
            /**
             * In rows the screens build, id may hold several ids joined by commas, for example
             * "3,7,12". Split on "," before using a single one.
             */
            private String id;
            private String name;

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
        }
    }
}
