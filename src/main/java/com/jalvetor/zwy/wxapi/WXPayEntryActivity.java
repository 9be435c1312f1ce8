/*
 * Receives the result that the WeChat SDK sends back after a payment request. onCreate and
 * onNewIntent pass the intent to IWXAPI.handleIntent, which calls onResp. onResp posts pay results
 * on the default EventBus as MsgWxOnSuccess carrying the error code, then closes the screen.
 */
package com.jalvetor.zwy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.zwy.weiget.MsgWxOnSuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment; the result goes to the paying screen as
 * a MsgWxOnSuccess event (errorCode 0 is paid), and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    public interface OnWxSuccessLsn {
        void onWxSuccess();

        void onWxFail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // An intent the SDK does not handle closes the screen at once rather than leaving it
        // empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted; any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MsgWxOnSuccess(resp.errCode));
        }
        finish();
    }
}
