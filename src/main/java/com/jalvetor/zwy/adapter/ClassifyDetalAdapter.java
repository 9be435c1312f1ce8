/*
 * Binds recommended goods rows with poster, name, store name, price and delivery badges. For each
 * row the pickup, delivery and mail badges are hidden first, then every shipping method of the
 * item's store whose name matches one of those three labels turns its badge on.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindRecommendeGoodsInfoBean;

import java.util.List;

public class ClassifyDetalAdapter extends BaseQuickAdapter<FindRecommendeGoodsInfoBean.DataBean.RowsBean, BaseViewHolder> {
    private SimpleDraweeView item_classify_detail_poster;
    /**
     * Shipping methods of the most recently bound item, replaced on every bind and read only
     * within convert.
     */
    private List<FindRecommendeGoodsInfoBean.DataBean.RowsBean.StoreBean.ShopMethodVosBean> shopMethodVos;

    public ClassifyDetalAdapter() {
        super(R.layout.item_classify_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRecommendeGoodsInfoBean.DataBean.RowsBean item) {
        item_classify_detail_poster = helper.getView(R.id.item_classify_detail_poster);
        item_classify_detail_poster.setImageURI("http://img.example/" + item.getPic());
        helper.setText(R.id.tv_name, item.getName());
        // The store name gets a trailing arrow marker; the store object is read here and again for
        // the shipping methods below.
        helper.setText(R.id.tv_shopname, item.getStore().getName() + " >");
        helper.setText(R.id.tv_price,"¥"+ item.getPrice());


        shopMethodVos = item.getStore().getShopMethodVos();
        // Badges are hidden first, so a recycled row does not keep badges from an earlier item.
        helper.setVisible(R.id.item_classify_detail_self_mention, false);
        helper.setVisible(R.id.item_classify_detail_state, false);
        helper.setVisible(R.id.item_classify_detail_mail, false);
        // Unmatched names leave the badges as they are and repeats set the same badge again, so a
        // store offering pickup and mail shows those two badges while delivery stays hidden.
        for (int i = 0; shopMethodVos.size() > i; i++) {
            if (shopMethodVos.get(i).getName().equals("自提")) {
                helper.setVisible(R.id.item_classify_detail_self_mention, true);
            } else if (shopMethodVos.get(i).getName().equals("配送")) {
                helper.setVisible(R.id.item_classify_detail_state, true);
            } else if (shopMethodVos.get(i).getName().equals("邮寄")) {
                helper.setVisible(R.id.item_classify_detail_mail, true);
            }
        }
    }
}
