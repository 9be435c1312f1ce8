/*
 * Creating a PayUtils is the whole entry point, because the constructor builds the popup and shows
 * it at once. The chosen payment app lives in the mutable payType field. The checkboxes write it,
 * and pay() reads it twice: once to pick the request and again, when the server answers, to decide
 * how to parse that answer. Alipay runs on a worker thread and posts its result map to mHandler on
 * the main looper, which turns it into onSuccess or onFail. A server fault only shows a toast and
 * never reaches the listener.
 */
package com.jalvetor.zwy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AppPayAiLiBean;
import com.jalvetor.zwy.bean.WXPayBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an amount with WeChat or Alipay. Made, it shows its pay popup (commonPopupWindowFuKuang)
 * over the given view; the popup's pay button asks the server for a payment of the type (1: a
 * purchase order, by the id; 2: the store's service charge, for the months in the id; 3: a top-up
 * of the store's deposit) and hands it to the chosen app. Alipay's answer goes to the listener;
 * WeChat's comes back through WXPayEntryActivity as a MsgWxOnSuccess event, and a request that
 * WeChat does not take fails at once.
 */
public class PayUtils {
    /**
     * Public so callers can dismiss the popup; initPpWindow assigns it before the constructor
     * shows it.
     */
    public CommonPopupWindow commonPopupWindowFuKuang;
    private final Context context;
    private final Activity activity;
    private final String id;
    private final String money;
    private final int type;
    private final String storeId;
    private final OnSuccessLsn onSuccessLsn;
    /** "2" is WeChat, "1" Alipay, as in the order screens. */
    private String payType = "2";

    /**
     * onSuccess comes only from mHandler, for Alipay status "9000". onFail comes from any other
     * Alipay status or from WeChat refusing the request.
     */
    public interface OnSuccessLsn {
        void onSuccess();

        void onFail();
    }

    /**
     * initPpWindow must run before the two popup calls below, since it is what creates
     * commonPopupWindowFuKuang. The popup is anchored to view at the bottom, and the background is
     * dimmed to level 0.5.
     */
    public PayUtils(Context context, Activity activity, String id, String money, View view, int type, String storeId, OnSuccessLsn onSuccessLsn) {
        this.context = context;
        this.activity = activity;
        this.id = id;
        this.money = money;
        this.type = type;
        this.storeId = storeId;
        this.onSuccessLsn = onSuccessLsn;
        initPpWindow();
        commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
        commonPopupWindowFuKuang.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initPpWindow() {
        commonPopupWindowFuKuang = new CommonPopupWindow.Builder(context)
                .setView(R.layout.ppwindow_recharge_news)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView closeBtn = (ImageView) view.findViewById(R.id.ppwindow_recharge_close_btn);
                        TextView tv_zhifu = (TextView) view.findViewById(R.id.tv_zhifu);
                        TextView priceTv = (TextView) view.findViewById(R.id.ppwindow_recharge_price);
                        final CheckBox wxCheck = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check);
                        final CheckBox aliCheck = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check1);
                        // The same money string is sent as "amount" for types 2 and 3.
                        priceTv.setText("¥" + money);
                        // The two boxes are one choice: ticking one unticks the other.
                        View.OnClickListener choose = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click has already toggled the box, so isChecked() is its new
                                // state. Ticking WeChat gives true == true, so WeChat is chosen.
                                // Unticking WeChat gives true == false, so Alipay is chosen.
                                // Ticking Alipay gives false == true, so Alipay is chosen. Either
                                // way exactly one box ends up ticked.
                                boolean wx = (v == wxCheck) == ((CheckBox) v).isChecked();
                                payType = wx ? "2" : "1";
                                wxCheck.setChecked(wx);
                                aliCheck.setChecked(!wx);
                            }
                        };
                        wxCheck.setOnClickListener(choose);
                        aliCheck.setOnClickListener(choose);
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing only dismisses the popup; the listener is not told.
                                commonPopupWindowFuKuang.dismiss();
                            }
                        });
                        tv_zhifu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pay();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Builds a single subscriber for whichever request the type selects, so the answer is handled
     * the same way for all three types.
     */
    private void pay() {
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The answer's shape follows payType. For Alipay, data is the order string handed
                // to PayTask; for WeChat, it is a bean of signed request fields.
                if (payType.equals("1")) {
                    aliPay(new Gson().fromJson(result, AppPayAiLiBean.class).getData());
                } else {
                    wxPay(new Gson().fromJson(result, WXPayBean.class).getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Concatenating with "" turns a null message into the text "null" rather than
                // passing null to the toast.
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        // A purchase order sends only the id and payType; storeId and money are not sent.
        if (type == 1) {
            HttpSubscribe.appPay(id, payType, sub);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("payType", payType);
        map.put("storeId", storeId);
        map.put("amount", money);
        // Any type other than 1 or 2 falls through to the deposit top-up. Type 2 adds the id as
        // "month".
        if (type == 2) {
            map.put("month", id);
            HttpSubscribe.ServiceAppPay(map, sub);
        } else {
            HttpSubscribe.paymentCashPledge(map, sub);
        }
    }

    private void wxPay(WXPayBean.DataBean data) {
        // The API object is created without an app id and then registered with the appid the
        // server returned.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        // PayReq fields are strings, so the numeric timestamp is concatenated into one.
        req.timeStamp = "" + data.getTimestamp();
        req.sign = data.getSign();
        // false means WeChat did not take the request. true only means the request was handed
        // over; the outcome arrives later by another route.
        if (!msgApi.sendReq(req)) {
            onSuccessLsn.onFail();
        }
    }

    private void aliPay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The result map travels as msg.obj. handleMessage does not look at the what value
                // 1.
                mHandler.obtainMessage(1, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Bound to the main looper, so the listener runs on the UI thread even though the result is
     * posted from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // TextUtils.equals copes with a null status, so a null result map ends in onFail.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                onSuccessLsn.onSuccess();
            } else {
                onSuccessLsn.onFail();
            }
        }
    };
}
