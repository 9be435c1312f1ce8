/*
 * Renders goods-type names as a vertical menu in which the item flagged as selected gets a white
 * background and dark text, and the others a grey background and lighter text. Taps are passed to
 * the registered OnSelectListener with the row's position. The adapter never changes a selection
 * flag itself, so the listener owner must update the items and refresh the list for the highlight
 * to move.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeByStoreIdBean;

public class ShopDetailMenuAdapter extends BaseQuickAdapter<FindStoreGoodsTypeByStoreIdBean.DataBean, BaseViewHolder> {

    public ShopDetailMenuAdapter() {
        super(R.layout.item_shop_detail_menu);
    }
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindStoreGoodsTypeByStoreIdBean.DataBean item) {
        TextView tv = helper.getView(R.id.item_shop_detail_menu_name);
        tv.setText(item.getTypeName());
        if (item.isSelect()){
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.parseColor("#333333"));
        }else {
            tv.setBackgroundColor(Color.parseColor("#f6f6f6"));
            tv.setTextColor(Color.parseColor("#666666"));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after rows move. setOnSelectListener must have been called
                // before any row is tapped, because the listener is called directly.
                onSelectListener.SelectListener(helper.getLayoutPosition());
            }
        });
    }

    public interface OnSelectListener {
        void SelectListener(int position);
    }
}
