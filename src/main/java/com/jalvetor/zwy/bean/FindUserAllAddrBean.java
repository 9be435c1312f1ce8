/*
 * Maps a page of saved delivery addresses into rows of name, phone, region parts, detail address,
 * default mark and coordinates. Only the row class is Serializable. That is enough to pass one row
 * alone, since its fields are Strings and primitives, but the page and data classes cannot be
 * serialized.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's delivery addresses (shop/userReceiveAddress/findUserAllAddr). A row goes
 * to the address editor as a Serializable extra.
 */
public class FindUserAllAddrBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private int id;
            private String name;
            private String phoneNumber;
            private String province;
            private String city;
            private String region;
            private String detailAddress;
            /**
             * An int, not a boolean, so a default-address test compares numbers; an absent value
             * reads as 0.
             */
            private int defaultStatus;
            /**
             * Doubles, so a missing coordinate reads as 0.0, which is a real point and cannot be
             * told apart from a stored zero.
             */
            private double latitude;
            private double longitude;

            public int getId() {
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

            public int getDefaultStatus() {
                return defaultStatus;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
