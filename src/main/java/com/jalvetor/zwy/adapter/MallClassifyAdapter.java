/*
 * Binds sub-category entries to item_mall_classify cells, each showing the category name and an
 * icon loaded from the fixed image base URL followed by the entry's icon path.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsCategorySonByIdBean;

/**
 * 商城---分类界面---面板
 */
public class MallClassifyAdapter extends BaseQuickAdapter<FindGoodsCategorySonByIdBean.DataBean, BaseViewHolder> {
    private SimpleDraweeView sd_photo;

    public MallClassifyAdapter() {
        super(R.layout.item_mall_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsCategorySonByIdBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        sd_photo = helper.getView(R.id.sd_photo);

        // The holder at position 3, the fourth cell, gets the bundled allfenlei drawable as its
        // background instead of a remote icon, and every other position loads its icon from the
        // network.
        if (helper.getPosition() == 3) {

            helper.setBackgroundRes(R.id.sd_photo, R.mipmap.allfenlei);
        } else {
            sd_photo.setImageURI(Uri.parse("http://cdn.example/" + item.getIcon()));
        }
    }
}
