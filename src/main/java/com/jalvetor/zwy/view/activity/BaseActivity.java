/*
 * Screens derive from it: onCreate adds the screen to ZwyApplication's list, builds a Gson that
 * reads int and Integer fields through IntTypeAdapter, and reads the storeId saved under "storeId"
 * (0 when none); onDestroy takes the screen off the list. This class never calls init or initLsn,
 * so subclasses set their layout and then call both themselves. The network helpers send requests
 * through HttpSubscribe and hear back through an OnSuccessAndFaultListener. An upload's result
 * reaches the screen only through the single photoBeanLsn set by setPhotoBeanOnLsn.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Base of the app's screens: keeps the screen in ZwyApplication's list while it lives, and gives
 * the shared Gson, the current store's id, the IM connection, the push device binding, saving to
 * the gallery and image upload.
 */
public abstract class BaseActivity extends FragmentActivity {
    public Gson baseGson;//基础gson解析框架
    /**
     * Read once in onCreate, so a later change to the saved value is not seen until the screen is
     * created again.
     */
    public int storeId;//当前店铺ID
    /**
     * Only one listener is held: each setPhotoBeanOnLsn call replaces the last, and with null the
     * upload result is not passed on.
     */
    private photoBeanLsn photoBeanLsn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZwyApplication.addActivity(this);
        // Both the primitive and the boxed int type are registered, so fields of either kind go
        // through IntTypeAdapter.
        baseGson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .create();
        storeId = ShareUtils.getInt(this, "storeId", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZwyApplication.delActivity(this);
    }

    /**
     * Finds the views and loads data; each subclass shown calls it from its own onCreate after
     * setContentView and before initLsn.
     */
    protected abstract void init();

    protected abstract void initLsn();

    //连接即时通讯
    public void connect(String token) {
        // The callbacks only log, so nothing on screen changes whether the connection succeeds or
        // fails.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("BaseActivity", "IM token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.e("BaseActivity", "IM connected:" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("BaseActivity", "IM connect error:" + errorCode);
            }
        });
    }

    //绑定推送设备
    public void postDeviceBind() {
        // Sends the push SDK's client id for this device; success needs no handling and a failure
        // is only logged.
        HttpSubscribe.deviceBind(PushManager.getInstance().getClientid(this), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("BaseActivity", "deviceBind:" + errorMsg);
            }
        }));
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder and tells the gallery. Returns 2 when it
     * was saved, 1 when it wasn't.
     */
    public int saveImageToGallery(Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A missing folder is created; if storage is unavailable (null) or the folder can't be
        // made, it returns 1 without writing anything.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return 1;
        }
        // The name is the current time in milliseconds plus .jpg, so two saves get distinct names
        // unless they fall in the same millisecond.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on every path, including the early return when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return 1;
            }
        } catch (IOException e) {
            return 1;
        }
        // The scan request is sent only after the stream is closed, so the scanner sees the whole
        // file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return 2;
    }

    /**
     * Uploads the image at a "file:" URI; the stored image's name goes to the photoBeanLsn.
     */
    public void upload(String url) {
        File file;
        try {
            // File(URI) accepts only an absolute, hierarchical file: URI; a string that doesn't
            // parse, or a URI of another form, ends in the toast and no request is sent.
            file = new File(new URI(url));
        } catch (URISyntaxException | IllegalArgumentException e) {
            Toast.makeText(this, "图片地址错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is sent as multipart form part "file", carrying the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpSubscribe.upload(part, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A fresh Gson is used here rather than baseGson; the reply's getData value is
                // what the listener receives.
                PhotoBean photoBean = new Gson().fromJson(result, PhotoBean.class);
                if (photoBeanLsn != null) {
                    photoBeanLsn.photoBeanOnLsn(photoBean.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(BaseActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    public void setPhotoBeanOnLsn(photoBeanLsn photoBeanLsn) {
        this.photoBeanLsn = photoBeanLsn;
    }

    public interface photoBeanLsn {
        void photoBeanOnLsn(String url);
    }
}
