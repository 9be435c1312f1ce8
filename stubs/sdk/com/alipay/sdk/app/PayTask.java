// Stand-in for Alipay's PayTask (billing), which can't be had here: no Alipay app or account pays
// anything, so every payment answers unpaid, resultStatus "6001" (the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocks like the real one does; answers the order it was given as not paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成：" + orderInfo);
        return result;
    }
}
