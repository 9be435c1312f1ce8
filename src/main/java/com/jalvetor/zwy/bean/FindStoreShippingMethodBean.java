/*
 * Wraps a store's shipping methods using the cart billing bean's nested element type.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's shipping methods, from shop/storeShippingMethod/findStoreShippingMethod.
 */
public class FindStoreShippingMethodBean {
    /**
     * Any change to CartBillingBean's ShippingMethodListBean changes these elements too.
     */
    private List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> data;

    public List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> getData() {
        return data;
    }
}
