/*
 * Fills one row per distributor application awaiting review, using BaseQuickAdapter's
 * single-layout pattern. For each item it loads the applicant's portrait, then writes the store
 * name, the requested goods, the creation time and the nickname. Each text is written only when
 * non-empty. The two action buttons are registered as child-click views.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.StoreGoodsDistributorForPendingReviewBean;

public class DistributorManageAuditedAdapter extends BaseQuickAdapter<StoreGoodsDistributorForPendingReviewBean.DataBean.RowsBean,BaseViewHolder> {
        public DistributorManageAuditedAdapter() {
                super(R.layout.item_distributor_manage_audited);
        }
        @Override
        protected void convert(BaseViewHolder helper, StoreGoodsDistributorForPendingReviewBean.DataBean.RowsBean item) {

                SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_distributor_manage_head);
                // Registered ids are reported through the adapter's item-child-click listener, so
                // the hosting screen tells agree from pass by view id.
                helper.addOnClickListener(R.id.item_distributor_manage_agree);
                helper.addOnClickListener(R.id.item_distributor_manage_pass);
                if (!TextUtils.isEmpty(item.getPortrait())){
                        simpleDraweeView.setImageURI("http://media-bucket.example/"+item.getPortrait());
                }

                if (!TextUtils.isEmpty(item.getDemandStoreName())){
                        // Store and goods names get fixed Chinese label prefixes, while date and
                        // nickname are shown bare.
                        helper.setText(R.id.item_distributor_manage_shop_name,"店铺名："+item.getDemandStoreName());
                }

                if (!TextUtils.isEmpty(item.getGoodsName())){
                        helper.setText(R.id.item_distributor_manage_goods_name,"申请的商品："+item.getGoodsName());
                }

                if (!TextUtils.isEmpty(item.getCreateTime())){
                        helper.setText(R.id.item_distributor_manage_date,item.getCreateTime());
                }

                if (!TextUtils.isEmpty(item.getNickName())){
                        helper.setText(R.id.item_distributor_manage_distributor_name,item.getNickName());
                }
        }
}
