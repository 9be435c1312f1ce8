/*
 * Shows each store authentication entry's brand name, reusing the same row layout as the category
 * brand list.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreStatusAuthenticationBean;

/**
 * 品牌
 */

public class BrandPinPaiAdapter extends BaseQuickAdapter<FindStoreStatusAuthenticationBean.DataBean, BaseViewHolder> {
    public BrandPinPaiAdapter() {
        super(R.layout.item_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindStoreStatusAuthenticationBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getBrandName());
    }
}
