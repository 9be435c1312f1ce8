/*
 * Binds saved shipping addresses to item_receiving_address rows with recipient name, phone and
 * detailed address, and exposes edit and delete as child clicks that the host tells apart by view
 * id.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;

/**
 * 页面名称：修改地址
 */
public class ModifyAdateper extends BaseQuickAdapter<FindUserAllAddrBean.DataBean.RowsBean, BaseViewHolder> {
    public ModifyAdateper() {
        super(R.layout.item_receiving_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindUserAllAddrBean.DataBean.RowsBean item) {
        helper.setText(R.id.item_receiving_address_name, item.getName());//收货名字
        helper.setText(R.id.item_receiving_address_phone, item.getPhoneNumber());//收货手机
        helper.setText(R.id.item_receiving_address_content, item.getDetailAddress());//收货详情地址
        helper.setText(R.id.item_receiving_address_content, item.getDetailAddress());//收货详情地址
        //地址状态
        if (item.getDefaultStatus() == 0) {
            // A defaultStatus of 0 hides the default tag but keeps its space, and any other value,
            // not only 1, shows it; both branches set the tag, so a reused row never keeps a stale
            // one.
            helper.setVisible(R.id.item_receiving_address_default, false);

        } else {
            helper.setVisible(R.id.item_receiving_address_default, true);

        }
        helper.addOnClickListener(R.id.rl_bianji);//编辑

        helper.addOnClickListener(R.id.item_receiving_address_del);//删除
    }

}
