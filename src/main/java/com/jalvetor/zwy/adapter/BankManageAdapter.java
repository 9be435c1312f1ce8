/*
 * Lists the user's bank cards, showing the bank name and the card number behind three masked
 * groups of stars, and reports taps on the two action views to the adapter's child click listener.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.GetUserBankCardBean;

public class BankManageAdapter extends BaseQuickAdapter<GetUserBankCardBean.DataBean, BaseViewHolder> {
    public BankManageAdapter() {
        super(R.layout.item_bank_manage);

    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserBankCardBean.DataBean item) {
        helper.setText(R.id.bank_manage_bank_name, item.getDepositBank());
        helper.setText(R.id.tv_banknumber, "**** **** **** " + item.getCardNumber());
        helper.addOnClickListener(R.id.tv_deletebank);
        helper.addOnClickListener(R.id.rl_xiugia);
    }

}
