/*
 * Lists goods category entries in the shared brand row layout, setting only each entry's name; no
 * per-row click views are registered.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;

public class BrandAdapter extends BaseQuickAdapter<FindGoodsCategoryBean.DataBean, BaseViewHolder> {
    public BrandAdapter() {
        super(R.layout.item_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsCategoryBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
