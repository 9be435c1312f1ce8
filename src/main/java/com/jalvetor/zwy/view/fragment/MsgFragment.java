/*
 * Shows the messaging tab by inflating fragment_msg and labelling its title bar "对话" with a "通讯录"
 * action, without loading data or attaching listeners.
 */
package com.jalvetor.zwy.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class MsgFragment extends BaseFragment {

    private View view;
    private TextView titleName, titleMore;

    @Override
    public void initData() {
        super.initData();
        findById();
    }

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_msg, null);
        return view;
    }

    private void findById() {
        titleName = view.findViewById(R.id.title_name);
        titleMore = view.findViewById(R.id.title_more);
        titleName.setText("对话");
        titleMore.setText("通讯录");
    }
}
