/*
 * Gathers one goods item for release as a write-only holder. The item's own fields are set one by
 * one, and setReleaseGoodsSkuVos attaches a list of SKUs; each SKU carries a price, a stock, a
 * name and its own list of specification values. Nothing here has a getter, so values can only be
 * written, and every price, stock count and id is a String.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Body of shop/goods/addGoods: a goods item, the store that releases it and its specifications,
 * each with its values, price, stock and item number.
 */
public class AddGoodsBean {
    private String id;
    private String storeGoodsId;
    private String storeId;
    private String name;
    private String subTitle;
    private String pic;
    /**
     * pic and albumPics are each one String; this class neither splits nor joins them.
     */
    private String albumPics;
    private String brandId;
    private String brandName;
    private String goodsCategoryId;
    private String goodsCategoryName;
    private String workbenchStoreGoodsTypeId;
    private String feightTemplateId;
    /**
     * detailHtml and detailMobileHtml are separate fields, so setting one leaves the other as it
     * was, which is null when it was never set.
     */
    private String detailHtml;
    private String detailMobileHtml;
    private List<ReleaseGoodsSkuVosBean> releaseGoodsSkuVos;

    public void setId(String id) {
        this.id = id;
    }

    public void setStoreGoodsId(String storeGoodsId) {
        this.storeGoodsId = storeGoodsId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setAlbumPics(String albumPics) {
        this.albumPics = albumPics;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public void setWorkbenchStoreGoodsTypeId(String workbenchStoreGoodsTypeId) {
        this.workbenchStoreGoodsTypeId = workbenchStoreGoodsTypeId;
    }

    public void setFeightTemplateId(String feightTemplateId) {
        this.feightTemplateId = feightTemplateId;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    public void setDetailMobileHtml(String detailMobileHtml) {
        this.detailMobileHtml = detailMobileHtml;
    }

    /**
     * Stores the list reference as given, so later changes to that list are seen by this object;
     * passing null leaves the field null.
     */
    public void setReleaseGoodsSkuVos(List<ReleaseGoodsSkuVosBean> releaseGoodsSkuVos) {
        this.releaseGoodsSkuVos = releaseGoodsSkuVos;
    }

    /**
     * One sellable variant: price and stock are Strings, and its specification values are attached
     * as a list.
     */
    public static class ReleaseGoodsSkuVosBean {
        private String price;
        private String stock;
        private String storeGoodsName;
        private List<GoodsSpecificationVosBean> goodsSpecificationVos;

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setStoreGoodsName(String storeGoodsName) {
            this.storeGoodsName = storeGoodsName;
        }

        public void setGoodsSpecificationVos(List<GoodsSpecificationVosBean> goodsSpecificationVos) {
            this.goodsSpecificationVos = goodsSpecificationVos;
        }

        /**
         * One attribute value of a variant: goodsAttributeId names the attribute and value holds
         * it. sort is a String, not a number, so any ordering by it is left to whoever reads it.
         */
        public static class GoodsSpecificationVosBean {
            private String goodsAttributeId;
            private String sort;
            private String value;

            public void setGoodsAttributeId(String goodsAttributeId) {
                this.goodsAttributeId = goodsAttributeId;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
