/*
 * Binds city rows with a name and two display modes. In check mode a disabled checkbox mirrors
 * each row's selected flag. Outside check mode the box is removed and the name is coloured orange
 * when the row's check flag is set and dark grey otherwise, so isSeleted and isCheck each serve
 * one mode. setCheckVisible switches mode and redraws all rows, and getCheckVisible lets the host
 * read which mode is active.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AddressBean;

public class AddressCityAdapter extends BaseQuickAdapter<AddressBean.DataBean.RowsBean, BaseViewHolder> {
    public AddressCityAdapter() {
        super(R.layout.item_address_provice);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_address_provice_rl);
        CheckBox checkBox = helper.getView(R.id.item_address_provice_check);
        // Disabled so the user cannot toggle it directly; its ticked state is set only from the
        // item's selected flag.
        checkBox.setEnabled(false);

        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.item_address_provice_name, item.getName());
        }
        if (checkVisible) {
            helper.getView(R.id.item_address_provice_check).setVisibility(View.VISIBLE);
            if (item.isSeleted()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            helper.getView(R.id.item_address_provice_check).setVisibility(View.GONE);
            // Setting the colour in both branches resets a recycled row's highlight whenever check
            // mode is off.
            if (item.isCheck()){
                ((TextView) helper.getView(R.id.item_address_provice_name)).setTextColor(Color.parseColor("#FF7700"));
            }else {
                ((TextView) helper.getView(R.id.item_address_provice_name)).setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    private boolean checkVisible;

    public void setCheckVisible(boolean b) {
        checkVisible = b;
        // Every row changes layout with the mode, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public boolean getCheckVisible(){
        return checkVisible;
    }
}
