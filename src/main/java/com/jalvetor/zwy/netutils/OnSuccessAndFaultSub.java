/*
 * RetrofitFactory.toSubscribe subscribes this observer, so onNext, onError and onComplete run on
 * the main thread. onStart, when subscribed, shows the optional dialog. onNext picks one of the
 * listener's two methods, and onError or onComplete close the dialog again. The listener is
 * required by both constructors and is never null-checked.
 */
package com.jalvetor.zwy.netutils;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

/**
 * Reads the server's envelope {"code":200,"message":"...","data":...}: code 200 hands the whole
 * body to onSuccess, any other code its message to onFault, and so does a failed request. Made
 * with a Context, it shows a progress dialog while the request runs.
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {
    private final OnSuccessAndFaultListener mOnSuccessAndFaultListener;
    private ProgressDialog progressDialog;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        // Only this constructor creates a dialog; the one-argument form leaves it null, and every
        // use checks for that.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
    }

    @Override
    protected void onStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            // The body can be read only once, so this one string is both parsed and handed to
            // onSuccess.
            String result = body.string();
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when code is missing, and it turns "200" as a string into 200. So
            // {"code":"500","message":"x"} calls onFault("x"), and a missing message gives
            // onFault("").
            if (jsonObject.optInt("code") == 200) {
                mOnSuccessAndFaultListener.onSuccess(result);
            } else {
                mOnSuccessAndFaultListener.onFault(jsonObject.optString("message"));
            }
        } catch (IOException | JSONException e) {
            mOnSuccessAndFaultListener.onFault("数据解析错误：" + e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog closes first, so it goes away even if onFault throws.
        dismissProgressDialog();
        mOnSuccessAndFaultListener.onFault("网络连接失败：" + e.getMessage());
    }

    @Override
    public void onComplete() {
        // onNext leaves the dialog open; it closes here, after the single body has been handled.
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
