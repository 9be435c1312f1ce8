/*
 * A request body that is only ever written: it has setters and no getters, so its fields are read
 * when the object is serialized, not by other code. It names the goods and store, the goods'
 * category in the store, a freight template and a subtitle. Each specification's new price goes in
 * goodsSkuStockVos.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Body of shop/goods/updateGoods: the goods in the store, its category in the store, its freight
 * template, its subtitle and each specification's new price.
 */
public class UpdateReleaseBean {
    private String goodsId;
    private String storeId;
    private String workbenchStoreGoodsTypeId;
    private String feightTemplateId;
    private String subTitle;
    private List<GoodsSkuStockVosBean> goodsSkuStockVos;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setWorkbenchStoreGoodsTypeId(String workbenchStoreGoodsTypeId) {
        this.workbenchStoreGoodsTypeId = workbenchStoreGoodsTypeId;
    }

    public void setFeightTemplateId(String feightTemplateId) {
        this.feightTemplateId = feightTemplateId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setGoodsSkuStockVos(List<GoodsSkuStockVosBean> goodsSkuStockVos) {
        this.goodsSkuStockVos = goodsSkuStockVos;
    }

    /**
     * Pairs a specification id with its new price as text; the price is sent as the caller set it,
     * with no check that it is a number.
     */
    public static class GoodsSkuStockVosBean {
        private String id;
        private String price;

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
