/*
 * Wraps the version endpoint's envelope and hands the four fields inside data to the update
 * library through the UpdateEntity getters it calls.
 */
package com.jalvetor.zwy.bean;

import com.cretin.www.cretinautoupdatelibrary.interfaces.UpdateEntity;

/**
 * The version endpoint's answer, as the update check reads it.
 */
public class UpdateModel implements UpdateEntity {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int getVersionCode() {
        // With no data the version code reads 0 and the three strings read null, so a missing
        // payload never throws here.
        return data == null ? 0 : data.versionCode;
    }

    @Override
    public String getVersionName() {
        return data == null ? null : data.versionName;
    }

    @Override
    public String getDownloadUrl() {
        return data == null ? null : data.downloadUrl;
    }

    @Override
    public String getUpdateLog() {
        return data == null ? null : data.updateLog;
    }

    /**
     * The fields have no getters; the outer class can still read them because it encloses this
     * nested class.
     */
    public static class DataBean {
        private int versionCode;
        private String versionName;
        private String downloadUrl;
        private String updateLog;
    }
}
