/*
 * Maps a store's front page: the data object carries distance, fee texts, location, certification,
 * owner and licence fields, a list of shipping methods, and a nested object with the announcement,
 * score, sales, focus state, business days and hours and phone. Every value is read-only. All
 * numbers and coordinates are kept as text, so callers parse them before any arithmetic or map
 * use.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * A store's shop-front, from shop/pmsStore/findStoreFeint: distance, fees, shipping methods and notice.
 */
public class FindStoreFeintBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text as received; any unit or formatting comes with the value, not from this class.
         */
        private String distance;
        /**
         * startPostage, deliveryCost and freeDistributionFee are three separate texts; nothing
         * here relates one to another, so any comparison between them needs parsing first.
         */
        private String startPostage;
        private String deliveryCost;
        private String freeDistributionFee;
        private List<StoreShippingMethodVoListBean> storeShippingMethodVoList;
        private StoreInfoGongGaoBean storeInfoGongGao;
        private String areaInfo;
        private String storeAddress;
        /**
         * Primitive boolean, so an absent value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean certificationFlag;
        private String userId;
        private String nickName;
        /**
         * Coordinates are text; Double.parseDouble turns "30.5" into 30.5 but throws on null or an
         * empty string.
         */
        private String latitude;
        private String longitude;
        private String storeLicense;

        public String getDistance() {
            return distance;
        }

        public String getStartPostage() {
            return startPostage;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public String getFreeDistributionFee() {
            return freeDistributionFee;
        }

        public List<StoreShippingMethodVoListBean> getStoreShippingMethodVoList() {
            return storeShippingMethodVoList;
        }

        public StoreInfoGongGaoBean getStoreInfoGongGao() {
            return storeInfoGongGao;
        }

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public boolean isCertificationFlag() {
            return certificationFlag;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getStoreLicense() {
            return storeLicense;
        }

        public static class StoreInfoGongGaoBean {
            private String storeAnnouncement;
            private String score;
            private String monthSales;
            private String focusOn;
            /**
             * businessWeek, businessStartHour and businessEndHour are separate texts; this class
             * does not check that the start comes before the end or that the days parse.
             */
            private String businessWeek;
            private String businessStartHour;
            private String businessEndHour;
            private String storeThePhone;

            public String getStoreAnnouncement() {
                return storeAnnouncement;
            }

            public String getScore() {
                return score;
            }

            public String getMonthSales() {
                return monthSales;
            }

            /**
             * Text, not boolean, so any yes/no test on focusOn compares strings.
             */
            public String getFocusOn() {
                return focusOn;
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

            public String getStoreThePhone() {
                return storeThePhone;
            }
        }

        public static class StoreShippingMethodVoListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
