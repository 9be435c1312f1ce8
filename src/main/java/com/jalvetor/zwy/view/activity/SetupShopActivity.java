/*
 * Shows a shop-opening form with name, contacts and phone fields and a submit button. init binds
 * the views and sets the title, and initLsn attaches one click listener class to both the submit
 * button and the title back view.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class SetupShopActivity extends BaseActivity {

    private EditText setup_shop_name_et;
    private EditText setup_contacts_et;
    private EditText setup_phone_et;
    private TextView setup_submit_btn;
    private TextView titleName;
    private TextView titleBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_shop);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        setup_shop_name_et = (EditText) findViewById(R.id.setup_shop_name_et);
        setup_contacts_et = (EditText) findViewById(R.id.setup_contacts_et);
        setup_phone_et = (EditText) findViewById(R.id.setup_phone_et);
        setup_submit_btn = (TextView) findViewById(R.id.setup_submit_btn);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleName.setText("我要开店");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        // Both views use the same listener class, which decides by view id what to do.
        setup_submit_btn.setOnClickListener(new SetupOnClickLsn());
        titleBack.setOnClickListener(new SetupOnClickLsn());

    }

    class SetupOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the title back view's id closes the activity; the submit button's id matches no
            // branch here.
            if (view.getId() == R.id.title_back) {
                finish();
            }


        }
    }
}
