/*
 * Binds one cart item inside a store group on the order confirmation screen: picture, goods name,
 * the three spec values, quantity and unit price.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CartBillingBean;

public class ConfirmationOrderChildAdapter extends BaseQuickAdapter<CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean,BaseViewHolder> {


    public ConfirmationOrderChildAdapter() {
        super(R.layout.item_confirmation_order_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean item) {
        SimpleDraweeView item_confirmation_orders_child_poster = helper.getView(R.id.item_confirmation_orders_child_poster);
        item_confirmation_orders_child_poster.setImageURI(Uri.parse( "http://media-bucket.example/"+item.getGoodsPic()));
        helper.setText(R.id.item_confirmation_orders_child_shop_name,item.getGoodsName());
        // The three spec fields are joined with semicolons in fixed order, so specs "red", "L" and
        // "cotton" read "red;L;cotton"; each value is concatenated as is.
        helper.setText(R.id.item_confirmation_orders_child_flavor, item.getSp1()+";"+item.getSp2()+";"+item.getSp3());
        helper.setText(R.id.tv_number,item.getQuantity()+"");
        // The price is shown after "¥ " without formatting.
        helper.setText(R.id.item_confirmation_orders_child_price,"¥ "+item.getPrice());
    }
}
