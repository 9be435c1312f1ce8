/*
 * Sets up a bare distributor-management screen: init binds the title views, sets the title text
 * and puts the launcher icon on the back view, and initLsn makes a tap on that view finish the
 * activity.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class  DistributorManagementActivity extends BaseActivity {


    private TextView titleName;
    private TextView titleBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_manager);
        init();
        initLsn();

    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleName.setText("分销商管理");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        // Only the title back view gets a listener; any other id falls to the default branch and
        // does nothing.
        titleBack.setOnClickListener(new DistributorOnClickLsn());
    }

    class DistributorOnClickLsn implements View.OnClickListener {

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
