/*
 * Pairs a menu name with a selection flag that starts false. The class is Serializable, with the
 * flag read by isSelect and written by setSelect.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * 店铺菜单
 */

public class ShopMenuBean implements Serializable {
    private String shopMenuName;//菜单名
    private boolean isSelect;

    public String getShopMenuName() {
        return shopMenuName;
    }

    public void setShopMenuName(String shopMenuName) {
        this.shopMenuName = shopMenuName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
