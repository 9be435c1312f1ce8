/*
 * Holds the signed payment parameters from the server's data field, read through getters to fill
 * the client's payment request. Every value is a String exactly as the server sent it.
 */
package com.jalvetor.zwy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of a WeChat PayReq, as the server signed them.
 */
public class WXPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is called packageX and this annotation maps the
         * JSON key "package" onto it.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * The signature covers the other fields as the server set them, so they have to be passed
         * on unchanged.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
