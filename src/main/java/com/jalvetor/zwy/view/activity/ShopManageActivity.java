/*
 * Shows a store-management menu with a blue title bar and three entries that open the store
 * detail, transaction and business-scope screens. onCreate sets the layout, binds the views
 * through init, then attaches listeners through initLsn. One click listener class handles every
 * view by id, and the back button just finishes the activity.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;

/**
 * 店铺管理
 */

public class ShopManageActivity extends WorkActivity {
    //title
    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleName;
    private TextView titleBg;
    private RelativeLayout shop_manage_information_btn;
    private RelativeLayout shop_manage_transaction_btn;
    private RelativeLayout shop_manage_scope_business_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopmanage);
        // init must run before initLsn, since the listeners are attached to views that findById
        // looks up.
        init();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        shop_manage_information_btn = (RelativeLayout) findViewById(R.id.shop_manage_information_btn);
        shop_manage_transaction_btn = (RelativeLayout) findViewById(R.id.shop_manage_transaction_btn);
        shop_manage_scope_business_btn = (RelativeLayout) findViewById(R.id.shop_manage_scope_business_btn);
        titleName.setText("店铺管理");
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
        // Each view gets its own listener instance; the class has no fields, so all instances
        // behave alike.
        titleBackBtn.setOnClickListener(new ShopManageOnClickLsn());
        shop_manage_information_btn.setOnClickListener(new ShopManageOnClickLsn());
        shop_manage_transaction_btn.setOnClickListener(new ShopManageOnClickLsn());
        shop_manage_scope_business_btn.setOnClickListener(new ShopManageOnClickLsn());
    }

    /**
     * 点击监听
     */
    class ShopManageOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids not listed are ignored. Each menu entry opens its screen without extras and
            // leaves this activity on the back stack beneath it.
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.shop_manage_information_btn:
                    startActivity(new Intent(ShopManageActivity.this, ShopManageDetailActivity.class));
                    break;
                case R.id.shop_manage_transaction_btn:
                    startActivity(new Intent(ShopManageActivity.this, ShopTransactionActivity.class));
                    break;
                case R.id.shop_manage_scope_business_btn:
                    startActivity(new Intent(ShopManageActivity.this, ScopeBusinessActivity.class));
                    break;
            }
        }
    }
}
