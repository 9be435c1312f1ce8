/*
 * Base for store-settings fragments that upload a photo. upload turns a path or URI string into a
 * File, sends it as a multipart part named "file" through HttpSubscribe.upload, and reports the
 * result through the photoBeanLsn callback: the parsed data string on success, or the fixed text
 * "出错了" plus a toast on failure. The callback must be set with setPhotoBeanOnLsn before upload is
 * called. The progress-dialog helpers act only once a subclass has assigned progressDialog.
 */
package com.jalvetor.zwy.view.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 店铺设置中Fragment的基本类
 */
public class BaseSetShopFragment extends BaseFragment {
    public PhotoBean photoBean;
    /**
     * Called on both success and failure of an upload.
     */
    public photoBeanLsn photoBeanOnLsn;

    /**
     * Stays null until a subclass creates it; while null, showing and dismissing do nothing.
     */
    public ProgressDialog progressDialog = null;

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * 回调方法
     */
    public interface photoBeanLsn {
        public void photoBeanOnLsn(String url);
    }

    public void setPhotoBeanOnLsn(photoBeanLsn photoBeanOnLsn) {
        this.photoBeanOnLsn = photoBeanOnLsn;
    }

    /**
     * 照片上传方法
     * @param photoPath
     */
    public void upload(String photoPath) {
        File curFile = null;
        try {
            // photoPath must be a file URI; java.net.URI rejects paths with characters such as
            // spaces, which Android's Uri keeps.
            URI curFileURI = new URI(photoPath);
            curFile = new File(curFileURI);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            curFile = new File(Uri.parse(photoPath).getPath());
        }
        // MultipartBody.Part is used to send also the actual file name
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), curFile);
        // The server receives the file under the field name "file", with the local file name as
        // its filename.
        HttpSubscribe.upload(MultipartBody.Part.createFormData("file", curFile.getName(), requestFile), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A plain Gson is used here, not baseGson, so IntTypeAdapter does not apply to
                // this response.
                Gson gson = new Gson();
                photoBean = gson.fromJson(result,PhotoBean.class);
                // The data field of the response is passed to the callback as the uploaded photo's
                // URL string.
                photoBeanOnLsn.photoBeanOnLsn((photoBean.getData()));
            }

            @Override
            public void onFault(String message) {
                photoBeanOnLsn.photoBeanOnLsn(("出错了"));
                Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public View initView() {
        // Returns null, so this base class has no view of its own; subclasses that need one
        // override initView.
        return null;
    }
}
