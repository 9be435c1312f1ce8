/*
 * Lists delivery options as pill-shaped buttons, each labelled with its bean's text. The item
 * whose isYN() is true is drawn filled in the main colour with white text, and the rest are
 * outlined with dark grey text.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PeiSongBean;

public class ShopShopAddressAdapter extends BaseQuickAdapter<PeiSongBean, BaseViewHolder>  {

    public ShopShopAddressAdapter() {
        super(R.layout.item_shop_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeiSongBean item) {
        helper.setText(R.id.ppwindow_confirmation_orders_selfmention_btn,item.getAddresspeisong());
        // Both branches set the background and the text colour, so a reused button always takes
        // the look of the item now bound to it.
        if (item.isYN()){
            helper.setBackgroundRes(R.id.ppwindow_confirmation_orders_selfmention_btn,R.drawable.bg_shape_25_all_main);
            helper.setTextColor(R.id.ppwindow_confirmation_orders_selfmention_btn, Color.WHITE);
        }else {
            helper.setBackgroundRes(R.id.ppwindow_confirmation_orders_selfmention_btn,R.drawable.bg_shape_25_ccc);
            helper.setTextColor(R.id.ppwindow_confirmation_orders_selfmention_btn, Color.parseColor("#333333"));
        }
    }
    public interface Update {
        public void update();
    }
}
