/*
 * Shows an editable list of address names in the item_scope_business row. Each row's delete
 * control is reported back to the host through the child-click listener.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.DistributorManageUpdateAddressBean;

public class DistributorUpdateAddressAdapter extends BaseQuickAdapter<DistributorManageUpdateAddressBean,BaseViewHolder> {

        public DistributorUpdateAddressAdapter() {
                super(R.layout.item_scope_business);
        }
        @Override
        protected void convert(BaseViewHolder helper, DistributorManageUpdateAddressBean item) {
                // The host receives the clicked position and decides what removal means.
                helper.addOnClickListener(R.id.item_scope_business_address_del);
                helper.setText(R.id.item_scope_business_address,item.getName());
        }
}
