/*
 * Binds one cart item to a row of the order confirmation list. Fresco loads the picture from a
 * fixed image host prefix plus the stored picture name; the row then shows the name, the three
 * spec parts and the quantity written as "x " plus the count.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CartDitchBillingBean;

public class InventoryOrderChildAdapter extends BaseQuickAdapter<CartDitchBillingBean.DataBean.CartStoreVoBean.CartItemInfoVoListBean, BaseViewHolder> {

    public InventoryOrderChildAdapter(){
        super(R.layout.item_confirmation_order_child);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CartDitchBillingBean.DataBean.CartStoreVoBean.CartItemInfoVoListBean s) {
        SimpleDraweeView item_confirmation_orders_child_poster = baseViewHolder.getView(R.id.item_confirmation_orders_child_poster);
        item_confirmation_orders_child_poster.setImageURI(Uri.parse("http://images.example/"+s.getGoodsPic()));
        baseViewHolder.setText(R.id.item_confirmation_orders_child_shop_name,s.getGoodsName());
        // All three parts are joined even when some are empty, e.g. "A;B;" when sp3 is empty.
        baseViewHolder.setText(R.id.item_confirmation_orders_child_flavor,s.getSp1()+";"+s.getSp2()+";"+s.getSp3());
        baseViewHolder.setText(R.id.tv_number,"x "+s.getQuantity());
        // setGone with false hides the price view on every row.
        baseViewHolder.setGone(R.id.item_confirmation_orders_child_price,false);
    }

}
