/*
 * Renders each order line item as a row with an editable price, the product image, name, quantity
 * and a spec line parsed from the item's JSON attributes. Every bind tags the price field with the
 * row's layout position and hands it, with the item's price and a new TextSwitcher, to
 * CommonUtils.rebindField. When the text changes, the watcher reads that tag back and reports the
 * position and the parsed price to the adapter's context, which must therefore implement
 * SaveEditListener.
 */
package com.jalvetor.zwy.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.OrderDetailBean;
import com.jalvetor.zwy.bean.OrderListShopAdapterBean;
import com.jalvetor.zwy.utils.CommonUtils;
import com.jalvetor.zwy.utils.DoubleFormatTool;

import java.lang.reflect.Type;
import java.util.List;

public class OrderPirceAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderItemInfoVoListBean, BaseViewHolder> {
    public OrderPirceAdapter() {
        super(R.layout.item_order_price);
    }

    /**
     * Replaced by a new instance on every bind and used only to parse the goods attributes.
     */
    private Gson gson;

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.OrderItemInfoVoListBean item) {
        // The edit text is tagged with the row's layout position, then filled and given a listener
        // in place of the previous one; the watcher reads that tag to know which row changed.
        EditText priceEdit = helper.getView(R.id.item_order_price_amout_edit);//价格编辑框
        priceEdit.setTag(helper.getLayoutPosition());//防止布局复用导致的数据紊乱
        CommonUtils.rebindField(priceEdit, item.getPrice(), new TextSwitcher(helper));//给编辑框绑定监听
        SimpleDraweeView poster = helper.getView(R.id.item_order_price_poster);
        poster.setImageURI("http://zwy-bucket.oss-cn-shenzhen.aliyuncs.com/"+item.getGoodsPic());
        //名字
        helper.setText(R.id.item_order_price_name,item.getGoodsName());
        // The quantity is turned into a string first, since an int passed here would be taken as a
        // string resource id.
        helper.setText(R.id.item_order_price_num,item.getQuantity()+"");
        //规格
        gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds OrderListShopAdapterBean
        // objects rather than maps.
        Type listType = new TypeToken<List<OrderListShopAdapterBean>>(){}.getType();
        List<OrderListShopAdapterBean> list = gson.fromJson(item.getGoodsAttr().toString(),listType);
        if(list!=null){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                // Each pair becomes key, colon, value and two spaces, so the pairs colour/red and
                // size/L give "colour:red  size:L  " with trailing spaces.
                stringBuffer.append(list.get(i).getKey()+":"+list.get(i).getValue()+"  ");
            }
            helper.setText(R.id.item_order_price_rule,stringBuffer.toString());
        }
    }

    /**
     * 文字改变监听，通过成员变量持有Holder，以便在输入文本时取到对应位置。
     */
    class TextSwitcher implements TextWatcher{
        /**
         * The holder is kept only to reach the price field and its position tag when the text
         * changes.
         */
        private BaseViewHolder mHolder;

        public TextSwitcher(BaseViewHolder helper) {
            mHolder = helper;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cast throws ClassCastException if the context does not implement
            // SaveEditListener.
            SaveEditListener saveEditListener = (SaveEditListener) mContext;
            // Non-empty text goes through Double.parseDouble; input like "." or "1.2.3" that does
            // not parse, and empty text, report 0 for the row.
            if (s!=null&&s.length() > 0&&!s.toString().equals("")){
                saveEditListener.SaveEdit(Integer.parseInt(mHolder.getView(R.id.item_order_price_amout_edit).getTag().toString()),DoubleFormatTool.parseOrZero(s.toString()));//保存输入的值(getView(R.id.edit).getTag()为保存时的位置)
            }else {
                saveEditListener.SaveEdit(Integer.parseInt(mHolder.getView(R.id.item_order_price_amout_edit).getTag().toString()),0);
            }
        }
    }
    /**
     * 作用：在适配器中保存用户输入的数据。
     */
    public interface SaveEditListener{
        void SaveEdit(int position, double value);//保存EditText中的值
    }

}
