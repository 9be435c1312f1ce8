/*
 * Lists the region names of a distributor, one single-text row per DistributorRegionListBean,
 * using the item_distributor_manage_user layout.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.ToDistributionManageBean;

public class DistributorManageUserAdapter extends BaseQuickAdapter<ToDistributionManageBean.DataBean.DistributorRegionListBean,BaseViewHolder> {
        public DistributorManageUserAdapter() {
                super(R.layout.item_distributor_manage_user);
        }

        @Override
        protected void convert(BaseViewHolder helper, ToDistributionManageBean.DataBean.DistributorRegionListBean item) {

                // An empty or null name skips setText, so the layout's own text stays in place.
                if (!TextUtils.isEmpty(item.getName())){
                        helper.setText(R.id.item_distributor_manage_user_address,item.getName());
                }
        }
}
