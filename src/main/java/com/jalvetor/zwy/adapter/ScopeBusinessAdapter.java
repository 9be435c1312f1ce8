/*
 * Lists region entries by name, each with a delete control whose clicks go to the adapter's child
 * click listener. The isSetShop flag given at construction decides whether that control is shown
 * in any row.
 */
package com.jalvetor.zwy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ScopeOfBusinessBean;

public class ScopeBusinessAdapter extends BaseQuickAdapter<ScopeOfBusinessBean.DataBean.RegionBaseVoListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; false hides every row's delete control.
     */
    private boolean isSetShop;

    public ScopeBusinessAdapter(boolean isSetShop) {
        super(R.layout.item_scope_business);
        this.isSetShop = isSetShop;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScopeOfBusinessBean.DataBean.RegionBaseVoListBean item) {

        helper.addOnClickListener(R.id.item_scope_business_address_del);
        helper.setText(R.id.item_scope_business_address, item.getName());
        if (!isSetShop) {
            helper.getView(R.id.item_scope_business_address_del).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_scope_business_address_del).setVisibility(View.VISIBLE);
        }
    }
}
