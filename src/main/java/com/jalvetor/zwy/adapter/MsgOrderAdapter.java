/*
 * Binds order-notification rows: content and time fill the message text and date, and the
 * jsonParam JSON, parsed into a MsgOrderBean, supplies the goods picture, name and shopping
 * method. Taps on rl_tiaozhuan are not handled here but reported through the adapter's child-click
 * listener.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.MsgOrderBean;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.utils.IntTypeAdapter;

public class MsgOrderAdapter extends BaseQuickAdapter<UserMsgDetailBean.DataBean, BaseViewHolder> {

    public MsgOrderAdapter(){
        super(R.layout.item_msg_order);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserMsgDetailBean.DataBean item) {
        MsgOrderBean msgOrderBean;
        helper.addOnClickListener(R.id.rl_tiaozhuan);
        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).
                registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
        // An empty jsonParam skips parsing. With no bean, the poster, title and code views stay as
        // the recycled holder last had them, and the same holds for text and date when content or
        // time is empty.
        if (!TextUtils.isEmpty(item.getJsonParam())) {
            msgOrderBean = gson.fromJson(item.getJsonParam(), MsgOrderBean.class);
        } else {
            msgOrderBean = null;
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.msg_order_content, item.getContent());
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.msg_order_date, item.getTime());
        }
        if (msgOrderBean != null) {
            if (!TextUtils.isEmpty(msgOrderBean.getGoodsPic())) {
                SimpleDraweeView simpleDraweeView= (SimpleDraweeView) helper.getView(R.id.item_msg_order_poster);
                // Picture names are relative and are appended to the fixed image host prefix.
                simpleDraweeView.setImageURI("http://images.example/" + msgOrderBean.getGoodsPic());
            }
            if (!TextUtils.isEmpty(msgOrderBean.getGoodsName())) {
                helper.setText(R.id.item_msg_order_title, msgOrderBean.getGoodsName());
            }
            if (!TextUtils.isEmpty(msgOrderBean.getShoppingMethod())) {
                helper.setText(R.id.item_msg_order_code, msgOrderBean.getShoppingMethod());
            }
        }

    }
}
