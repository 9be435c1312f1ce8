/*
 * Shows the result screen after an order is created, holding the order identifier passed in the
 * "data" extra and offering four ways out. onCreate sets the layout, reads the extra, then calls
 * init to find and style the title bar views before initLsn attaches click handlers, since the
 * handlers need those views. Every click path ends in finish(), so this screen never stays on the
 * back stack; two paths first open another screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.StatusBarUtil;

public class KaiDangXiaoQingActivity extends BaseActivity {

    private TextView titleBack, title_more, tv_chakan, tv_jixu, titleName, titleBg;
    private RelativeLayout titleBackBtn;
    /**
     * Starts as "" and is kept as "" when there are no extras, so the detail path below never
     * holds the text "null".
     */
    private String data = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaidangxiaoqing);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bluecolor027FFF));
        // getExtras() returns null when the Intent carries no extras, hence the guard before
        // reading "data".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = bundle.getString("data", "");
        }
        init();
        initLsn();
    }

    @Override
    protected void init() {
        tv_chakan = (TextView) findViewById(R.id.tv_chakan);
        tv_jixu = (TextView) findViewById(R.id.tv_jixu);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        title_more = (TextView) findViewById(R.id.title_more);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);

        titleName.setText("开单结果");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        title_more.setText("完成");
        title_more.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void initLsn() {
        // Each control gets its own listener instance, but all of them dispatch on the view id, so
        // behaviour is the same as sharing one.
        title_more.setOnClickListener(new kdxqOnclick());
        titleBackBtn.setOnClickListener(new kdxqOnclick());
        tv_chakan.setOnClickListener(new kdxqOnclick());
        tv_jixu.setOnClickListener(new kdxqOnclick());
    }

    class kdxqOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_jixu:
                    // Opens DistributorActivity and closes this screen, so pressing back from
                    // there does not return here.
                    startActivity(new Intent(KaiDangXiaoQingActivity.this, DistributorActivity.class));
                    finish();
                    break;
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    finish();
                    break;
                case R.id.tv_chakan:
                    Intent it = new Intent(KaiDangXiaoQingActivity.this, WebViewActivity.class);
                    // The page is given as a path whose orderSn value is data, unencoded; for
                    // example data "A123" yields /workbench/orderDetail?orderSn=A123.
                    it.putExtra("url", "/workbench/orderDetail?orderSn=" + data);
                    startActivity(it);
                    finish();
                    break;
            }
        }
    }
}
