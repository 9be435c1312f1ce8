/*
 * Shows each product row with its picture, name and total stock.
 */
package com.jalvetor.zwy.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ProduListBean;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProduListBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * Reassigned on each bind, so it only refers to the image of the most recently bound row.
     */
    private SimpleDraweeView iv_photo;

    public ProductListAdapter(@Nullable List<ProduListBean.DataBean.RowsBean> data) {
        super(R.layout.item_productlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProduListBean.DataBean.RowsBean item) {
        iv_photo = helper.getView(R.id.iv_photo);
        iv_photo.setImageURI("http://zwy-bucket.oss-cn-shenzhen.aliyuncs.com/"+item.getGoodsPicture());
        helper.setText(R.id.tv_name, item.getGoodsName());
        // The stock number is made a string so setText treats it as text rather than as a string
        // resource id.
        helper.setText(R.id.tv_kucun, item.getStockTotal()+"");
    }
}
