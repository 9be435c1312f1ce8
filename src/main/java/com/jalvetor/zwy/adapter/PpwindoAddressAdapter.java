/*
 * Lists regions for selection; one adapter-wide flag switches every row between showing a check
 * box and showing a next arrow, while each row's check state comes from its own item.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindRegionChooseBean;

//选择区域
public class PpwindoAddressAdapter extends BaseQuickAdapter<FindRegionChooseBean.DataBean, BaseViewHolder> {
    private boolean isCheck = false;
    public PpwindoAddressAdapter() {
        super(R.layout.item_ppwindow_distributor_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRegionChooseBean.DataBean item) {
        if (isCheck){
            helper.getView(R.id.item_address_check).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_address_next).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_address_check).setVisibility(View.GONE);
            helper.getView(R.id.item_address_next).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getFullName())){
            helper.setText(R.id.item_address_name,item.getFullName());
        }
        //每条Item中的txt是否选择
        CheckBox checkBox = helper.getView(R.id.item_address_check);
        // The check state is set in both branches, so a recycled row never keeps the previous
        // item's tick.
        if(item.isSeleted()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }

    /**
     * Redraws all rows so the new mode applies to items already on screen.
     */
    public void setCheck(boolean isCheck){
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }
}
