/*
 * Binds the line items of one order's detail view: each item supplies the goods picture, name,
 * line total, a spec string and the quantity. The spec string comes from parsing goodsAttr as a
 * JSON list of OrderListShopAdapterBean and joining the values.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.OrderDetailBean;
import com.jalvetor.zwy.bean.OrderListShopAdapterBean;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderItemInfoVoListBean, BaseViewHolder> {
    /**
     * These fields are reassigned on every bind and hold only what the most recently bound row
     * used.
     */
    private StringBuffer stringBuffer;
    private Gson gson;
    private SimpleDraweeView item_order_detail_poster;
    public OrderDetailAdapter() {
        super(R.layout.item_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderItemInfoVoListBean item) {

        item_order_detail_poster=(SimpleDraweeView)helper.getView(R.id.item_order_detail_poster);
        // The picture name is appended to the image host prefix unchecked.
        item_order_detail_poster.setImageURI(Uri.parse("http://images.example/" + item.getGoodsPic()));
        helper.setText(R.id.item_order_detail_shop_name,item.getGoodsName());
        // The line total is quantity × unit price, using realAmount when it is non-empty and price
        // otherwise, rounded to the cent; for example, 2 × 9.5 shows "￥19.0". The string concatenation feeds
        // Double.valueOf, which throws on non-numeric text.
        if(item.getRealAmount().equals("")){
            helper.setText(R.id.item_order_detail_price,"￥"+ (Math.round(Double.valueOf(""+item.getQuantity())*Double.valueOf(""+item.getPrice())*100)/100.0));
        }else {
            helper.setText(R.id.item_order_detail_price,"￥"+(Math.round(Double.valueOf(""+item.getQuantity())*Double.valueOf(""+item.getRealAmount())*100)/100.0));
        }
        gson=new Gson();
        // The text from goodsAttr's toString() is what gets parsed. Values are concatenated with
        // no separator, so [{value:Red},{value:XL}] shows "RedXL", and a null parse result clears
        // the spec text.
        List<OrderListShopAdapterBean> index = gson.fromJson(item.getGoodsAttr().toString(), new TypeToken<List<OrderListShopAdapterBean>>() {
        }.getType());
        if(index!=null){
            stringBuffer = new StringBuffer();
            for (int i = 0; i < index.size(); i++) {
                stringBuffer.append(index.get(i).getValue());
            }
            helper.setText(R.id.tv_guige,stringBuffer.toString());
        }else{
            helper.setText(R.id.tv_guige,"");
        }
        // Quantity is shown as "x" followed by its raw value, e.g. "x2".
        helper.setText(R.id.tv_guigenumber,"x"+item.getQuantity());

    }
}
