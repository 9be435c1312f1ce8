/*
 * Base for work screens: on creation it tints the status bar with the blue color resource and
 * leaves init and initLsn empty.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.StatusBarUtil;

public class WorkActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.bluecolor027FFF));
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initLsn() {

    }
}
