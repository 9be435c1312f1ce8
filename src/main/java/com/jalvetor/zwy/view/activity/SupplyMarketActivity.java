/*
 * Shows a titled supply-market screen whose only action is closing it from the title icon. It
 * extends BaseActivity and follows the same order in onCreate: layout, then init, then initLsn.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class SupplyMarketActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_market);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        // Only runs if init is called; onCreate calls it after setting the layout.
        titleName.setText("供货市场");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        // The listener sits on title_back itself, which is the id the switch checks, so a tap on
        // the icon finishes the activity.
        titleBack.setOnClickListener(new SupplyMarketOnClickLsn());
    }

    class SupplyMarketOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    }
}
