/*
 * Binds a store's goods into rows with an image, a name, a ¥-prefixed price, and a line combining
 * getSale and getStoreGoodsRate with a trailing %.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.SelectGoodsInfoBean;

/**
 * 店内--商品适配器
 */
public class ShopDetailContentAdapter extends BaseQuickAdapter<SelectGoodsInfoBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Holds the poster view of the row bound most recently and is reassigned on each bind.
     */
    private SimpleDraweeView item_shop_detail_poster;

    public ShopDetailContentAdapter() {
        super(R.layout.item_shop_detail_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectGoodsInfoBean.DataBean.RowsBean item) {
        item_shop_detail_poster = helper.getView(R.id.item_shop_detail_poster);
        // The parsed Uri is concatenated as its string form, so the URL is the fixed host prefix
        // followed by getPic as given.
        item_shop_detail_poster.setImageURI("http://media-bucket.example/" + Uri.parse(item.getPic()));
        helper.setText(R.id.item_shop_detail_title, item.getName());
        helper.setText(R.id.tv_money, "¥" + item.getPrice());
        // For example, a sale of 12 and a rate of 98 give "月销12   好评98%".
        helper.setText(R.id.item_shop_detail_monthly_sales, "月销" +item.getSale() + "   好评" + item.getStoreGoodsRate()+"%");

    }
}
