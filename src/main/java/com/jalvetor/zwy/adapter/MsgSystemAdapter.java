/*
 * Binds system-message rows by copying each item's time and content into the date and content
 * views of item_msg_system.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.UserMsgDetailBean;

public class MsgSystemAdapter  extends BaseQuickAdapter<UserMsgDetailBean.DataBean, BaseViewHolder> {
    public MsgSystemAdapter() {
        super(R.layout.item_msg_system);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsgDetailBean.DataBean item) {
        // An empty time or content skips the set, so that view keeps the recycled holder's
        // previous text.
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.item_msg_system_date, item.getTime());
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.item_msg_system_content, item.getContent());
        }
    }
}
