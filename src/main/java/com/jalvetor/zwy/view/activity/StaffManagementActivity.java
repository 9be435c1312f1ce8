/*
 * Inflates activity_staff_manager, sets the title text and uses the launcher icon as the back
 * view, which closes the screen when tapped.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

/*
员工管理
 */
public class StaffManagementActivity extends BaseActivity {
    private TextView titleName;
    private TextView titleBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_manager);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleName.setText("员工管理");
        titleBack.setBackgroundResource(R.mipmap.ic_launcher);
    }

    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new StaffManagerOnClickLsn());
    }

    /**
     * Single handler for the screen; only the title_back id has a case, and any other view id is
     * ignored.
     */
    class StaffManagerOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    }
}
