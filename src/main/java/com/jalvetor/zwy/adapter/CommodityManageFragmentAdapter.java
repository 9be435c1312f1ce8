/*
 * Binds store goods rows in one of two styles chosen at construction. The poster style's bottom
 * area depends on the type string passed with each newDate call, and the goods-list style adds
 * cost price plus supplier and distribution status. Both styles show the picture, the name and the
 * channel and online publish labels. Every row registers the same six child views for clicks, so
 * the owning screen reacts by view id.
 */
package com.jalvetor.zwy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreGoodsInfoByStoreIdBean;

import java.util.List;

public class CommodityManageFragmentAdapter extends BaseQuickAdapter<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean, BaseViewHolder> {

    private SimpleDraweeView item_fragment_commodity_manage_poster;

    /**
     * Fixed for the adapter's life: 0 selects the poster branch in convert, 1 the goods-list
     * branch, and any other value binds only the brand tag and the click targets.
     */
    private int seletedType = -1;

    public CommodityManageFragmentAdapter(int seletedType) {
        super(R.layout.item_fragment_commodity_manage);
        this.seletedType = seletedType;
    }

    /**
     * Set only by newDate and read by the poster branch, so newDate must run before rows bind when
     * seletedType is 0.
     */
    private String type;

    /**
     * Stores the type before setNewData, so the refresh that setNewData triggers already binds
     * with the new value.
     */
    public void newDate(List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean> rows, String type) {
        this.type = type;
        setNewData(rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean item) {
        // tv_shanbiao shows only when the row has a non-empty brand id; setGone with false hides
        // it as GONE.
        if (item.getBrandId() != null && !item.getBrandId().equals("")) {
            helper.setVisible(R.id.tv_shanbiao, true);
        } else {
            helper.setGone(R.id.tv_shanbiao, false);
        }

        // Registered as child clicks, these views go to the owner's item-child listener rather
        // than the item listener, which tells them apart by id.
        helper.addOnClickListener(R.id.item_fragment_commodity_manage_rl);
        helper.addOnClickListener(R.id.item_fragment_commodity_manage_channel);
        helper.addOnClickListener(R.id.item_fragment_commodity_manage_onlive);
        helper.addOnClickListener(R.id.item_fragment_commodity_manage_edit);
        helper.addOnClickListener(R.id.item_fragment_commodity_manage_stock_purchase);
        helper.addOnClickListener(R.id.tv_fbshoop);
        if (seletedType == 0) {
//海报
            item_fragment_commodity_manage_poster = helper.getView(R.id.item_fragment_commodity_manage_poster);
            // The row's image path is appended to the fixed media URL prefix.
            item_fragment_commodity_manage_poster.setImageURI("http://media-bucket.example/" + item.getPic());
            helper.setText(R.id.item_fragment_commodity_manage_name1, item.getName());
            // Type "0" hides both the list area and tv_fbshoop, "2" shows tv_fbshoop with the
            // audit failure reason in tv_yuanyin, and any other value shows only the list area.
            if(type.equals("0")){
                helper.setGone(R.id.ll_liebiao,false);
                helper.setGone(R.id.tv_fbshoop,false);
            }else if(type.equals("2")){
                helper.setGone(R.id.tv_fbshoop,true);
                helper.setGone(R.id.ll_liebiao,false);
                helper.setText(R.id.tv_yuanyin,""+item.getReasonsForFailureOfAudit());
            }else{
                helper.setGone(R.id.ll_liebiao,true);
                helper.setGone(R.id.tv_fbshoop,false);

            }
            // A status of 0 labels the button "渠道上架" and any other value "渠道下架"; the online button
            // follows the same rule with its own status.
            if (item.getChannelPublishStatus() == 0) {
                helper.setText(R.id.item_fragment_commodity_manage_channel, "渠道上架");
            } else {
                helper.setText(R.id.item_fragment_commodity_manage_channel, "渠道下架");
            }
            if (item.getOnlinePublishStatus() == 0) {
                helper.setText(R.id.item_fragment_commodity_manage_onlive, "线上上架");
            } else {
                helper.setText(R.id.item_fragment_commodity_manage_onlive, "线上下架");
            }
            helper.getView(R.id.item_fragment_commodity_manage_rl1).setVisibility(View.GONE);
            helper.getView(R.id.item_fragment_commodity_manage_stock_purchase).setVisibility(View.GONE);
        } else if (seletedType == 1) {
//商品列表
            if (item.getChannelPublishStatus() == 0) {
                helper.setText(R.id.item_fragment_commodity_manage_channel, "渠道上架");
            } else {
                helper.setText(R.id.item_fragment_commodity_manage_channel, "渠道下架");
            }
            if (item.getOnlinePublishStatus() == 0) {
                helper.setText(R.id.item_fragment_commodity_manage_onlive, "线上上架");
            } else {
                helper.setText(R.id.item_fragment_commodity_manage_onlive, "线上下架");
            }
            // When supplier goods status is true, the purchase button turns grey and tv_yuanyin
            // shows the supplier message; otherwise the button keeps the blue style.
            if (!item.isSupplierGoodsStatus()) {
                helper.setTextColor(R.id.item_fragment_commodity_manage_stock_purchase, mContext.getResources().getColor(R.color.bluecolor027FFF));
                helper.setBackgroundRes(R.id.item_fragment_commodity_manage_stock_purchase, R.drawable.bg_4_027fff_shape);
            } else {
                helper.setTextColor(R.id.item_fragment_commodity_manage_stock_purchase, mContext.getResources().getColor(R.color.rc_popup_dialog_prompt_cancel_color));
                helper.setBackgroundRes(R.id.item_fragment_commodity_manage_stock_purchase, R.drawable.bg_4_999999_shape);
                helper.setTextColor(R.id.tv_yuanyin, mContext.getResources().getColor(R.color.ff9900));
                helper.setText(R.id.tv_yuanyin, "供应商已下架商品");
            }

            // This check runs after the supplier one, so when both statuses are true the
            // distribution message replaces the supplier message in tv_yuanyin.
            if (!item.isDistributorStatus()) {
                helper.setTextColor(R.id.item_fragment_commodity_manage_channel, mContext.getResources().getColor(R.color.bluecolor027FFF));
                helper.setBackgroundRes(R.id.item_fragment_commodity_manage_channel, R.drawable.bg_4_027fff_shape);
            } else {
                helper.setTextColor(R.id.item_fragment_commodity_manage_channel, mContext.getResources().getColor(R.color.rc_popup_dialog_prompt_cancel_color));
                helper.setBackgroundRes(R.id.item_fragment_commodity_manage_channel, R.drawable.bg_4_999999_shape);
                helper.setTextColor(R.id.tv_yuanyin, mContext.getResources().getColor(R.color.ff9900));
                helper.setText(R.id.tv_yuanyin, "分销权未开启");
            }

            // The cost price is appended after the ¥ sign as returned, with no formatting.
            helper.setText(R.id.tv_jinhuomoney, "进货成本：" + "¥" + item.getCostPrice());
            item_fragment_commodity_manage_poster = helper.getView(R.id.item_fragment_commodity_manage_poster);
            item_fragment_commodity_manage_poster.setImageURI("http://media-bucket.example/" + item.getPic());
            helper.setText(R.id.item_fragment_commodity_manage_name1, item.getName());
            helper.getView(R.id.item_fragment_commodity_manage_rl1).setVisibility(View.GONE);
            // Unlike the poster branch, the list branch keeps the purchase button visible; rl1 is
            // hidden in both.
            helper.getView(R.id.item_fragment_commodity_manage_stock_purchase).setVisibility(View.VISIBLE);
        }
    }
}
