// Stand-in for the update-check library (Cretin), which no registry here serves. init keeps the
// app's settings: the address of the version endpoint and the transition class its answer is read
// into.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

public class CretinAutoUpdateUtils {
    private static Builder config;

    public static CretinAutoUpdateUtils getInstance(Context context) {
        return new CretinAutoUpdateUtils();
    }

    /** Not yet written: asking the version endpoint and offering a newer build comes with the home's update-check job. */
    public void check() {
    }

    public static void init(Builder builder) {
        config = builder;
    }

    public static class Builder {
        String baseUrl;
        boolean ignoreThisVersion;
        int showType;
        int iconRes;
        boolean showLog;
        int requestMethod;
        Object transition;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setIgnoreThisVersion(boolean ignoreThisVersion) {
            this.ignoreThisVersion = ignoreThisVersion;
            return this;
        }

        public Builder setShowType(int showType) {
            this.showType = showType;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setRequestMethod(int requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder setTransition(Object transition) {
            this.transition = transition;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
