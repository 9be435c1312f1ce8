/*
 * Shows selectable province rows for the freight template screen from AddressBean rows. Selection
 * lives in each bean's seleted flag. The host toggles that flag through the row click registered
 * here and then rebinds.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AddressBean;

public class FreightTemplateAddAdapter extends BaseQuickAdapter<AddressBean.DataBean.RowsBean,BaseViewHolder> {

        public FreightTemplateAddAdapter() {
                super(R.layout.item_address_provice);
        }
        @Override
        protected void convert(BaseViewHolder helper, AddressBean.DataBean.RowsBean item) {
                helper.addOnClickListener(R.id.item_address_provice_rl);
                CheckBox view = helper.getView(R.id.item_address_provice_check);
                // The checkbox is disabled so it does not consume touches; taps reach the
                // whole-row listener instead.
                view.setEnabled(false);
                if (!TextUtils.isEmpty(item.getName())){
                        helper.setText(R.id.item_address_provice_name,item.getName());
                }
                // Visibility is forced every bind because the layout is shared and the check may
                // otherwise be hidden.
                helper.getView(R.id.item_address_provice_check).setVisibility(View.VISIBLE);
                // Both branches set the state, so a recycled view never keeps the previous item's
                // check.
                if (item.isSeleted()){
                        view.setChecked(true);
                }else {
                        view.setChecked(false);
                }
        }
}
