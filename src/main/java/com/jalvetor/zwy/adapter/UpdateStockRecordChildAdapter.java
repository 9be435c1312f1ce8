/*
 * Binds one SKU stock history entry: its spec values, the stock change and the resulting total.
 * Spec views collapse when empty, and the change is shown with a sign so that increases read with
 * a plus.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindSkuStockHistoryBean;

public class UpdateStockRecordChildAdapter extends BaseQuickAdapter<FindSkuStockHistoryBean.DataBean.SkuStockHistoryVosBean, BaseViewHolder> {
    public UpdateStockRecordChildAdapter() {
        super(R.layout.item_update_stock_record_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindSkuStockHistoryBean.DataBean.SkuStockHistoryVosBean item) {
        if (!TextUtils.isEmpty(item.getSp1())){
            helper.setText(R.id.item_update_stock_record_child_sp1,item.getSp1());
            helper.getView(R.id.item_update_stock_record_child_sp1).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_update_stock_record_child_sp1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getSp2())){
            helper.setText(R.id.item_update_stock_record_child_sp2,item.getSp2());
            helper.getView(R.id.item_update_stock_record_child_sp2).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_update_stock_record_child_sp2).setVisibility(View.GONE);
        }
        // Only positive changes get an explicit "+". Negative values already print their "-", and
        // zero prints as 0. Example: 5 gives "+5", -3 gives "-3" and 0 gives "0".
        if (item.getAddStock()>0){
            helper.setText(R.id.item_update_stock_record_child_num,"+"+item.getAddStock());
        }else {
            helper.setText(R.id.item_update_stock_record_child_num,""+item.getAddStock());
        }
        // The final stock is shown without a sign.
        helper.setText(R.id.item_update_stock_record_child_totalnum,""+item.getFinalStock());
    }

}
