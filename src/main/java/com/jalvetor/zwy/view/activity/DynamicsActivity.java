/*
 * Loads the dynamics layout, sets its title and shows the launcher icon on the back view; tapping
 * that view finishes the activity, and no other view is given a click handler.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

/**
 * 我的动态界面
 */
public class DynamicsActivity extends BaseActivity {


    private TextView titleBack;
    private TextView titleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("我的动态");
    }

    @Override
    protected void initLsn() {
        // init must run first because it binds titleBack, the view this listener is attached to.
        titleBack.setOnClickListener(new DynamicsOnClickLsn());
    }

    class DynamicsOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
