/*
 * Fills one profit-record row with the user's name and nickname, the store name after a label, the
 * creation time and the rebate amount. Text fields are written only when their values are present.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RecProfitBean;

public class RecProfitAdapter extends BaseQuickAdapter<RecProfitBean.DataBean,BaseViewHolder> {

    public RecProfitAdapter() {
        super(R.layout.item_rec_profit_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecProfitBean.DataBean item) {

        // Written only when both names are non-empty, as "name(nickname)"; otherwise this view's
        // text is left as it was.
        if(!TextUtils.isEmpty(item.getUserName())&&!TextUtils.isEmpty(item.getNickname()))
            helper.setText(R.id.item_rec_profit_name,item.getUserName()+"("+item.getNickname()+")");
        if(!TextUtils.isEmpty(item.getStoreName()))
            helper.setText(R.id.item_rec_profit_shop_name,"店铺名："+item.getStoreName());
        if(!TextUtils.isEmpty(item.getCreateTime()))
            helper.setText(R.id.item_rec_profit_date,item.getCreateTime());
        // The rebate amount is always written, prefixed with "+¥" and not formatted, so 8.5 shows
        // "+¥8.5".
        helper.setText(R.id.item_rec_profit_amout,"+¥"+item.getRebateAmount());

    }
}
