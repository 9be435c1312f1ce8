package com.jalvetor.zwy.bean;

/**
 * The goods and address that freight is counted for.
 */
public class PostPeiSongBean {

    public static class FreightCountGoodsVoListBean {
        /**
         * An Integer rather than an int, so an unset amount stays null and can be told apart from
         * zero.
         */
        private Integer goodsAmount;
        private String goodsId;

        public void setGoodsAmount(Integer goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }
}
