/*
 * Fills one cash-record row with its state name, creation time and amount, and sets empty text for
 * a missing state or time.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RecCashBean;

public class RecCashAdapter extends BaseQuickAdapter<RecCashBean.DataBean,BaseViewHolder> {
    public RecCashAdapter() {
        super(R.layout.item_rec_cash_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecCashBean.DataBean item) {
        // Empty state or date clears the recycled view's previous text.
        if(!TextUtils.isEmpty(item.getStatusName()))
            helper.setText(R.id.item_rec_cash_state,item.getStatusName());
        else
            helper.setText(R.id.item_rec_cash_state,"");
        if(!TextUtils.isEmpty(item.getCreateTime()))
            helper.setText(R.id.item_rec_cash_date,item.getCreateTime());
        else
            helper.setText(R.id.item_rec_cash_date,"");
        // The amount is concatenated unformatted after the ¥ sign, so a value of 100.0 shows as
        // "¥100.0".
        helper.setText(R.id.item_rec_cash_amount,"¥"+item.getAccountAmount());
    }
}
