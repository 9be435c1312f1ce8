/*
 * Binds inventory goods rows with name, image and total stock, and registers the update-stock
 * button with the adapter's child click listener so the host learns which row's button was tapped.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindInventoryManagementGoodsBean;

public class AutarkyOfGoodsAdapter extends BaseQuickAdapter<FindInventoryManagementGoodsBean.DataBean.RowsBean, BaseViewHolder> {
    public AutarkyOfGoodsAdapter() {
        super(R.layout.item_autarky_of_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindInventoryManagementGoodsBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_autarky_of_goods_update_stock);
        SimpleDraweeView img1 = helper.getView(R.id.item_autarky_of_goods_img1);

        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.item_autarky_of_goods_name, item.getName());
        }
        if (!TextUtils.isEmpty(item.getPic())) {
            // The stored picture path is appended to the fixed image host to form the full URL.
            img1.setImageURI("http://img.example/" + item.getPic());
        }

        // Stock is written on every bind, even when zero, after the total stock label.
        helper.setText(R.id.item_autarky_of_goods_num, "总库存：" + item.getStock());
    }
}
