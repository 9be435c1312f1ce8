/*
 * Runs the deposit top-up screen: onCreate builds the views through init, reads the current and
 * minimum deposit from the launching Intent, subscribes this activity to EventBus and prepares a
 * popup, then initLsn attaches click handling. The recharge button checks the entered amount and
 * hands it, with the store id, to a new PayUtils object. The result can come back through the
 * PayUtils listener, a MsgWxOnSuccess event or the OnWxSuccessLsn callbacks; each shows a toast,
 * and success closes the screen. onDestroy unregisters from EventBus.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.DoubleFormatTool;
import com.jalvetor.zwy.utils.DoubleTest;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;
import com.jalvetor.zwy.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值保证金界面
 *
 */
public class RechargeActivity extends WorkActivity implements WXPayEntryActivity.OnWxSuccessLsn {
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private TextView recharge_explain, recharge_btn;
    private EditText recharge_bond_edit;
    /**
     * Both deposit fields are filled from Intent extras in findById and stay as text; they are
     * parsed to double only where compared or displayed.
     */
    private String cashPledgeMin = "";//最低保证金
    private String cashPledge = "";//当前保证金
    private CommonPopupWindow commonPopupWindow;//充值弹出框
    private LinearLayout recharge_main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        init();
        initLsn();
    }

    /**
     * findViewById
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        recharge_explain = findViewById(R.id.recharge_explain);
        recharge_btn = findViewById(R.id.recharge_btn);
        recharge_bond_edit = findViewById(R.id.recharge_bond_edit);
        recharge_main = findViewById(R.id.recharge_main);

        titleName.setText("充值保证金");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        cashPledgeMin = getIntent().getStringExtra("cashPledgeMin");
        cashPledge = getIntent().getStringExtra("cashPledge");
        //注册事件总线，接收微信支付结果
        EventBus.getDefault().register(this);

        // The minimum is cut to an int for display, so "500.8" is shown as 500.
        recharge_explain.setText("说明：保证金余额不得低于" + (int) Double.parseDouble(cashPledgeMin) + "元");
        // A parse failure of either extra is logged and leaves the hint unset instead of stopping
        // the screen.
        try {
            // The hint only appears when the current deposit is below the minimum: with cashPledge
            // "320" and cashPledgeMin "500", the difference 180.0 is passed through
            // DoubleTest.fun1 and shown as the hint.
            if (Double.parseDouble(cashPledge) < Double.parseDouble(cashPledgeMin)) {
                recharge_bond_edit.setHint(Html.fromHtml("<small>" + "最低充值金额" + DoubleTest.fun1(Double.parseDouble(cashPledgeMin) - Double.parseDouble(cashPledge)) + "元</small>"));
            }
        } catch (Exception e) {
            Log.e("ERROE", e + "");
        }
    }

    @Override
    protected void init() {
        // findById must run first because the popup and the listeners use views and state it sets
        // up.
        findById();
        initPpWindow();
    }


    @Override
    protected void initLsn() {
        // Each button gets its own RechargeOnClickLsn instance; the shared onClick tells them
        // apart by view id.
        titleBackBtn.setOnClickListener(new RechargeOnClickLsn());
        recharge_btn.setOnClickListener(new RechargeOnClickLsn());

    }
    /**
     * Delivered on the main thread so the toast and finish can touch the UI; errorCode 0 counts as
     * success, any other value keeps the screen open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(final MsgWxOnSuccess msgWxOnSuccess) {
       if(msgWxOnSuccess.errorCode==0){
           Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
           finish();
       }else {
           Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
       }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().removeAllStickyEvents();// 移除所有sticky事件
        // Registration happened once in findById via onCreate, so this single unregister balances
        // it.
        EventBus.getDefault().unregister(this);// 取消注册
        super.onDestroy();
    }

    /**
     * 初始化充值弹出框
     */
    private void initPpWindow() {
        // Built once here and kept in a field; with outside touches disabled, the close icon's
        // handler is the dismiss path set up here.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_recharge)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindow_recharge_close_btn = view.findViewById(R.id.ppwindow_recharge_close_btn);
                        ppwindow_recharge_close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Same outcome as a MsgWxOnSuccess event with errorCode 0: toast, then finish.
     */
    @Override
    public void onWxSuccess() {
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onWxFail() {
        Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击监听
     */
    class RechargeOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.recharge_btn:
                    // The text goes through DoubleFormatTool.parseOrZero, and any value not above
                    // zero stops here with a toast before PayUtils is created.
                    if (DoubleFormatTool.parseOrZero(recharge_bond_edit.getText().toString()) <= 0) {
                        Toast.makeText(RechargeActivity.this, "充值金额必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The raw entered text, not the parsed number, is what PayUtils receives.
                    String money = recharge_bond_edit.getText().toString();
                    LinearLayout linearLayout = recharge_main;
                    // storeId is the field from WorkActivity, turned into a string for the call.
                    String storeId = "" + RechargeActivity.this.storeId;
                    PayUtils.OnSuccessLsn payListener = new PayUtils.OnSuccessLsn() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                        }
                    };
                    // The PayUtils instance is not kept; payListener is its only link back to this
                    // screen.
                    new PayUtils(RechargeActivity.this, RechargeActivity.this, "", money, linearLayout, 3, storeId, payListener);
                    break;
            }
        }
    }
}
