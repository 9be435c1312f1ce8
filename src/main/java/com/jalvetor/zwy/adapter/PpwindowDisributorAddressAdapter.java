/*
 * Shows the name of each agent region in a one-line row, with no click handling in this adapter.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ToDistributionManageBean;

public class PpwindowDisributorAddressAdapter extends BaseQuickAdapter<ToDistributionManageBean.DataBean.AgentRegionListBean, BaseViewHolder> {
    public PpwindowDisributorAddressAdapter() {
        super(R.layout.item_ppwindow_distributor_manage_user_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, ToDistributionManageBean.DataBean.AgentRegionListBean item) {
        // An empty or null name skips setText, so the row keeps whatever text its view already
        // had.
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.item_ppwindow_distributor_manage_user_address_name,item.getName());
        }
    }
}
