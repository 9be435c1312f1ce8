/*
 * Shows each bean's date as a rounded chip, filled with white text when the bean is marked
 * selected, and reports taps on the chip through the adapter's child click listener.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PpwindowConfirmationOrdersBean;

import java.util.List;

public class PpwindowConfirmationOrdersAdapter extends BaseQuickAdapter<PpwindowConfirmationOrdersBean, BaseViewHolder> {
    public PpwindowConfirmationOrdersAdapter(@Nullable List<PpwindowConfirmationOrdersBean> data) {
        super(R.layout.item_ppwindow_confirmation_orders, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PpwindowConfirmationOrdersBean item) {
        // Registering the date view lets the host's OnItemChildClickListener receive its taps
        // together with the row position.
        helper.addOnClickListener(R.id.item_ppwindow_confirmation_orders_date);
        TextView date = helper.getView(R.id.item_ppwindow_confirmation_orders_date);
        date.setText(item.getSelfMentionDate());
        // Both branches set the background and the text colour, so a recycled chip does not keep
        // the other state.
        if (item.isSelect()){
            date.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            date.setTextColor(Color.WHITE);
        }else {
            date.setBackgroundResource(R.drawable.bg_shape_25_ccc);
            date.setTextColor(Color.parseColor("#666666"));
        }
    }
}
