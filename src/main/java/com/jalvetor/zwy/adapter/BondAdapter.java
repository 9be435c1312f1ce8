/*
 * Lists deposit account entries, signing each amount from its label value and showing the label
 * name and creation time when present.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageStoreCashPledgeBean;

public class BondAdapter extends BaseQuickAdapter<PageStoreCashPledgeBean.DataBean.RowsBean, BaseViewHolder> {
    public BondAdapter() {
        super(R.layout.item_bond);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageStoreCashPledgeBean.DataBean.RowsBean item) {
        // A label value of "1" gets a plus sign and any other value a minus sign, so an amount of
        // 50 with value "2" shows as -50.
        if (item.getLableValue().equals("1")) {
            helper.setText(R.id.item_bond_price, "+" + item.getAccountAmount());
        } else {
            helper.setText(R.id.item_bond_price, "-" + item.getAccountAmount());
        }
        if (!TextUtils.isEmpty(item.getLableName())) {
            helper.setText(R.id.item_bond_state, item.getLableName());
        }
        if (!TextUtils.isEmpty(item.getCreateTime())){
            helper.setText(R.id.item_bond_date, item.getCreateTime());
        }
    }
}
