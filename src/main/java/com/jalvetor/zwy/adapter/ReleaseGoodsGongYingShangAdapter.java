/*
 * Shows a selectable list of distributor entries, each with its store name and a tick image chosen
 * by the entry's isYN flag. It reuses the category picker's row layout. Clicks on rl_choose reach
 * the item-child click listener. The flag is only read here, so a selection change shows after the
 * entry is changed and the row is refreshed.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreGoodsInfoByStoreIdBean;

import java.util.List;

public class ReleaseGoodsGongYingShangAdapter extends BaseQuickAdapter<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList, BaseViewHolder> {


    private Context context;

    public ReleaseGoodsGongYingShangAdapter(Context context, List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList> dataList) {
        // Shares item_choosefenlei with the category and attribute pickers, so all three use the
        // same tv_name, rl_choose and iv_choose ids.
        super(R.layout.item_choosefenlei, dataList);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList item) {

        helper.setText(R.id.tv_name, item.getStoreName());

        helper.addOnClickListener(R.id.rl_choose);


        // Each bind sets one of the two backgrounds, so the image always matches the current isYN
        // value.
        if (item.isYN()) {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_xuanzhong);
        } else {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_weixuanzhong);
        }
    }
}
