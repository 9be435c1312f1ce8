/*
 * All form data sits in a single static PublishGoodsBean that is shared by every screen in the
 * process. Each getter and setter goes straight to whichever bean is current at the moment of the
 * call. clearShop and initDate replace that bean wholesale, so anything set before them is gone,
 * and objects fetched from the old bean no longer belong to the form. The three network helpers
 * read the store id from ShareUtils, send -1 as "-1" when it is missing, and on success push the
 * parsed list into both an adapter and a callback. On failure they only show a toast.
 */
package com.jalvetor.zwy.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvetor.zwy.adapter.ReleaseGoodsFenLeiAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsGuiGeAdapter;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeByTypeBean;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;
import com.jalvetor.zwy.bean.FindStoreStatusAuthenticationBean;
import com.jalvetor.zwy.bean.PublishGoodsBean;
import com.jalvetor.zwy.bean.SpecificationsGoodsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods form's state, kept between its screens in one PublishGoodsBean (a draft is its JSON),
 * and the store-category and specification-name lists the form picks from.
 */
public class ProductReleaseUtils {
    /**
     * Static, so it outlives any single screen and starts empty when the class loads.
     */
    private static PublishGoodsBean publshGoodsBean = new PublishGoodsBean();

    /**
     * Called with the same list instance the adapter receives.
     */
    public interface getFenlei {
        void Fenlei(List<FindStoreGoodsTypeQueryBean.DataBean> dataBeans);
    }

    /**
     * Called with the same rows instance the adapter receives.
     */
    public interface getGuiGe {
        void GuiGe(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> goodsAttributeBeans);
    }

    /**
     * Replaces the bean instead of clearing its fields, so earlier values cannot leak into a new
     * form.
     */
    public static void clearShop() {
        publshGoodsBean = new PublishGoodsBean();
    }

    /** Starts the form from a draft's JSON, or empty when it is "". */
    public static void initDate(String json) {
        // json must not be null, since equals is called on it. Text that is not valid JSON makes
        // Gson throw.
        publshGoodsBean = json.equals("") ? new PublishGoodsBean() : new Gson().fromJson(json, PublishGoodsBean.class);
    }

    public static PublishGoodsBean getPublshGoodsBean() {
        return publshGoodsBean;
    }

    /** Adds a goods category of the current store, then shows the store's categories again. */
    public static void addFenLei(Context context, String name, ReleaseGoodsFenLeiAdapter adapter, getFenlei fenlei) {
        // The stored int store id is concatenated into a string. On success the reply body is not
        // read; the whole category list is reloaded so the new entry shows up.
        HttpSubscribe.addOrUpdateStoreGoodsType(ShareUtils.getInt(context, "storeId", -1) + "", name, "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Reuses the same adapter and callback, so the caller gets the refreshed list
                // through its usual path.
                getFenLeiList(context, adapter, fenlei);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        }));
    }

    /** The current store's goods categories, into the adapter and the callback. */
    public static void getFenLeiList(Context context, ReleaseGoodsFenLeiAdapter adapter, getFenlei fenlei) {
        HttpSubscribe.findStoreGoodsTypeQuery(ShareUtils.getInt(context, "storeId", -1) + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // getData() is passed on as it is. If it is null, the adapter and the callback
                // both receive null.
                List<FindStoreGoodsTypeQueryBean.DataBean> data = new Gson().fromJson(result, FindStoreGoodsTypeQueryBean.class).getData();
                adapter.setNewData(data);
                fenlei.Fenlei(data);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        }));
    }

    /** The specification names (attribute type 0), into the adapter and the callback. */
    public static void findGoodsAttributeByType(Context context, ReleaseGoodsGuiGeAdapter adapter, getGuiGe guiGe) {
        Map<String, String> map = new HashMap<>();
        // The filter goes in as a string entry of the request map.
        map.put("type", "0");
        HttpSubscribe.FindGoodsAttributeByType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The chain assumes getData() is non-null; a reply without data throws here.
                List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> rows = new Gson().fromJson(result, FindGoodsAttributeByTypeBean.class).getData().getRows();
                adapter.setNewData(rows);
                guiGe.GuiGe(rows);
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        }));
    }

    /**
     * From here down, each accessor reads or writes one field of the current bean and adds no
     * checks.
     */
    public static String getTitle() {
        return publshGoodsBean.getTitle();
    }

    public static void setTitle(String title) {
        publshGoodsBean.setTitle(title);
    }

    public static String getSubTitle() {
        return publshGoodsBean.getSubTitle();
    }

    public static void setSubTitle(String subTitle) {
        publshGoodsBean.setSubTitle(subTitle);
    }

    /** The pictures, with "" as the add cell. */
    public static ArrayList<String> getCommodity() {
        // Kept in the bean, so it is saved with a draft's JSON and restored by initDate.
        return publshGoodsBean.getCommodity();
    }

    public static void setCommodity(ArrayList<String> commodity) {
        publshGoodsBean.setCommodity(commodity);
    }

    public static FindGoodsCategoryBean.DataBean getCommodityCategory() {
        return publshGoodsBean.getCommodityCategory();
    }

    public static void setCommodityCategory(FindGoodsCategoryBean.DataBean category) {
        // A platform goods category, stored separately from the store's own category set through
        // setFenLeiDateBean.
        publshGoodsBean.setCommodityCategory(category);
    }

    public static FindStoreStatusAuthenticationBean.DataBean getBrand() {
        return publshGoodsBean.getBrand();
    }

    public static void setBrand(FindStoreStatusAuthenticationBean.DataBean brand) {
        publshGoodsBean.setBrand(brand);
    }

    /** The goods category in the store. */
    public static FindStoreGoodsTypeQueryBean.DataBean getFenLeiDateBean() {
        // Maps to the bean's dataBean field, so the name differs between the two layers.
        return publshGoodsBean.getDataBean();
    }

    public static void setFenLeiDateBean(FindStoreGoodsTypeQueryBean.DataBean dataBean) {
        publshGoodsBean.setDataBean(dataBean);
    }

    /** The freight template. */
    public static FindFreightTemplateDetailsBean.DataBean getYunFei() {
        // Maps to the bean's freight field.
        return publshGoodsBean.getFreight();
    }

    public static void setYunFei(FindFreightTemplateDetailsBean.DataBean freight) {
        publshGoodsBean.setFreight(freight);
    }

    /**
     * Three specification slots are kept: guige, guige1 and guige2. Each holds one picked row or
     * null.
     */
    public static FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige() {
        return publshGoodsBean.getGuige();
    }

    public static void setGuige(FindGoodsAttributeByTypeBean.DataBean.RowsBean guige) {
        publshGoodsBean.setGuige(guige);
    }

    public static FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige1() {
        return publshGoodsBean.getGuige1();
    }

    public static void setGuige1(FindGoodsAttributeByTypeBean.DataBean.RowsBean guige1) {
        publshGoodsBean.setGuige1(guige1);
    }

    public static FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige2() {
        return publshGoodsBean.getGuige2();
    }

    public static void setGuige2(FindGoodsAttributeByTypeBean.DataBean.RowsBean guige2) {
        publshGoodsBean.setGuige2(guige2);
    }

    /** The specification names to pick from, with the picked ones marked. */
    public static List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> getGuiGeBeans() {
        // Maps to the bean's rowsBeans field.
        return publshGoodsBean.getRowsBeans();
    }

    public static void setGuiGeBeans(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> rowsBeans) {
        publshGoodsBean.setRowsBeans(rowsBeans);
    }

    public static List<SpecificationsGoodsBean> getSpecificationsGoodsBeans() {
        // The per-specification entries built from the picked names.
        return publshGoodsBean.getSpecificationsGoodsBeans();
    }

    public static void setSpecificationsGoodsBeans(List<SpecificationsGoodsBean> beans) {
        publshGoodsBean.setSpecificationsGoodsBeans(beans);
    }

    /** The detail pictures, comma-separated. */
    public static String getProductDetails() {
        return publshGoodsBean.getProductDetails();
    }

    public static void setProductDetails(String productDetails) {
        publshGoodsBean.setProductDetails(productDetails);
    }

    /**
     * Raw List: element types are not checked, so callers cast what they read.
     */
    public static List getProductDetailsList() {
        return publshGoodsBean.getProductDetailsList();
    }

    public static void setProductDetailsList(List productDetailsList) {
        publshGoodsBean.setProductDetailsList(productDetailsList);
    }
}
