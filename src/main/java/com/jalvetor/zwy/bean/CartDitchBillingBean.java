/*
 * Holds a purchase check-out with the same shape as the cart check-out: DataBean has a list of
 * store entries and one receive address, and each store entry holds its item lines. Store entries
 * and item lines can be changed in place through their setters, while the address is read-only.
 * Unlike the cart check-out there are no shipping methods, fees or totals here, and an item's
 * quantity is an int.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A merchant's purchase check-out: the supplier store's goods and the delivery address.
 */
public class CartDitchBillingBean {
    /**
     * Null unless assigned; getData does not supply a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Typed as a List, so one check-out can hold several supplier stores.
         */
        private List<CartStoreVoBean> cartStoreVo;
        private UserReceiveAddressBean userReceiveAddress;

        /**
         * Returns the stored list itself; setCartStoreVo replaces it by reference.
         */
        public List<CartStoreVoBean> getCartStoreVo() {
            return cartStoreVo;
        }

        public void setCartStoreVo(List<CartStoreVoBean> cartStoreVo) {
            this.cartStoreVo = cartStoreVo;
        }

        public UserReceiveAddressBean getUserReceiveAddress() {
            return userReceiveAddress;
        }

        public static class CartStoreVoBean {
            private String storeName;
            private List<CartItemInfoVoListBean> cartItemInfoVoList;
            private String storeId;
            /**
             * storeLabel can be set but has no getter here.
             */
            private String storeLabel;

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public List<CartItemInfoVoListBean> getCartItemInfoVoList() {
                return cartItemInfoVoList;
            }

            /**
             * Stores the list reference given, so changes made to that list afterwards show here
             * too.
             */
            public void setCartItemInfoVoList(List<CartItemInfoVoListBean> cartItemInfoVoList) {
                this.cartItemInfoVoList = cartItemInfoVoList;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setStoreLabel(String storeLabel) {
                this.storeLabel = storeLabel;
            }

            /**
             * One item line; unlike the cart's goods line it carries no price field.
             */
            public static class CartItemInfoVoListBean {
                private String goodsPic;
                private String goodsName;
                private String sp1;
                private String sp2;
                private String sp3;
                /**
                 * An int, so it defaults to 0 and needs no parsing, unlike the String quantity of
                 * the cart's goods line.
                 */
                private int quantity;
                private String goodsAttr;
                private String goodsId;
                private String goodsSkuId;
                private String storeGoodsInfoId;
                private String id;

                public String getGoodsPic() {
                    return goodsPic;
                }

                public void setGoodsPic(String goodsPic) {
                    this.goodsPic = goodsPic;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getSp1() {
                    return sp1;
                }

                public void setSp1(String sp1) {
                    this.sp1 = sp1;
                }

                public String getSp2() {
                    return sp2;
                }

                public void setSp2(String sp2) {
                    this.sp2 = sp2;
                }

                public String getSp3() {
                    return sp3;
                }

                public void setSp3(String sp3) {
                    this.sp3 = sp3;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                /**
                 * goodsAttr, goodsId and goodsSkuId can be written but not read back through this
                 * class.
                 */
                public void setGoodsAttr(String goodsAttr) {
                    this.goodsAttr = goodsAttr;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setGoodsSkuId(String goodsSkuId) {
                    this.goodsSkuId = goodsSkuId;
                }

                /**
                 * Unlike in the cart's goods line, storeGoodsInfoId has a getter here too.
                 */
                public String getStoreGoodsInfoId() {
                    return storeGoodsInfoId;
                }

                public void setStoreGoodsInfoId(String storeGoodsInfoId) {
                    this.storeGoodsInfoId = storeGoodsInfoId;
                }

                /**
                 * id has a getter but no setter, so it keeps whatever value the line was built
                 * with.
                 */
                public String getId() {
                    return id;
                }
            }
        }

        /**
         * The delivery address, with getters only and, unlike the cart check-out's address, no
         * latitude or longitude.
         */
        public static class UserReceiveAddressBean {
            private String name;
            private String phoneNumber;
            private String province;
            private String city;
            private String region;
            private String detailAddress;
            private String id;

            public String getName() {
                return name;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getRegion() {
                return region;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getId() {
                return id;
            }
        }
    }
}
