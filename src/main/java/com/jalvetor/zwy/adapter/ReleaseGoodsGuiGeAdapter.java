/*
 * Shows a selectable list of goods attributes by name, with a tick image chosen by each bean's
 * isYn flag. Clicks on rl_choose go to the item-child click listener. The selection lives in the
 * beans, and a change shows once the bean is set and the row is rebound.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsAttributeByTypeBean;

import java.util.List;

public class ReleaseGoodsGuiGeAdapter extends BaseQuickAdapter<FindGoodsAttributeByTypeBean.DataBean.RowsBean, BaseViewHolder> {


    private Context context;

    public ReleaseGoodsGuiGeAdapter(Context context, List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> dataList) {
        // The supplied list is the adapter's data, so changes to it show after a notify call.
        super(R.layout.item_choosefenlei, dataList);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsAttributeByTypeBean.DataBean.RowsBean item) {

        helper.setText(R.id.tv_name, item.getName());

        helper.addOnClickListener(R.id.rl_choose);


        // Both outcomes set a background, so a recycled row shows only the current bean's state.
        if (item.isYn()) {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_xuanzhong);
        } else {
            helper.setBackgroundRes(R.id.iv_choose, R.mipmap.shop_weixuanzhong);
        }
    }
}
