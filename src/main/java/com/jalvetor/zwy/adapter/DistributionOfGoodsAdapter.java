/*
 * Binds inventory rows showing the store name, goods name, picture and stock, with the update
 * button registered as a child click for the owner to handle.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindInventoryManagementGoodsBean;

public class DistributionOfGoodsAdapter extends BaseQuickAdapter<FindInventoryManagementGoodsBean.DataBean.RowsBean,BaseViewHolder> {

    public DistributionOfGoodsAdapter() {
        super(R.layout.item_distribution_of_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindInventoryManagementGoodsBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_distribuion_of_goods_update);
        // The store name, goods name and picture are each applied only when non-empty; otherwise
        // the view keeps its current content.
        if (!TextUtils.isEmpty(item.getSname())){
            helper.setText(R.id.item_distribution_of_goods_dianpu,item.getSname());
        }
        if(!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.item_distribution_of_goods_name,item.getName());
        }
        SimpleDraweeView item_distribution_of_goods_img1 = helper.getView(R.id.item_distribution_of_goods_img1);
        if (!TextUtils.isEmpty(item.getPic())){
            item_distribution_of_goods_img1.setImageURI("http://media-bucket.example/"+item.getPic());
        }
        // Stock is always written and turned into text by appending an empty string, so 12 shows
        // as "12".
        helper.setText(R.id.item_distribution_of_goods_num, item.getStock()+"");
    }
}
