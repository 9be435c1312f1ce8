/*
 * Binds one message row with its time and its content, each written only when non-empty; the time
 * string is shown as received, without parsing.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.UserMsgDetailBean;

public class WorkMsgAdapter extends BaseQuickAdapter<UserMsgDetailBean.DataBean, BaseViewHolder> {
    public WorkMsgAdapter() {
        super(R.layout.item_work_msg);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserMsgDetailBean.DataBean item) {
        if (!TextUtils.isEmpty(item.getTime())){
            helper.setText(R.id.item_work_msg_date,item.getTime());
        }
        if (!TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.item_work_msg_content,item.getContent());
        }

    }
}
