/*
 * Models one page of the cart: data holds totalPage and rows, and each row is a store with its
 * list of cart items. The store flag, the item flag and the item quantity have setters, while
 * every other field is read-only, so a screen can tick stores or items and change counts on these
 * objects in place. Nothing here links the two flags: setting a store's flag leaves its items'
 * flags unchanged, so any cascade has to be done by the caller.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A page of the buyer's cart, from shop/omsCartItem/pageUserCartListGroupByStore: the goods grouped by store.
 */
public class PageUserCartListGroupByStoreBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        private List<RowsBean> rows;

        public int getTotalPage() {
            return totalPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * The getter returns this list itself rather than a copy, so edits to it change the
             * row; it is null if never set.
             */
            private List<CartItemInfoVoListBean> cartItemInfoVoList;
            private String storeId;
            private String storeName;
            /**
             * Selection state for the whole store, false until set; its setter only assigns the
             * field and sends nothing anywhere.
             */
            private boolean isSelect_shop;
            private String storeLabel;

            public List<CartItemInfoVoListBean> getCartItemInfoVoList() {
                return cartItemInfoVoList;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public boolean getIsSelect_shop() {
                return isSelect_shop;
            }

            public void setIsSelect_shop(boolean isSelect_shop) {
                this.isSelect_shop = isSelect_shop;
            }

            public String getStoreLabel() {
                return storeLabel;
            }

            public static class CartItemInfoVoListBean {
                /**
                 * Per-item selection flag, false until setIsSelect is called, and kept apart from
                 * the store's flag above.
                 */
                private boolean isSelect;
                private String channelPublishStatus;
                /**
                 * Numeric id, separate from the String goodsId and storeId below; 0 if never set.
                 */
                private int id;
                private String storeId;
                private String goodsPic;
                private String goodsId;
                private String goodsName;
                /**
                 * Price is text, so parse it before multiplying by quantity.
                 */
                private String realPrice;
                /**
                 * The only int field with a setter, so a quantity change made in the cart alters
                 * this object in place.
                 */
                private int quantity;
                private String sp2;
                private String sp1;
                private String sp3;
                private String onlinePublishStatus;
                private String goodsStockPromptMessage;

                public boolean getIsSelect() {
                    return isSelect;
                }

                public void setIsSelect(boolean isSelect) {
                    this.isSelect = isSelect;
                }

                public String getChannelPublishStatus() {
                    return channelPublishStatus;
                }

                public int getId() {
                    return id;
                }

                public String getStoreId() {
                    return storeId;
                }

                public String getGoodsPic() {
                    return goodsPic;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getRealPrice() {
                    return realPrice;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getSp2() {
                    return sp2;
                }

                public String getSp1() {
                    return sp1;
                }

                public String getSp3() {
                    return sp3;
                }

                public String getOnlinePublishStatus() {
                    return onlinePublishStatus;
                }

                public String getGoodsStockPromptMessage() {
                    return goodsStockPromptMessage;
                }
            }
        }
    }
}
