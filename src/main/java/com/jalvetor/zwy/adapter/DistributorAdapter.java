/*
 * Binds distributor rows with the store name and the logo, loaded from the fixed media URL prefix
 * plus the row's logo path.
 */
package com.jalvetor.zwy.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageMyDistriButorListBean;

import java.util.List;

public class DistributorAdapter extends BaseQuickAdapter<PageMyDistriButorListBean.DataBean.RowsBean, BaseViewHolder> {
    public DistributorAdapter(@Nullable List<PageMyDistriButorListBean.DataBean.RowsBean> data) {
        super(R.layout.item_distributor, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PageMyDistriButorListBean.DataBean.RowsBean item) {

        helper.setText(R.id.tv_name,item.getStoreName());

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sv_photo);
        // The logo path is appended without checks, so the drawee requests the prefix plus
        // whatever the row holds.
        simpleDraweeView.setImageURI("http://media-bucket.example/" + item.getStorelogo());
    }
}
