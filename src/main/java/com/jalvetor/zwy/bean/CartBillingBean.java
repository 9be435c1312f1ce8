/*
 * Holds a cart check-out split by store: DataBean has one list of stores and one receive address,
 * and each store entry carries its shipping methods, its goods lines and its totals as Strings.
 * Getters return the stored objects and lists themselves, not copies, so a change made through
 * them alters this bean. The store totals and goods lines have setters. The shipping methods, shop
 * addresses and receive address have getters only and stay as received.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A cart check-out, from shop/omsCartItem/cartBilling: each store's goods, shipping methods and fees, and the buyer's default address.
 */
public class CartBillingBean {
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
         * A single address sits beside the whole store list, so every store in the check-out
         * shares it.
         */
        private List<CartBillingStoreVoListBean> cartBillingStoreVoList;
        private UserReceiveAddressBean userReceiveAddress;

        public List<CartBillingStoreVoListBean> getCartBillingStoreVoList() {
            return cartBillingStoreVoList;
        }

        /**
         * Replaces the whole list by reference; the old list is dropped, not merged.
         */
        public void setCartBillingStoreVoList(List<CartBillingStoreVoListBean> cartBillingStoreVoList) {
            this.cartBillingStoreVoList = cartBillingStoreVoList;
        }

        /**
         * Null unless filled; DataBean has no setter for it, so it cannot be replaced through this
         * class.
         */
        public UserReceiveAddressBean getUserReceiveAddress() {
            return userReceiveAddress;
        }

        public static class CartBillingStoreVoListBean {
            /**
             * Shipping methods are listed per store, so two stores in one check-out can offer
             * different ones.
             */
            private List<ShippingMethodListBean> shippingMethodList;
            private String storeName;
            private List<CartGoodsInfoVoListBean> cartGoodsInfoVoList;
            /**
             * Money is kept as text, and this class neither parses nor checks it, so a caller that
             * adds amounts must parse them itself.
             */
            private String cartStoreGoodsPrice;
            private String storeDeliveryFee;
            private String storeId;
            /**
             * Like the goods total and the delivery fee, startPostage has both a getter and a
             * setter, so all three can be overwritten in place.
             */
            private String startPostage;

            public List<ShippingMethodListBean> getShippingMethodList() {
                return shippingMethodList;
            }

            public void setShippingMethodList(List<ShippingMethodListBean> shippingMethodList) {
                this.shippingMethodList = shippingMethodList;
            }

            public String getStoreName() {
                return storeName;
            }

            public List<CartGoodsInfoVoListBean> getCartGoodsInfoVoList() {
                return cartGoodsInfoVoList;
            }

            public void setCartGoodsInfoVoList(List<CartGoodsInfoVoListBean> cartGoodsInfoVoList) {
                this.cartGoodsInfoVoList = cartGoodsInfoVoList;
            }

            public String getCartStoreGoodsPrice() {
                return cartStoreGoodsPrice;
            }

            /**
             * Overwrites the store's goods total in place; nothing here recomputes it from the
             * goods lines, so the two can disagree.
             */
            public void setCartStoreGoodsPrice(String cartStoreGoodsPrice) {
                this.cartStoreGoodsPrice = cartStoreGoodsPrice;
            }

            public String getStoreDeliveryFee() {
                return storeDeliveryFee;
            }

            /**
             * The delivery fee likewise stands alone and is not tied to the deliveryCost of the
             * goods lines.
             */
            public void setStoreDeliveryFee(String storeDeliveryFee) {
                this.storeDeliveryFee = storeDeliveryFee;
            }

            /**
             * storeId can be set but has no getter on this type; the goods lines and shipping
             * methods carry their own storeId with getters.
             */
            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getStartPostage() {
                return startPostage;
            }

            public void setStartPostage(String startPostage) {
                this.startPostage = startPostage;
            }

            /**
             * One goods line of a store: every field is a String with a setter, and half of them
             * also have a getter, while the rest can be written but not read back through this
             * class.
             */
            public static class CartGoodsInfoVoListBean {
                private String goodsPic;
                private String goodsName;
                private String sp1;
                private String sp2;
                private String sp3;
                /**
                 * quantity is a String here but an int in CartDitchBillingBean's item line, so
                 * code shared between the two must convert.
                 */
                private String quantity;
                private String price;
                private String id;
                private String storeId;
                private String goodsId;
                private String storeName;
                private String storeGoodsInfoId;
                private String goodsSkuId;
                private String specificationId;
                private String userId;
                private String userNickName;
                /**
                 * realPrice sits next to price, and this class derives neither from the other.
                 */
                private String realPrice;
                private String goodsAttr;
                private String goodsBrand;
                private String goodsSn;
                private String goodsStockPromptMessage;
                private String createDate;
                private String modifyDate;
                /**
                 * A per-line delivery cost, separate from the store's storeDeliveryFee.
                 */
                private String deliveryCost;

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

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getStoreId() {
                    return storeId;
                }

                public void setStoreId(String storeId) {
                    this.storeId = storeId;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public void setStoreGoodsInfoId(String storeGoodsInfoId) {
                    this.storeGoodsInfoId = storeGoodsInfoId;
                }

                public String getGoodsSkuId() {
                    return goodsSkuId;
                }

                public void setGoodsSkuId(String goodsSkuId) {
                    this.goodsSkuId = goodsSkuId;
                }

                public void setSpecificationId(String specificationId) {
                    this.specificationId = specificationId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public void setUserNickName(String userNickName) {
                    this.userNickName = userNickName;
                }

                public void setRealPrice(String realPrice) {
                    this.realPrice = realPrice;
                }

                public void setGoodsAttr(String goodsAttr) {
                    this.goodsAttr = goodsAttr;
                }

                public void setGoodsBrand(String goodsBrand) {
                    this.goodsBrand = goodsBrand;
                }

                public void setGoodsSn(String goodsSn) {
                    this.goodsSn = goodsSn;
                }

                public void setGoodsStockPromptMessage(String goodsStockPromptMessage) {
                    this.goodsStockPromptMessage = goodsStockPromptMessage;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

                public void setModifyDate(String modifyDate) {
                    this.modifyDate = modifyDate;
                }

                public void setDeliveryCost(String deliveryCost) {
                    this.deliveryCost = deliveryCost;
                }
            }

            /**
             * One shipping method the store offers, read-only: a name, an id, the owning storeId,
             * defaultStatus and a shop address object.
             */
            public static class ShippingMethodListBean {
                private String name;
                private ShopAddressVoBean shopAddressVo;
                /**
                 * defaultStatus is a String, not a boolean, so code looking for the default method
                 * compares text.
                 */
                private String defaultStatus;
                private String id;
                private String storeId;

                public String getName() {
                    return name;
                }

                /**
                 * May be null, since nothing in this class sets it; read its region or hours only
                 * after a null check.
                 */
                public ShopAddressVoBean getShopAddressVo() {
                    return shopAddressVo;
                }

                public String getDefaultStatus() {
                    return defaultStatus;
                }

                public String getId() {
                    return id;
                }

                public String getStoreId() {
                    return storeId;
                }

                /**
                 * A shop's location and opening times: region and addresses as text, the weekdays
                 * and the start and end hours as Strings, and dateList as date Strings that this
                 * class does not parse.
                 */
                public static class ShopAddressVoBean {
                    private String region;
                    private String addresses;
                    /**
                     * businessWeek is one String, and this class does not fix how weekdays are
                     * written inside it.
                     */
                    private String businessWeek;
                    private String businessStartHour;
                    private String businessEndHour;
                    private List<String> dateList;

                    public String getRegion() {
                        return region;
                    }

                    public String getAddresses() {
                        return addresses;
                    }

                    public String getBusinessWeek() {
                        return businessWeek;
                    }

                    public String getBusinessStartHour() {
                        return businessStartHour;
                    }

                    public String getBusinessEndHour() {
                        return businessEndHour;
                    }

                    public List<String> getDateList() {
                        return dateList;
                    }
                }
            }
        }

        /**
         * The buyer's default address, read-only; unlike the purchase check-out address it also
         * carries latitude and longitude, both as Strings.
         */
        public static class UserReceiveAddressBean {
            private String id;
            private String name;
            private String phoneNumber;
            private String province;
            private String city;
            private String region;
            private String detailAddress;
            private String latitude;
            private String longitude;

            public String getId() {
                return id;
            }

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

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
