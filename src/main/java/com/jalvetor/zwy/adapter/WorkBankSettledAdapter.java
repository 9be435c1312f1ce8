/*
 * Binds one row of store income records: order number, source channel, user name and amount. Each
 * text is set only when its value is non-empty; when it is empty, the view keeps its current text.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageStoreIncomeByStoreIdBean;

public class WorkBankSettledAdapter extends BaseQuickAdapter<PageStoreIncomeByStoreIdBean.DataBean.RowsBean, BaseViewHolder> {
    public WorkBankSettledAdapter() {
        super(R.layout.item_work_bank_settled);
    }
    @Override
    protected void convert(BaseViewHolder helper, PageStoreIncomeByStoreIdBean.DataBean.RowsBean item) {
        if (!TextUtils.isEmpty(item.getOrderSn())){
            helper.setText(R.id.item_work_bank_settled_ordersn,item.getOrderSn());
        }
        if (!TextUtils.isEmpty(item.getSourceChannel())){
            helper.setText(R.id.item_work_bank_settled_sourcechannel,item.getSourceChannel());
        }
        if (!TextUtils.isEmpty(item.getUserName())){
            helper.setText(R.id.item_work_bank_settled_name,item.getUserName());
        }
        if (!TextUtils.isEmpty(item.getAccountAmount())){
            // The amount string is shown as received, with the currency sign in front and no
            // number formatting.
            helper.setText(R.id.item_work_bank_settled_price,"¥"+item.getAccountAmount());
        }
    }
}
