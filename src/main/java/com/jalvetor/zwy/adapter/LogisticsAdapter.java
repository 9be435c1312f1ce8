/*
 * Binds each courier company entry to one item_logistics row, showing its label name followed by
 * the fixed suffix 物流公司 (logistics company) in tv_name.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CourierCompanyBean;

/**
 * 快递公司
 */
public class LogisticsAdapter extends BaseQuickAdapter<CourierCompanyBean.DataBean, BaseViewHolder> {
    public LogisticsAdapter() {
        super(R.layout.item_logistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourierCompanyBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getLableName()+"物流公司");
    }
}
