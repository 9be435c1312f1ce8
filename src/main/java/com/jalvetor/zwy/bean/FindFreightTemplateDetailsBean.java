/*
 * Maps a list of freight templates. Each DataBean holds default terms and a list of
 * FreightTemplateVoListBean region rows with the same four term fields. DataBean and its region
 * rows both implement Serializable, which serializing a DataBean needs because it holds region
 * rows; the outer class does not. Terms are text and must be parsed before any fee is worked out.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's freight templates, from shop/freightTemplate/findFreightTemplateDetails: each one's
 * default terms (so many pieces for a price, then a price for each so many more) and the terms of
 * the regions that have their own. A template is handed to other screens as a Serializable extra.
 */
public class FindFreightTemplateDetailsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * templateId has a setter but no getter, unlike id, so it can be set here but is read back
         * only through direct field access.
         */
        private String templateId;
        private String templateName;
        private String defaultAmount;
        private String amountPrice;
        private String addAmount;
        private String addAmountPrice;
        /**
         * May be null when the answer lists no regions, so guard it before looping.
         */
        private List<FreightTemplateVoListBean> freightTemplateVoList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getDefaultAmount() {
            return defaultAmount;
        }

        public String getAmountPrice() {
            return amountPrice;
        }

        public String getAddAmount() {
            return addAmount;
        }

        public String getAddAmountPrice() {
            return addAmountPrice;
        }

        public List<FreightTemplateVoListBean> getFreightTemplateVoList() {
            return freightTemplateVoList;
        }

        public static class FreightTemplateVoListBean implements Serializable {
            private String id;
            /**
             * One text field for the region; this class does not fix how several regions are held
             * in it.
             */
            private String templateRegion;
            private String defaultAmount;
            private String amountPrice;
            private String addAmount;
            private String addAmountPrice;

            public String getId() {
                return id;
            }

            public String getTemplateRegion() {
                return templateRegion;
            }

            public String getDefaultAmount() {
                return defaultAmount;
            }

            public String getAmountPrice() {
                return amountPrice;
            }

            public String getAddAmount() {
                return addAmount;
            }

            public String getAddAmountPrice() {
                return addAmountPrice;
            }
        }
    }
}
