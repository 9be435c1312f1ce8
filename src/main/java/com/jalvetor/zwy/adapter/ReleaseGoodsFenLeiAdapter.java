/*
 * Shows a selectable list of goods categories, each with its type name and a tick image chosen by
 * the bean's isYn flag. Clicks on rl_choose reach the adapter's item-child click listener. The
 * adapter only reads the flag, so a selection change shows after the bean is updated and the row
 * is rebound.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;

import java.util.List;

public class ReleaseGoodsFenLeiAdapter extends BaseQuickAdapter<FindStoreGoodsTypeQueryBean.DataBean, BaseViewHolder> {


    private Context context;

    public ReleaseGoodsFenLeiAdapter(Context context, List<FindStoreGoodsTypeQueryBean.DataBean> dataList) {
        // The caller's list becomes the adapter's data list, and the rows follow it.
        super(R.layout.item_choosefenlei, dataList);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindStoreGoodsTypeQueryBean.DataBean item) {

        helper.setText(R.id.tv_name, item.getTypeName());

        helper.addOnClickListener(R.id.rl_choose);


        // A true flag draws the selected image and a false flag draws the unselected one; both
        // cases set a background, so a recycled row never keeps a stale tick.
        if (item.isYn()) {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_xuanzhong);
        } else {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_weixuanzhong);
        }
    }
}
