/*
 * Lists main categories by name, reusing the same row layout and click target as the radius list.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.MainCategoryBean;

public class PpwindowNewStoresAdapter extends BaseQuickAdapter<MainCategoryBean.DataBean, BaseViewHolder> {
    public PpwindowNewStoresAdapter() {
        super(R.layout.item_ppwindow_new_stores);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainCategoryBean.DataBean item) {
        helper.addOnClickListener(R.id.item_ppwindow_new_stores_rl);
        // An empty or null name leaves the text view as it was.
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.item_ppwindow_new_stores_name, item.getName());
        }
    }
}
