/*
 * Shows one row per service-charge option, with its month count and, when present, a price
 * prefixed with the yuan sign. The item flagged as selected is highlighted with dark month text,
 * orange price text and a main-coloured outline, while the others are grey with a light outline.
 * Taps on the row container reach the owner through BaseQuickAdapter's child-click listener, so
 * the owner decides what selecting an option does.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ShopServiceChargeBean;

public class ShopServiceChargeAdapter extends BaseQuickAdapter<ShopServiceChargeBean.DataBean.ServiceCostSumListBean, BaseViewHolder> {

    public ShopServiceChargeAdapter() {
        super(R.layout.item_shop_service_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopServiceChargeBean.DataBean.ServiceCostSumListBean item) {
        TextView item_shop_service_charge_month = helper.getView(R.id.item_shop_service_charge_month);
        TextView item_shop_service_charge_price = helper.getView(R.id.item_shop_service_charge_price);
        RelativeLayout item_shop_service_charge_rl = helper.getView(R.id.item_shop_service_charge_rl);
        // Registering the container lets its taps arrive at the adapter's OnItemChildClickListener
        // with the id item_shop_service_charge_rl.
        helper.addOnClickListener(R.id.item_shop_service_charge_rl);
        // For example, a month value of 3 is shown as "3个月".
        helper.setText(R.id.item_shop_service_charge_month, item.getMonth() + "个月");
        // Only a non-empty sum is written; a sum of "99" is shown as "￥99".
        if (!TextUtils.isEmpty(item.getSumMoney())) {
            helper.setText(R.id.item_shop_service_charge_price, "￥" + item.getSumMoney());
        }
        if (item.isSeleted()) {
            item_shop_service_charge_month.setTextColor(Color.parseColor("#333333"));
            item_shop_service_charge_price.setTextColor(Color.parseColor("#FF7700"));
            item_shop_service_charge_rl.setBackgroundResource(R.drawable.bg_shape_6_line_main);
        } else {
            item_shop_service_charge_month.setTextColor(Color.parseColor("#999999"));
            item_shop_service_charge_price.setTextColor(Color.parseColor("#999999"));
            item_shop_service_charge_rl.setBackgroundResource(R.drawable.bg_shape_6_line_ccc);
        }


    }

}
