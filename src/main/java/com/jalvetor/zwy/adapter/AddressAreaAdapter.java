/*
 * Binds address area rows into one shared row layout, showing each row's name and, while check
 * mode is on, a checkbox that mirrors the row's selected flag. The host switches check mode
 * through setCheckVisible, which redraws every row so all checkboxes appear or vanish together.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AddressBean;

public class AddressAreaAdapter extends BaseQuickAdapter<AddressBean.DataBean.RowsBean, BaseViewHolder> {
    public AddressAreaAdapter() {
        super(R.layout.item_address_provice);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_address_provice_rl);
        CheckBox checkBox = helper.getView(R.id.item_address_provice_check);
        // Disabled so the user cannot toggle the box directly; its state comes only from the
        // item's selected flag on each bind.
        checkBox.setEnabled(false);

        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.item_address_provice_name, item.getName());
        }
        if (checkVisible) {
            helper.getView(R.id.item_address_provice_check).setVisibility(View.VISIBLE);
            // Both states are written so a recycled row does not keep the tick of an earlier item.
            if (item.isSeleted()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            helper.getView(R.id.item_address_provice_check).setVisibility(View.GONE);
        }
    }

    private boolean checkVisible;

    public void setCheckVisible(boolean b) {
        // The flag affects every row, so the whole list is rebound rather than one item.
        checkVisible = b;
        notifyDataSetChanged();
    }
}
