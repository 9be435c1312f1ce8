/*
 * Shows the "订单收益" screen, sets its title, and closes it when the title's back view is tapped.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

/**
 *  订单收益界面
 *
 */
public class OrderBenefitActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_benefit);
        init();
        initLsn();
    }

    /**
     * 布局控件id
     */
    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleName.setText("订单收益");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        // The listener sits on the title_back view itself rather than on a title_back_btn
        // container, so onClick checks the title_back id.
        titleBack.setOnClickListener(new OrderBenefitOnClickLsn());
    }


    class OrderBenefitOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any other view id is ignored.
            if (v.getId() == R.id.title_back) {
                OrderBenefitActivity.this.finish();
            }
        }
    }
}
