/*
 * Maps one goods item through getters only. data holds the item's ids, names, picture string,
 * category, brand, store goods type and freight template, an HTML detail string, and two lists:
 * attribute names and stock-keeping rows. There are no setters, so a form that edits the item
 * cannot write its changes back into these objects.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * One goods item as a store has it, from shop/goods/findOneGoods: its pictures (comma-separated),
 * category, brand, category and freight template in the store, detail pictures, specification
 * names and specifications.
 */
public class FindOneGoodsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Two separate ids are held, id and storeGoodsId, and nothing here derives one from the
         * other.
         */
        private String id;
        private String storeGoodsId;
        private String name;
        private String subTitle;
        /**
         * A single comma-separated string, so "a.jpg,b.jpg" split on commas gives two pictures. A
         * null value must be checked before split, which would throw on it.
         */
        private String albumPics;
        private String goodsCategoryId;
        private String goodsCategoryName;
        private String brandId;
        private String brandName;
        private String workbenchStoreGoodsTypeId;
        private String workbenchStoreGoodsTypeName;
        private String feightTemplateId;
        private String feightTemplateName;
        /**
         * One string of HTML for the mobile detail; this class does not parse or check it.
         */
        private String detailMobileHtml;
        /**
         * Attribute names with their ids and sort. sort is text, so in a string compare "10"
         * orders before "2".
         */
        private List<PmsGoodsAttributeValueVosBean> pmsGoodsAttributeValueVos;
        /**
         * Each row has two value slots, sp1 and sp2, so a row holds at most two values, however
         * many attribute names the other list has.
         */
        private List<ReleaseGoodsSkuVosBean> releaseGoodsSkuVos;

        public String getId() {
            return id;
        }

        public String getStoreGoodsId() {
            return storeGoodsId;
        }

        public String getName() {
            return name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getAlbumPics() {
            return albumPics;
        }

        public String getGoodsCategoryId() {
            return goodsCategoryId;
        }

        public String getGoodsCategoryName() {
            return goodsCategoryName;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getWorkbenchStoreGoodsTypeId() {
            return workbenchStoreGoodsTypeId;
        }

        public String getWorkbenchStoreGoodsTypeName() {
            return workbenchStoreGoodsTypeName;
        }

        public String getFeightTemplateId() {
            return feightTemplateId;
        }

        public String getFeightTemplateName() {
            return feightTemplateName;
        }

        public String getDetailMobileHtml() {
            return detailMobileHtml;
        }

        public List<PmsGoodsAttributeValueVosBean> getPmsGoodsAttributeValueVos() {
            return pmsGoodsAttributeValueVos;
        }

        public List<ReleaseGoodsSkuVosBean> getReleaseGoodsSkuVos() {
            return releaseGoodsSkuVos;
        }

        public static class PmsGoodsAttributeValueVosBean {
            private String goodsAttributeId;
            private String goodsAttributeName;
            private String sort;

            public String getGoodsAttributeId() {
                return goodsAttributeId;
            }

            public String getGoodsAttributeName() {
                return goodsAttributeName;
            }

            public String getSort() {
                return sort;
            }
        }

        public static class ReleaseGoodsSkuVosBean {
            private String id;
            private String sp1;
            private String sp2;
            /**
             * Price is text for each row. Parsing "12.50" gives 12.5, and an empty or null price
             * must be handled before that parse.
             */
            private String price;
            /**
             * Each row carries its own name next to the item's name in DataBean.
             */
            private String storeGoodsName;

            public String getId() {
                return id;
            }

            public String getSp1() {
                return sp1;
            }

            public String getSp2() {
                return sp2;
            }

            public String getPrice() {
                return price;
            }

            public String getStoreGoodsName() {
                return storeGoodsName;
            }
        }
    }
}
