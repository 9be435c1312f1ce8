/*
 * Shows a list of picture paths: each path is loaded into the poster with Glide from the bucket
 * URL plus the path. Long-clicks on the poster are registered for the adapter's child long-click
 * listener.
 */
package com.jalvetor.zwy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

public class ReleaseGoodsDetailAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private String type ="";
    /**
     * type must not be null, because convert calls type.equals on every bind.
     */
    public ReleaseGoodsDetailAdapter(String type) {
        super(R.layout.item_release_goods_detail);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnLongClickListener(R.id.item_release_goods_detail_poster);
        // Both branches load the same URL, so "fb" and every other type show the picture the same
        // way.
        if(type.equals("fb")) {
            Glide.with(mContext).load("http://oss-bucket.example/"+item).into((ImageView) helper.getView(R.id.item_release_goods_detail_poster));
        }else{
            Glide.with(mContext).load("http://oss-bucket.example/"+item).into((ImageView) helper.getView(R.id.item_release_goods_detail_poster));

        }
    }
}
