/*
 * Holds a goods listing draft while it is edited. The draft covers titles, image addresses,
 * category, brand, classification id, freight template, the attribute rows guige, guige1, guige2
 * and rowsBeans, spec entries, a store goods type, and the detail text with its list. The
 * constructor fills every field except subTitle with an empty string, an empty list or a new
 * object, so those getters return non-null values until a setter stores null. Getters hand back
 * the stored objects, so callers edit the draft in place, and package-private fields can also be
 * reached directly from this package.
 */
package com.jalvetor.zwy.bean;

import java.util.ArrayList;
import java.util.List;

public class PublishGoodsBean {

    String title;//商品标题
    /**
     * The only field the constructor leaves null, so getSubTitle returns null until it is set.
     */
    String subTitle;

    ArrayList<String> commodity;//商品图片地址
    FindGoodsCategoryBean.DataBean commodityCategory;//商品类别
    FindStoreStatusAuthenticationBean.DataBean brand;//商品品牌
    String classification;//商品分类Id
    FindFreightTemplateDetailsBean.DataBean freight;//配送方式
    String fuguige="";

    /**
     * The only private field; the constructor starts it as an empty list.
     */
    private List<SpecificationsGoodsBean> specificationsGoodsBeans;
    FindGoodsAttributeByTypeBean.DataBean.RowsBean guige;
    FindGoodsAttributeByTypeBean.DataBean.RowsBean guige1;
    FindGoodsAttributeByTypeBean.DataBean.RowsBean guige2;

    List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> rowsBeans;

    FindStoreGoodsTypeQueryBean.DataBean dataBean;

    String productDetails="";
    /**
     * Raw List, so elements of any type can be added and readers must cast them.
     */
    List productDetailsList = new ArrayList<>();//图文详情图片编号

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> getRowsBeans() {
        return rowsBeans;
    }

    public void setRowsBeans(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> rowsBeans) {
        this.rowsBeans = rowsBeans;
    }

    public FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige() {
        return guige;
    }

    public void setGuige(FindGoodsAttributeByTypeBean.DataBean.RowsBean guige) {
        this.guige = guige;
    }

    public List<SpecificationsGoodsBean> getSpecificationsGoodsBeans() {
        return specificationsGoodsBeans;
    }

    public  FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige1() {
            return guige1;
    }

    public void setGuige1( FindGoodsAttributeByTypeBean.DataBean.RowsBean guige1) {
            this.guige1 = guige1;
    }

    public  FindGoodsAttributeByTypeBean.DataBean.RowsBean getGuige2() {
            return guige2;
    }

    public void setGuige2( FindGoodsAttributeByTypeBean.DataBean.RowsBean guige2) {
            this.guige2 = guige2;
    }


    public void setSpecificationsGoodsBeans(List<SpecificationsGoodsBean> specificationsGoodsBeans) {
        this.specificationsGoodsBeans = specificationsGoodsBeans;
    }

    public FindStoreGoodsTypeQueryBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(FindStoreGoodsTypeQueryBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }



    //   实例化对象
    public PublishGoodsBean() {
        // Nested beans start as new, empty instances, so getters return objects whose fields can
        // be filled in directly without null checks.
        title = "";
        commodity = new ArrayList<>();
        commodityCategory = new FindGoodsCategoryBean.DataBean();
        brand = new FindStoreStatusAuthenticationBean.DataBean();
        // Three separate instances, so changing guige leaves guige1 and guige2 untouched.
        guige = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
        guige1 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
        guige2 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
        specificationsGoodsBeans=new ArrayList<>();
        dataBean=new FindStoreGoodsTypeQueryBean.DataBean();
        classification = "";
        freight = new FindFreightTemplateDetailsBean.DataBean();
        fuguige="";
        productDetails="";
        productDetailsList = new ArrayList<>();//图文详情图片编号
        // rowsBeans starts empty and is separate from guige, guige1 and guige2; nothing here keeps
        // them in step.
        rowsBeans=new ArrayList<>();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getCommodity() {
        return commodity;
    }

    public void setCommodity(ArrayList<String> commodity) {
        this.commodity = commodity;
    }

    public FindGoodsCategoryBean.DataBean getCommodityCategory() {
        return commodityCategory;
    }

    public void setCommodityCategory(FindGoodsCategoryBean.DataBean commodityCategory) {
        this.commodityCategory = commodityCategory;
    }

    public FindStoreStatusAuthenticationBean.DataBean getBrand() {
        return brand;
    }

    public void setBrand(FindStoreStatusAuthenticationBean.DataBean brand) {
        this.brand = brand;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public FindFreightTemplateDetailsBean.DataBean getFreight() {
        return freight;
    }

    public void setFreight(FindFreightTemplateDetailsBean.DataBean freight) {
        this.freight = freight;
    }

    public String getFuguige() {
        return fuguige;
    }

    public void setFuguige(String fuguige) {
        this.fuguige = fuguige;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public List getProductDetailsList() {
        return productDetailsList;
    }

    public void setProductDetailsList(List productDetailsList) {
        // Stores the caller's list as is, so later changes to that list show up in this draft.
        this.productDetailsList = productDetailsList;
    }

    //规格
    protected class Specification {
        /**
         * Non-static inner class, so an instance needs an enclosing PublishGoodsBean. Its four
         * fields start non-null and have no accessors.
         */
        String guige = "";//规格名
        String paymoney = "";//金额
        String kucun = "";//库存
        String shopnumber = "";//编号
    }

    //图文内容
    protected class ProductDetails {
        /**
         * Also an inner class that needs an enclosing draft; both of its fields start non-null and
         * are package-private.
         */
        String productPhoto = "";//商品图片
        String text = "";//文字
    }
}
