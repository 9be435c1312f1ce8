/*
 * Renders one store card per row in the mall list: store name, distance, rating, badges for the
 * delivery modes the store offers, and previews of up to three of its goods. Each bind first
 * resets the optional badges and the three goods slots, then turns on only what the row's data
 * calls for, because holders are reused across rows. Clicks on the enter-store button and on each
 * goods slot are registered as child clicks, so whoever owns the adapter handles them by view id.
 * The view and list fields are scratch references reassigned on each bind and carry no state from
 * one bind to the next.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.SelectStoreInfoBean;

import java.util.List;

/**
 * 页面名称:商城
 */

public class MallRecAdapter extends BaseQuickAdapter<SelectStoreInfoBean.DataBean.RowsBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so they point at the views of whichever row was bound last.
     */
    private SimpleDraweeView item_mall_rec_shop_poster, item_mall_rec_shop_poster1, item_mall_rec_shop_poster2;
    /**
     * Delivery methods of the row being bound, read only inside the loop that sets the delivery
     * badges.
     */
    private List<SelectStoreInfoBean.DataBean.RowsBean.ShopMethodVosBean> shopMethodVos;
    private SelectStoreInfoBean.DataBean.RowsBean.ShopMethodVosBean shopMethodVosBean;

    public MallRecAdapter() {
        super(R.layout.fragment_mall_rec);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectStoreInfoBean.DataBean.RowsBean item) {


        // Child clicks reach the adapter's item-child click listener with the clicked view id,
        // letting the host tell the store button apart from goods slot 1, 2 or 3.
        helper.addOnClickListener(R.id.item_mall_rec_shop_btn);//进入店铺
        helper.addOnClickListener(R.id.rl_1);//商品1
        helper.addOnClickListener(R.id.rl_2);//商品2
        helper.addOnClickListener(R.id.rl_3);//商品3
        helper.setText(R.id.item_mall_rec_name, item.getName());//店铺名称
        helper.setText(R.id.tv_m, item.getDistance());//店铺距离
        // The rating is the praise rate with 分 (points) appended, so 4.8 is shown as 4.8分.
        helper.setText(R.id.item_mall_rec_score, item.getPraiseRate() + "分");//店铺评分
        //配送方式
        shopMethodVos = item.getShopMethodVos();

        // Badges are collapsed with setGone, so they take no space, while goods slots are hidden
        // with setVisible(false), so they keep their space; both clear whatever a previously bound
        // row turned on.
        helper.setGone(R.id.item_mall_self_mention_state, false);
        helper.setGone(R.id.item_mall_delivery_state, false);
        helper.setGone(R.id.item_mall_delivery_yj, false);

        helper.setVisible(R.id.rl_1, false);
        helper.setVisible(R.id.rl_2, false);
        helper.setVisible(R.id.rl_3, false);





        // Each method name is matched exactly: 自提 (self pickup) and 配送 (delivery) get their own
        // badges, and any other name turns on the mail badge; when a store has several methods,
        // each matching badge is shown.
        for (int i = 0; shopMethodVos.size() > i; i++) {
            shopMethodVosBean = shopMethodVos.get(i);
            //判断快递方式是自提还是配送
            if (shopMethodVosBean.getName().equals("自提")) {
                //自提
                helper.setVisible(R.id.item_mall_self_mention_state, true);
            } else if (shopMethodVosBean.getName().equals("配送")) {
                //配送
                helper.setVisible(R.id.item_mall_delivery_state, true);
                //获取起送价
                if (Double.parseDouble(item.getStartPostage()) > 0 || Double.parseDouble(item.getDeliveryCost()) > 0) {

                    // Only written when either the start price or the delivery cost is above zero,
                    // e.g. "0" and "5" shows the text, "0" and "0" clears it; both
                    // values must parse as numbers or parseDouble throws.
                    helper.setText(R.id.tv_peisongmoney, " 起送价¥" + item.getStartPostage() + "| 配送费 ¥" + item.getDeliveryCost());
                } else {
                    helper.setText(R.id.tv_peisongmoney, "");
                }


            } else {
                //邮寄
                helper.setVisible(R.id.item_mall_delivery_yj, true);
            }

        }


        //商品数
        if (item.getGoodsVos().size() >= 3) {
            // With three or more goods, only the first three are shown, one per fixed slot; the
            // index i picks which set of poster, name, price and brand-badge views gets filled.
            helper.setVisible(R.id.rl_1, true);
            helper.setVisible(R.id.rl_2, true);
            helper.setVisible(R.id.rl_3, true);
            for (int i = 0; i <3; i++) {
                if (i == 0) {
                    // Slot 1 uses the unsuffixed view ids, slots 2 and 3 use ids ending in 1 and
                    // 2, and the brand badges run from tv_shanbiao1 to tv_shanbiao3.
                    item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);
                    item_mall_rec_shop_poster.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(i).getPic()));//中间图
                    helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsVos().get(i).getName());//商品名字
                    // Prices are shown with a yen sign in front, so 19.9 becomes ¥19.9.
                    helper.setText(R.id.item_mall_rec_shop_price, "¥" + item.getGoodsVos().get(i).getPrice());//商品价格
                    // The brand badge is shown only when brandId is neither null nor empty;
                    // otherwise it is collapsed, which also removes a badge left over from an
                    // earlier row.
                    if (item.getGoodsVos().get(i).getBrandId() != null && !item.getGoodsVos().get(i).getBrandId().equals("")) {
                        helper.setVisible(R.id.tv_shanbiao1, true);
                    } else {
                        helper.setGone(R.id.tv_shanbiao1, false);
                    }

                } else if (i == 1) {
                    item_mall_rec_shop_poster1 = helper.getView(R.id.item_mall_rec_shop_poster1);

                    item_mall_rec_shop_poster1.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name1, item.getGoodsVos().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price1, "¥" + item.getGoodsVos().get(i).getPrice());
                    if (item.getGoodsVos().get(i).getBrandId() != null && !item.getGoodsVos().get(i).getBrandId().equals("")) {
                        helper.setVisible(R.id.tv_shanbiao2, true);
                    } else {
                        helper.setGone(R.id.tv_shanbiao2, false);
                    }

                } else if (i == 2) {
                    item_mall_rec_shop_poster2 = helper.getView(R.id.item_mall_rec_shop_poster2);

                    item_mall_rec_shop_poster2.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(i).getPic()));
                    helper.setText(R.id.item_mall_rec_shop_name2, item.getGoodsVos().get(i).getName());
                    helper.setText(R.id.item_mall_rec_shop_price2, "¥" + item.getGoodsVos().get(i).getPrice());
                    if (item.getGoodsVos().get(i).getBrandId() != null && !item.getGoodsVos().get(i).getBrandId().equals("")) {
                        helper.setVisible(R.id.tv_shanbiao3, true);
                    } else {
                        helper.setGone(R.id.tv_shanbiao3, false);
                    }

                }
            }
        } else if (item.getGoodsVos().size() == 2) {
            // With exactly two goods only slots 1 and 2 are shown; the loop counts i up to 2, but
            // there are branches only for 0 and 1, so index 2 is never read.
            helper.setVisible(R.id.rl_1, true);
            helper.setVisible(R.id.rl_2, true);

                for (int i = 0; i <3; i++) {
                    if (i == 0) {
                        item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);

                        item_mall_rec_shop_poster.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(i).getPic()));//中间图
                        helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsVos().get(i).getName());//商品名字
                        helper.setText(R.id.item_mall_rec_shop_price, "¥" + item.getGoodsVos().get(i).getPrice());//商品价格
                        if (item.getGoodsVos().get(i).getBrandId() != null && !item.getGoodsVos().get(i).getBrandId().equals("")) {
                            helper.setVisible(R.id.tv_shanbiao1, true);
                        } else {
                            helper.setGone(R.id.tv_shanbiao1, false);
                        }

                    } else if (i == 1) {
                        item_mall_rec_shop_poster1 = helper.getView(R.id.item_mall_rec_shop_poster1);

                        item_mall_rec_shop_poster1.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(i).getPic()));
                        helper.setText(R.id.item_mall_rec_shop_name1, item.getGoodsVos().get(i).getName());
                        helper.setText(R.id.item_mall_rec_shop_price1, "¥" + item.getGoodsVos().get(i).getPrice());
                        if (item.getGoodsVos().get(i).getBrandId() != null && !item.getGoodsVos().get(i).getBrandId().equals("")) {
                            helper.setVisible(R.id.tv_shanbiao2, true);
                        } else {
                            helper.setGone(R.id.tv_shanbiao2, false);
                        }

                    }
                }


        } else if (item.getGoodsVos().size() == 1) {
            // A single goods entry fills only slot 1; with zero goods no branch runs, and all
            // three slots stay hidden from the reset above.
            helper.setVisible(R.id.rl_1, true);
            item_mall_rec_shop_poster = helper.getView(R.id.item_mall_rec_shop_poster);

            item_mall_rec_shop_poster.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsVos().get(0).getPic()));//中间图
            helper.setText(R.id.item_mall_rec_shop_name, item.getGoodsVos().get(0).getName());//商品名字
            helper.setText(R.id.item_mall_rec_shop_price, "¥" + item.getGoodsVos().get(0).getPrice());//商品价格
            //判断是否为商家品牌
            if (item.getGoodsVos().get(0).getBrandId() != null && !item.getGoodsVos().get(0).getBrandId().equals("")) {
                helper.setVisible(R.id.tv_shanbiao1, true);
            } else {
                helper.setGone(R.id.tv_shanbiao1, false);
            }

        }

    }
}
