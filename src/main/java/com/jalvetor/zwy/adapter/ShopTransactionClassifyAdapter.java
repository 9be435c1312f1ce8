/*
 * Lists shop goods categories by name, with a delete icon on each row whose visibility follows a
 * single flag shared by the whole adapter. setDelShow changes the flag and rebinds every row, so
 * all the delete icons appear or disappear together. Taps on the row body and on the delete icon
 * both reach the owner through the child-click listener and are told apart by view id.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;

public class ShopTransactionClassifyAdapter extends BaseQuickAdapter<FindStoreGoodsTypeQueryBean.DataBean, BaseViewHolder> {

    public ShopTransactionClassifyAdapter() {
        super(R.layout.item_shop_transaction_classify);
    }
    public void setDelShow(boolean isShow){
        this.isDelShow = isShow;
        // The rebind is needed because convert reads isDelShow only when a row is bound; without
        // it, rows already on screen would keep their old icon state.
        notifyDataSetChanged();
    }
    /**
     * Starts false, so delete icons stay hidden until setDelShow(true) is called.
     */
    private boolean isDelShow;
    @Override
    protected void convert(BaseViewHolder helper, FindStoreGoodsTypeQueryBean.DataBean item) {

        helper.addOnClickListener(R.id.item_shop_transaction_classify_rl);
        helper.addOnClickListener(R.id.item_shop_transaction_classify_del);
        ImageView del = helper.getView(R.id.item_shop_transaction_classify_del);
        if (!TextUtils.isEmpty(item.getTypeName())){
            helper.setText(R.id.item_shop_transaction_classify_name,item.getTypeName());
        }

        // GONE, rather than INVISIBLE, also removes the icon's space from the row layout.
        if (isDelShow){
            del.setVisibility(View.VISIBLE);
        }else {
            del.setVisibility(View.GONE);
        }


    }
}
