/*
 * Binds province rows in the same layout and two modes as the city list. With check mode on, each
 * row shows a disabled checkbox ticked from its selected flag. With it off, the box is gone and
 * the name turns orange for a row whose check flag is set, dark grey otherwise. setCheckVisible
 * flips the mode and rebinds every row, and getCheckVisible reports the current mode to the host.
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

public class AddressProviceAdapter extends BaseQuickAdapter<AddressBean.DataBean.RowsBean, BaseViewHolder> {
    public AddressProviceAdapter() {
        super(R.layout.item_address_provice);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_address_provice_rl);
        CheckBox checkBox = helper.getView(R.id.item_address_provice_check);
        // Disabled so taps cannot change it; the box only reflects the item's selected flag.
        checkBox.setEnabled(false);

        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.item_address_provice_name,item.getName());
        }
        if (checkVisible){
            helper.getView(R.id.item_address_provice_check).setVisibility(View.VISIBLE);
            if (item.isSeleted()){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }else {
            helper.getView(R.id.item_address_provice_check).setVisibility(View.GONE);
            // Both colours are written explicitly, so a recycled row drops an earlier item's
            // highlight while check mode is off.
            if (item.isCheck()){
                ((TextView) helper.getView(R.id.item_address_provice_name)).setTextColor(Color.parseColor("#FF7700"));
            }else {
                ((TextView) helper.getView(R.id.item_address_provice_name)).setTextColor(Color.parseColor("#333333"));
            }
        }
    }
    private boolean checkVisible;

    public void setCheckVisible(boolean b){
        checkVisible = b;
        notifyDataSetChanged();
    }

    public boolean getCheckVisible(){
        return checkVisible;
    }

}
