/*
 * Shows the recommendation reward balance and leads to the withdrawal and detail screens. onCreate
 * uses the "web" extra to decide whether leaving should reopen a web page. init then binds the
 * title bar and fetches the balance, and initLsn attaches one click listener class to the three
 * tappable views. The balance is fetched again on every resume. The parsed response is kept in
 * bean so that a withdraw tap can pass its data value on as "allAmount".
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ZwyHeadBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import org.json.JSONException;

public class RecAwardActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private TextView titleMore;

    private RelativeLayout titleBackBtn;
    private TextView rec_awrd_cashwith_btn;
    private TextView rec_awrd_price;
    private Bundle extras;
    /**
     * True only when the launching intent carried a non-empty "web" string, so extras is non-null
     * whenever the back paths read it again.
     */
    boolean ynweb=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        extras=getIntent().getExtras();
        // A missing bundle and a missing or empty "web" key both mean no web return; the ""
        // default keeps equals from running on null.
        if (extras==null||(extras!=null&&extras.getString("web","").equals(""))){
            ynweb=false;
        }else {
            ynweb=true;
        }
        setContentView(R.layout.activity_rec_awrd);

        init();
        initLsn();
    }

    @Override
    public void onBackPressed() {
        if (ynweb){
            // Instead of returning to the previous screen, this opens WebViewActivity with the
            // saved url and closes this one.
            startActivity(new Intent(this,WebViewActivity.class).putExtra("url",extras.getString("web","")));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleMore = findViewById(R.id.title_more);

        titleBackBtn = findViewById(R.id.title_back_btn);
        rec_awrd_cashwith_btn = findViewById(R.id.rec_awrd_cashwith_btn);
        rec_awrd_price = findViewById(R.id.rec_awrd_price);

        // Title texts are fixed here, and the right-hand "明细" text also serves as the button to
        // the detail screen.
        titleName.setText("推荐奖励金");
        titleName.setTextColor(Color.WHITE);
        titleMore.setText("明细");
        titleMore.setTextSize(14);
        titleMore.setTextColor(Color.WHITE);

        titleBg.setBackgroundResource(R.color.zwy_main);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
    }

    @Override
    protected void init() {
        findById();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
        // A second request runs 500 ms after the immediate one. On first launch this makes three
        // balance requests, counting the one from init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setData();
            }
        },500);
    }

    private void setData() {
        HttpSubscribe.getRecommendUserAmount(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // bean stays null until a response parses; the withdraw button reads
                // bean.getData(), so it ignores taps before the first success.
                ZwyHeadBean zwyHeadBean = baseGson.fromJson(data, ZwyHeadBean.class);
                if (zwyHeadBean != null) {
                    bean = zwyHeadBean;
                    // Shows the raw data value after "¥ " with no number formatting.
                    rec_awrd_price.setText("¥ "+bean.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private ZwyHeadBean bean;
    @Override
    protected void initLsn() {
        // Each view gets its own listener instance, and all of them branch on the view id inside
        // RecAwardOnClickLsn.
        titleBackBtn.setOnClickListener(new RecAwardOnClickLsn());
        rec_awrd_cashwith_btn.setOnClickListener(new RecAwardOnClickLsn());
        titleMore.setOnClickListener(new RecAwardOnClickLsn());
    }

    class RecAwardOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.title_back_btn:
                    if (ynweb){
                        startActivity(new Intent(RecAwardActivity.this,WebViewActivity.class).putExtra("url",extras.getString("web","")));
                        finish();
                    }else {
                        finish();
                    }
                    break;
                case R.id.rec_awrd_cashwith_btn:
                    if (bean == null) break;
                    // Passes the balance string as received, and RecCashWithdrawalActivity shows
                    // it unchanged.
                    startActivity(new Intent(RecAwardActivity.this,RecCashWithdrawalActivity.class).putExtra("allAmount",bean.getData()));
                    break;
                case R.id.title_more:
                    startActivity(new Intent(RecAwardActivity.this,RecAwardDetailedActivity.class));
                    break;
            }
        }
    }
}
