/*
 * Binds the goods lines of an order being built, taken from a list handed in at construction,
 * showing image, name, both spec values joined by a comma, price and quantity. Taps on the delete,
 * decrease and increase controls go to the adapter's child click listener, and each rebind writes
 * the item's current quantity into the number field.
 */
package com.jalvetor.zwy.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.GenerateOrdersPostBean;

import java.util.List;

public class BillingAddShopAdapter extends BaseQuickAdapter<GenerateOrdersPostBean.GoodsListOrderVoListBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it refers only to the most recently bound row's image view.
     */
    private SimpleDraweeView iv_photo;

    public BillingAddShopAdapter(List<GenerateOrdersPostBean.GoodsListOrderVoListBean> data) {
        super(R.layout.item_billing_add_shop,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenerateOrdersPostBean.GoodsListOrderVoListBean item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_edit_subtract);
        helper.addOnClickListener(R.id.iv_edit_add);
        iv_photo = helper.getView(R.id.iv_photo);
        // Image errors are logged and ignored so the rest of the row still binds.
        try {
            iv_photo.setImageURI("http://img.example/"+item.getPic());
        } catch (Exception e) {
            Log.e("TAG",""+e);
        }
        helper.setText(R.id.tv_name,""+item.getName());
        helper.setText(R.id.tv_guige,item.getSp1()+","+item.getSp2());
        helper.setText(R.id.tv_price_value,""+item.getPrice());
        helper.setText(R.id.et_edit_buy_number,""+item.getQuantity());
    }
}
