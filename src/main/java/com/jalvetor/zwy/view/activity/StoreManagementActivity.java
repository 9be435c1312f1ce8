/*
 * Shows a store-management screen with a title and a region button. onCreate sets the layout, init
 * finds and labels the views, and initLsn attaches one listener class to both the title icon and
 * the button.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class StoreManagementActivity extends WorkActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout store_manager_region_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up title_name, title_back and the
        // region button in it.
        setContentView(R.layout.activity_store_manager);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        store_manager_region_btn = findViewById(R.id.store_manager_region_btn);
        titleName.setText("管理店铺");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new StoreManagerOnClickLsn());
        store_manager_region_btn.setOnClickListener(new StoreManagerOnClickLsn());
    }

    class StoreManagerOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the title_back id has a case, and it closes the screen. A click from the region
            // button reaches this switch but matches no case.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    }
}
