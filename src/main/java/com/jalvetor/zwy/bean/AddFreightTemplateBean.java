/*
 * Models a store's freight template: a name, a postage type, a store id, four template-wide
 * pricing strings and a list of per-region entries with the same four pricing strings plus a
 * region. The accessors only store and return values, with no parsing or checks, so callers
 * convert the string amounts and handle a null list themselves.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Freight template form and response. Prices and amounts are kept as strings. The nested item type
 * is Serializable as well, so instances with a non-empty list can be serialized.
 */
public class AddFreightTemplateBean implements Serializable {

    private String id;
    /**
     * The four amount fields stay strings, so a value such as 12.50 keeps its exact text and
     * non-numeric text is stored unchanged.
     */
    private String amountPrice;
    private String defaultAmount;
    private String addAmount;
    private String addAmountPrice;
    /**
     * Stored as text, so no set of allowed postage types is enforced here.
     */
    private String postageType;
    private String storeId;
    private String templateName;
    /**
     * Null until set. The getter hands back the stored list itself, so edits made through it
     * change this template.
     */
    private List<FreightTemplateVoListBean> freightTemplateVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(String amountPrice) {
        this.amountPrice = amountPrice;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public String getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(String addAmount) {
        this.addAmount = addAmount;
    }

    public String getAddAmountPrice() {
        return addAmountPrice;
    }

    public void setAddAmountPrice(String addAmountPrice) {
        this.addAmountPrice = addAmountPrice;
    }

    public String getPostageType() {
        return postageType;
    }

    public void setPostageType(String postageType) {
        this.postageType = postageType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<FreightTemplateVoListBean> getFreightTemplateVoList() {
        return freightTemplateVoList;
    }

    /**
     * Stores the caller's list as is, with no copy, and a null argument clears the list.
     */
    public void setFreightTemplateVoList(List<FreightTemplateVoListBean> freightTemplateVoList) {
        this.freightTemplateVoList = freightTemplateVoList;
    }

    /**
     * Static nested class, so entries can be created without an outer template instance.
     */
    public static class FreightTemplateVoListBean implements Serializable {

        private String id;
        private String amountPrice;
        private String defaultAmount;
        private String addAmount;
        private String addAmountPrice;
        /**
         * Free text; the region format is not checked here.
         */
        private String templateRegion;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmountPrice() {
            return amountPrice;
        }

        public void setAmountPrice(String amountPrice) {
            this.amountPrice = amountPrice;
        }

        public String getDefaultAmount() {
            return defaultAmount;
        }

        public void setDefaultAmount(String defaultAmount) {
            this.defaultAmount = defaultAmount;
        }

        public String getAddAmount() {
            return addAmount;
        }

        public void setAddAmount(String addAmount) {
            this.addAmount = addAmount;
        }

        public String getAddAmountPrice() {
            return addAmountPrice;
        }

        public void setAddAmountPrice(String addAmountPrice) {
            this.addAmountPrice = addAmountPrice;
        }

        public String getTemplateRegion() {
            return templateRegion;
        }

        public void setTemplateRegion(String templateRegion) {
            this.templateRegion = templateRegion;
        }
    }
}
