/*
 * Binds withdrawal records with their date, amount and status name.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.StoreWithdrawDepositByDateBean;

public class DiscountRecordAdapter extends BaseQuickAdapter<StoreWithdrawDepositByDateBean.DataBean.RowsBean, BaseViewHolder> {
    public DiscountRecordAdapter() {
        super(R.layout.item_discount_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreWithdrawDepositByDateBean.DataBean.RowsBean item) {
        // Each field is set only when its value is non-empty; a null or empty value leaves the
        // view's current text in place.
        if (!TextUtils.isEmpty(item.getCreateTime())){
            helper.setText(R.id.item_discount_record_date,item.getCreateTime());
        }
        if (!TextUtils.isEmpty(item.getAccountAmount())){
            // The amount is shown as the string given, with no currency sign or formatting.
            helper.setText(R.id.item_discount_record_price,item.getAccountAmount());
        }
        if (!TextUtils.isEmpty(item.getStatusName())){
            helper.setText(R.id.item_discount_record_state,item.getStatusName());
        }
    }
}
