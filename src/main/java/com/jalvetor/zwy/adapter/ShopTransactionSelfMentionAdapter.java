/*
 * Shows weekday options as rounded pills, filled blue with white text when the item is flagged
 * selected and outlined with blue text otherwise. Taps are passed to the registered
 * OnSelectListener with the row's position. The adapter changes no selection flag itself, so the
 * listener owner must update the WeekDataBean items and refresh the list.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.WeekDataBean;

public class ShopTransactionSelfMentionAdapter  extends BaseQuickAdapter<WeekDataBean, BaseViewHolder> {

    public ShopTransactionSelfMentionAdapter() {
        super(R.layout.item_shop_transaction_selfmention_week);
    }
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekDataBean item) {
        TextView tv = helper.getView(R.id.item_shop_transaction_selfmention_week);
        tv.setText(item.getWeekName());
        if (item.isSeleted()){
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.bg_027fff_shape_25_all);
        }else {
            tv.setBackgroundResource(R.drawable.bg_027fff_shape_25);
            tv.setTextColor(Color.parseColor("#027FFF"));
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // list. setOnSelectListener must have been called before any tap, because the
                // listener is called directly.
                onSelectListener.SelectListener(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Receives the position of the tapped weekday so the owner can toggle its selection.
     */
    public interface OnSelectListener {
        void SelectListener(int position);
    }
}
