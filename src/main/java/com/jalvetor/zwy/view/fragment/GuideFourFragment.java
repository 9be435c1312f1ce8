/*
 * Shows the fragment_splash_four layout, whose button opens LoginActivity and finishes the hosting
 * activity.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.activity.LoginActivity;

public class GuideFourFragment extends BaseFragment {
    /**
     * Root view set by initView; initData finds the button inside it, so initView must run first.
     */
    private View view;
    private TextView guide_four_pass_btn;

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_splash_four, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        guide_four_pass_btn = (TextView) view.findViewById(R.id.guide_four_pass_btn);
        guide_four_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                // Finishing the host activity takes it off the back stack, so Back from login does
                // not return here.
                mActivity.finish();
            }
        });
    }
}
