/*
 * Fills one order-item row of a purchase record. It loads the goods poster from the bucket URL
 * plus the item's picture path and shows the goods name. It parses the goods attribute string as a
 * JSON list of OrderListShopAdapterBean and shows the joined values as the spec text. It then
 * shows the quantity and a price that falls back from real amount to price to zero.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindDitchPurchaseRecordBean;
import com.jalvetor.zwy.bean.OrderListShopAdapterBean;

import java.util.List;

public class PurchasseZiAdapter extends BaseQuickAdapter<FindDitchPurchaseRecordBean.DataBean.RowsBean.OrderItemInfoVoListBean, BaseViewHolder> {

    /**
     * Replaced with a new instance on every convert call, so nothing carries over from one row to
     * the next.
     */
    private Gson gson;
    /**
     * Rebuilt for each row whose attribute JSON parses to a non-null list.
     */
    private StringBuffer stringBuffer;

    public PurchasseZiAdapter() {
        super(R.layout.item_order_list_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindDitchPurchaseRecordBean.DataBean.RowsBean.OrderItemInfoVoListBean item) {
        SimpleDraweeView childShopPoster = helper.getView(R.id.item_order_list_child_shop_poster);;
        childShopPoster.setImageURI(Uri.parse("http://oss-bucket.example/"+item.getGoodsPic()));
        helper.setText(R.id.item_order_list_child_shop_name,item.getGoodsName());

        gson = new Gson();
        // Cleared before parsing, so a row whose parse throws (the catch is empty) or whose
        // attribute string is empty never shows a recycled row's spec text.
        helper.setText(R.id.tv_guige,"");
        try {
            // An empty attribute string skips the whole block, leaving tv_guige cleared.
            if(!item.getGoodsAttr().toString().equals("")) {
                List<OrderListShopAdapterBean> orderListShopAdapterBeans1 = gson.fromJson(item.getGoodsAttr().toString(), new TypeToken<List<OrderListShopAdapterBean>>(){}.getType());
                if(orderListShopAdapterBeans1!=null) {
                    stringBuffer = new StringBuffer();
                    // Values are appended with no separator, so values "Red" and "XL" show as
                    // "RedXL", and a null value adds nothing.
                    for (int i=0;i<orderListShopAdapterBeans1.size();i++) {
                        if(orderListShopAdapterBeans1.get(i).getValue()!=null) {
                            stringBuffer.append(orderListShopAdapterBeans1.get(i).getValue());
                        }else{
                            stringBuffer.append("");
                        }
                    }
                    helper.setText(R.id.tv_guige,stringBuffer.toString());
                }else{
                    helper.setText(R.id.tv_guige,"");
                }
            }
        } catch (Exception e) {

        }
        // A quantity of 3 shows as "x3".
        helper.setText(R.id.guigenumber,"x"+item.getQuantity());
        try {
            // Real amount wins when present: real amount "" with price "12.5" shows "￥12.5", and
            // both empty shows "￥0.0". A NumberFormatException from this block shows "￥-1".
            if (!TextUtils.isEmpty(item.getRealAmount())) {
                helper.setText(R.id.item_order_list_child_price,"￥"+item.getRealAmount());
            } else if(!TextUtils.isEmpty(item.getPrice())){
                helper.setText(R.id.item_order_list_child_price,"￥"+item.getPrice());
            }else {
                helper.setText(R.id.item_order_list_child_price,"￥"+0.0);
            }
        } catch (NumberFormatException e) {
            helper.setText(R.id.item_order_list_child_price,"￥"+-1);
        }
    }
}
