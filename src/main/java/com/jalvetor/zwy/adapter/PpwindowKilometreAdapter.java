/*
 * Lists business radius options by their label name, with the whole row registered for child
 * clicks.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RadiusOfBusinessBean;

public class PpwindowKilometreAdapter extends BaseQuickAdapter<RadiusOfBusinessBean.DataBean, BaseViewHolder> {
    public PpwindowKilometreAdapter() {
        super(R.layout.item_ppwindow_new_stores);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadiusOfBusinessBean.DataBean item) {
        // The row container is registered so the host's child click listener can tell which option
        // was tapped by its position.
        helper.addOnClickListener(R.id.item_ppwindow_new_stores_rl);
        if (!TextUtils.isEmpty(item.getLableName())){
            helper.setText(R.id.item_ppwindow_new_stores_name, item.getLableName());
        }
    }
}
