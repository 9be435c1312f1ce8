/*
 * Binds goods search results into rows showing name, price, image, store name and shipping badges.
 * The image URL is a fixed host prefix plus getPic, and the price gets a leading ¥. The
 * tv_shanbiao label shows only when getBrandId is neither null nor empty. The shipping badges are
 * reset on each bind and then set from the row's shipping method list.
 */
package com.jalvetor.zwy.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.SearhShopBean;

import java.util.List;

/**
 * 搜索列表-找商品  适配器
 */
public class SearchDetailGoodsAdapter extends BaseQuickAdapter<SearhShopBean.DataBean.RowsBean, BaseViewHolder> {


    /**
     * Holds only the list of the row bound most recently, since every bind overwrites it.
     */
    private List<SearhShopBean.DataBean.RowsBean.StoreShippingMethodListBean> storeShippingMethodList;

    public SearchDetailGoodsAdapter() {
        super(R.layout.item_classify_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearhShopBean.DataBean.RowsBean item) {


        // setGone with false hides the label as GONE, so it keeps no space in the row.
        if (item.getBrandId() == null || item.getBrandId().equals("")) {
            helper.setGone(R.id.tv_shanbiao, false);
        } else {
            helper.setGone(R.id.tv_shanbiao, true);
        }
        TextView textView = helper.getView(R.id.tv_name);

        textView.setText(item.getName());
        helper.setText(R.id.tv_price, "¥"+item.getPrice());
        SimpleDraweeView pic = helper.getView(R.id.item_classify_detail_poster);
        pic.setImageURI("http://media-bucket.example/" + item.getPic());

        // The store name is shown with " >" appended, e.g. "Shop A >".
        helper.setText(R.id.tv_shopname,item.getStoreName()+" >");

        // The list must be non-null, or the size() call in the loop throws.
        storeShippingMethodList = item.getStoreShippingMethodList();
        /**
         * 配送方式
         */
        helper.setVisible(R.id.item_classify_detail_self_mention, false);
        // These resets matter because a recycled row may still show the badges of its previous
        // item. setVisible(false) makes a badge INVISIBLE, so it keeps its space.
        helper.setVisible(R.id.item_classify_detail_state, false);
        helper.setVisible(R.id.item_classify_detail_mail, false);
        for (int i = 0; i < storeShippingMethodList.size(); i++) {
            // Only the three exact names 自提, 配送 and 邮寄 turn on a badge; other names are ignored,
            // and all badges are switched off above before this loop.
            if (storeShippingMethodList.get(i).getName().equals("自提")) {
                helper.setVisible(R.id.item_classify_detail_self_mention, true);
            } else if (storeShippingMethodList.get(i).getName().equals("配送")) {
                helper.setVisible(R.id.item_classify_detail_state, true);
            } else if (storeShippingMethodList.get(i).getName().equals("邮寄")) {
                helper.setVisible(R.id.item_classify_detail_mail, true);
            }
        }

    }
}
