/*
 * Shows a fixed "发布成功" confirmation screen with a blue title bar and a "完成" action; both the back
 * button and that action only close it.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class ReleassSuccessActivity extends WorkActivity {

    private TextView title_more;
    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scope_business_update_success);
        // init must come before initLsn, because the listeners are set on views that findById
        // looks up.
        init();
        initLsn();
    }

    /**
     * 关联组件
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        title_more = (TextView) findViewById(R.id.title_more);
        title_more.setTextSize(14);
        title_more.setText("完成");
        titleName.setText("发布成功");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ReleaseSuccessOnClickLsn());
        title_more.setOnClickListener(new ReleaseSuccessOnClickLsn());
    }

    class ReleaseSuccessOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Both ids finish the activity, so back and 完成 act the same; no result is set for the
            // caller.
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
