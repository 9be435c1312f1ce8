/*
 * Binds store search results into rows with score, name, distance, shipping badges, a delivery fee
 * line and up to three goods previews. Each bind first hides every badge, the fee line and the
 * preview slots rl_1 to rl_3, so a recycled row starts blank. It then turns them back on from the
 * row's shipping method list and goods list. Previews take the first one, two or three entries of
 * getGoodsList into fixed view ids per slot, and image URLs are a fixed host prefix plus getPic.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.SearchShopNameBean;

import java.util.List;

/**
 * 搜索列表 店铺列表adapter
 */
public class SearchDetailShopAdapter extends BaseQuickAdapter<SearchShopNameBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Scratch state for the shipping loop. After a bind it holds the last method of the last row
     * bound, and nothing outside convert reads it.
     */
    private SearchShopNameBean.DataBean.RowsBean.StoreShippingMethodListBean shopMethodVosBean;
    private List<SearchShopNameBean.DataBean.RowsBean.StoreShippingMethodListBean> shopMethodVos;

    public SearchDetailShopAdapter() {
        super(R.layout.fragment_mall_rec);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchShopNameBean.DataBean.RowsBean item) {


        helper.setText(R.id.item_mall_rec_score, item.getScore());
        // Badges are hidden with GONE, and setVisible(true) below brings them back as VISIBLE.
        helper.setGone(R.id.item_mall_self_mention_state, false);
        helper.setGone(R.id.item_mall_delivery_state, false);
        helper.setGone(R.id.item_mall_delivery_yj, false);
        helper.setText(R.id.item_mall_rec_name, item.getName());
        helper.setText(R.id.tv_m, item.getDistance());
        // The fee line and the three preview slots use INVISIBLE instead, so they keep their space
        // while hidden.
        helper.setVisible(R.id.tv_peisongmoney, false);
        helper.setVisible(R.id.rl_1, false);
        helper.setVisible(R.id.rl_2, false);
        helper.setVisible(R.id.rl_3, false);
        // The list must be non-null, or size() throws in the loop condition.
        shopMethodVos = item.getStoreShippingMethodList();
        // Any name other than the two exact matches turns on the item_mall_delivery_yj badge, so
        // every method in the list lights some badge.
        for (int i = 0; shopMethodVos.size() > i; i++) {
            shopMethodVosBean = shopMethodVos.get(i);
            if (shopMethodVosBean.getName().equals("自提")) {
                helper.setVisible(R.id.item_mall_self_mention_state, true);
            } else if (shopMethodVosBean.getName().equals("配送")) {
                helper.setVisible(R.id.item_mall_delivery_state, true);
                // Only the delivery method shows the fee line; with no such method it stays
                // invisible from the reset above.
                helper.setVisible(R.id.tv_peisongmoney, true);

                // Both values must be numeric strings, or parseDouble throws; when both are zero
                // or less, the fee line is empty.
                if (Double.parseDouble(item.getStartPostage()) > 0 || Double.parseDouble(item.getDeliveryCost()) > 0) {
                    // Both raw strings are joined as given. For example, "20" and "0" pass the
                    // check (20 > 0) and give " 起送价¥20| 配送费 ¥0".
                    helper.setText(R.id.tv_peisongmoney, " 起送价¥" + item.getStartPostage() + "| 配送费 ¥" + item.getDeliveryCost());
                } else {
                    helper.setText(R.id.tv_peisongmoney, "");
                }

            } else {
                helper.setVisible(R.id.item_mall_delivery_yj, true);
            }
        }

        // getGoodsList must be non-null. Three or more goods fill all three slots from indexes 0
        // to 2, and later goods are not shown. With zero goods, every slot stays hidden from the
        // reset.
        if (item.getGoodsList().size() >= 3) {
            helper.setVisible(R.id.rl_1, true);
            helper.setVisible(R.id.rl_2, true);
            helper.setVisible(R.id.rl_3, true);
            // The loop index only selects which fixed set of view ids to fill: each index maps to
            // one slot's poster, name, price and brand label.
            for (int i = 0; i < 3; i++) {

                if (i == 0) {
                    SimpleDraweeView item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);
                    item_mall_rec_shop_poster.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsList().get(i).getName());
                    // Here ¥ follows the number, e.g. "12.5¥", unlike the leading ¥ in
                    // SearchDetailGoodsAdapter.
                    helper.setText(R.id.item_mall_rec_shop_price, item.getGoodsList().get(i).getPrice() + "¥");
                    // A null or empty brand id hides the label with GONE; otherwise
                    // setVisible(true) shows it.
                    if (item.getGoodsList().get(i).getBrandId() == null || item.getGoodsList().get(i).getBrandId().equals("")) {
                        helper.setGone(R.id.tv_shanbiao1, false);
                    } else {
                        helper.setVisible(R.id.tv_shanbiao1, true);
                    }
                } else if (i == 1) {
                    SimpleDraweeView item_mall_rec_shop_poster1 = helper.getView(R.id.item_mall_rec_shop_poster1);
                    item_mall_rec_shop_poster1.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name1, item.getGoodsList().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price1, item.getGoodsList().get(i).getPrice() + "¥");
                    if (item.getGoodsList().get(i).getBrandId() == null || item.getGoodsList().get(i).getBrandId().equals("")) {
                        helper.setGone(R.id.tv_shanbiao2, false);
                    } else {
                        helper.setVisible(R.id.tv_shanbiao2, true);
                    }
                } else if (i == 2) {
                    SimpleDraweeView item_mall_rec_shop_poster2 = helper.getView(R.id.item_mall_rec_shop_poster2);
                    item_mall_rec_shop_poster2.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name2, item.getGoodsList().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price2, item.getGoodsList().get(i).getPrice() + "¥");
                    if (item.getGoodsList().get(i).getBrandId() == null || item.getGoodsList().get(i).getBrandId().equals("")) {
                        helper.setGone(R.id.tv_shanbiao3, false);
                    } else {
                        helper.setVisible(R.id.tv_shanbiao3, true);
                    }
                }
            }
        } else if (item.getGoodsList().size() == 2) {
            // rl_3 stays invisible from the reset above.
            helper.setVisible(R.id.rl_1, true);
            helper.setVisible(R.id.rl_2, true);
            // The loop runs to 3, but there is no branch for i == 2, so index 2 of the two-element
            // list is never read.
            for (int i = 0; i < 3; i++) {

                if (i == 0) {
                    SimpleDraweeView item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);
                    item_mall_rec_shop_poster.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsList().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price, item.getGoodsList().get(i).getPrice() + "¥");
                    if (item.getGoodsList().get(i).getBrandId() == null || item.getGoodsList().get(i).getBrandId().equals("")) {
                        helper.setGone(R.id.tv_shanbiao1, false);
                    } else {
                        helper.setVisible(R.id.tv_shanbiao1, true);
                    }
                } else if (i == 1) {
                    SimpleDraweeView item_mall_rec_shop_poster1 = helper.getView(R.id.item_mall_rec_shop_poster1);
                    item_mall_rec_shop_poster1.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name1, item.getGoodsList().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price1, item.getGoodsList().get(i).getPrice() + "¥");
                    if (item.getGoodsList().get(i).getBrandId() == null || item.getGoodsList().get(i).getBrandId().equals("")) {
                        helper.setGone(R.id.tv_shanbiao2, false);
                    } else {
                        helper.setVisible(R.id.tv_shanbiao2, true);
                    }
                }
            }
        } else if (item.getGoodsList().size() == 1) {
            // With one good, only slot 1 is filled, from index 0, and rl_2 and rl_3 stay
            // invisible.
            helper.setVisible(R.id.rl_1, true);
            SimpleDraweeView item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);
            item_mall_rec_shop_poster.setImageURI(Uri.parse("http://media-bucket.example/" + item.getGoodsList().get(0).getPic()));
            helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsList().get(0).getName());
            helper.setText(R.id.item_mall_rec_shop_price, item.getGoodsList().get(0).getPrice() + "¥");
            if (item.getGoodsList().get(0).getBrandId() == null || item.getGoodsList().get(0).getBrandId().equals("")) {
                helper.setGone(R.id.tv_shanbiao1, false);
            } else {
                helper.setVisible(R.id.tv_shanbiao1, true);
            }
        } else {
            //商品为0 什么都不显示
        }
    }
}
