/*
 * Shows the sub-categories of a category, each as an icon loaded from the image host and a name.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsCategorySonByIdBean;

public class ClassifyChildAdapter extends BaseQuickAdapter<FindGoodsCategorySonByIdBean.DataBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it refers only to the last bound row's icon view.
     */
    private SimpleDraweeView sd_photo;

    public ClassifyChildAdapter() {
        super(R.layout.item_mall_classifynew);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsCategorySonByIdBean.DataBean item) {
        sd_photo = helper.getView(R.id.sd_photo);
        sd_photo.setImageURI("http://img.example/"+item.getIcon());
        helper.setText(R.id.tv_name,item.getName());
    }
}
