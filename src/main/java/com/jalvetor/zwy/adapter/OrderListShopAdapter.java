/*
 * Binds each goods entry of an order card: picture, name, spec text built from goodsAttr, quantity
 * and a unit price. The spec text joins the values of the goodsAttr JSON list, and the price
 * prefers realAmount over price.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.bean.OrderListShopAdapterBean;

import java.util.List;

public class OrderListShopAdapter extends BaseQuickAdapter<FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean, BaseViewHolder> {
    private Gson gson;
    private StringBuffer stringBuffer;

    public OrderListShopAdapter() {
        super(R.layout.item_order_list_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean item) {
        ((SimpleDraweeView) helper.getView(R.id.item_order_list_child_shop_poster)).setImageURI(Uri.parse("http://images.example/" + item.getGoodsPic()));
        helper.setText(R.id.item_order_list_child_shop_name, item.getGoodsName());
        gson = new Gson();
        try {
            // An empty goodsAttr skips the spec update, and any exception while parsing is
            // swallowed; in both cases tv_guige keeps the text the recycled holder last showed.
            if (!item.getGoodsAttr().toString().equals("")) {
                List<OrderListShopAdapterBean> index = gson.fromJson(item.getGoodsAttr().toString(), new TypeToken<List<OrderListShopAdapterBean>>() {
                }.getType());
                if (index != null) {
                    stringBuffer = new StringBuffer();
                    for (int i = 0; i < index.size(); i++) {
                        // Null values add nothing, so [{value:Red},{value:null},{value:XL}] shows
                        // "RedXL".
                        if(index.get(i).getValue()!=null){
                            stringBuffer.append(index.get(i).getValue());
                        }else{
                            stringBuffer.append("");
                        }

                    }
                    helper.setText(R.id.tv_guige, stringBuffer.toString());
                } else {
                    helper.setText(R.id.tv_guige, "");
                }
            }
        }catch (Exception e){}
        // Quantity is shown unparsed as "x" plus its value.
        helper.setText(R.id.guigenumber, "x" + item.getQuantity());
        try {


            // An empty realAmount falls back to price; both are shown as is, without multiplying
            // by quantity or rounding.
            if (item.getRealAmount().equals("")) {
                helper.setText(R.id.item_order_list_child_price, "￥" + item.getPrice());
            } else {
                helper.setText(R.id.item_order_list_child_price, "￥" + item.getRealAmount());
            }
        }catch (NumberFormatException e){
            helper.setText(R.id.item_order_list_child_price, "￥" + -1);
        }

    }
}
