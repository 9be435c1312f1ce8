/*
 * Builds a request body. The caller sets the store's stars, the ids and a list of
 * GoodsCommentVoListBean entries. Both classes have setters only, so their values are read back
 * only by something that reads fields directly, such as a JSON serializer.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A review sent for an order: the store's stars and one comment per product.
 */
public class EvaluateBean {
    /**
     * Stars are kept as text, not as a number, so whatever the UI produces is stored without a
     * range check.
     */
    private String storeStar;
    /**
     * Stored by reference, so adding to the list after setGoodsCommentVoList changes what this
     * body holds.
     */
    private List<GoodsCommentVoListBean> goodsCommentVoList;
    private String storeId;
    private String orderId;

    public void setStoreStar(String storeStar) {
        this.storeStar = storeStar;
    }

    public void setGoodsCommentVoList(List<GoodsCommentVoListBean> goodsCommentVoList) {
        this.goodsCommentVoList = goodsCommentVoList;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public static class GoodsCommentVoListBean {
        private String content;
        private String memberIcon;
        private String memberNickName;
        /**
         * One string for all pictures; how several are joined is up to the caller.
         */
        private String pics;
        private String star;
        private String goodsAttribute;
        private String goodsName;
        private String goodsId;
        private String id;
        private String orderSn;

        public void setContent(String content) {
            this.content = content;
        }

        public void setMemberIcon(String memberIcon) {
            this.memberIcon = memberIcon;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setGoodsAttribute(String goodsAttribute) {
            this.goodsAttribute = goodsAttribute;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}
