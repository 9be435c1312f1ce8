// Stand-in for the update-check library (Cretin), which no registry here serves. init keeps the
// app's settings: the address of the version endpoint and the transition class its answer is read
// into. check() asks that address and, when its version code is above the installed one, shows a
// dialog offering that version; 立即更新 opens its download address. The request method, the
// show type and ignoring a version are kept and not used.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cretin.www.cretinautoupdatelibrary.interfaces.UpdateEntity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * check() reads the static settings that init stored, so init must run first. The answer is parsed
 * on OkHttp's worker thread into a new instance of the transition object's class. Only that class
 * is used, never the object itself. The dialog is then built on the main thread, so the context
 * given to getInstance must be one that can show a dialog.
 */
public class CretinAutoUpdateUtils {
    private static Builder config;
    private final Context context;

    private CretinAutoUpdateUtils(Context context) {
        this.context = context;
    }

    public static CretinAutoUpdateUtils getInstance(Context context) {
        return new CretinAutoUpdateUtils(context);
    }

    public void check() {
        new OkHttpClient().newCall(new Request.Builder().url(config.baseUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("CretinAutoUpdate", "version check failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final UpdateEntity update = (UpdateEntity) new Gson().fromJson(response.body().string(), config.transition.getClass());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        offer(update);
                    }
                });
            }
        });
    }

    private void offer(final UpdateEntity update) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (config.showLog) {
            Log.i("CretinAutoUpdate", "installed " + installed + ", offered " + update.getVersionCode());
        }
        if (update.getVersionCode() <= installed) {
            return;
        }
        new AlertDialog.Builder(context)
                .setIcon(config.iconRes)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getUpdateLog())
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl()))))
                .setNegativeButton("以后再说", null)
                .show();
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
