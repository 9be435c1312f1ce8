/*
 * Lays out a grid of goods pictures in which each entry is an image path and an empty string
 * stands for the add slot. convert shows the poster for a path or the add button for the empty
 * entry. It registers the add and delete views as child clicks, so the hosting screen receives
 * taps on them through the adapter's child-click listener.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;

public class UpdateReleaseGoodsPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public UpdateReleaseGoodsPicAdapter(Context context) {
        super(R.layout.item_release_goods_pic);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper,String item) {

        // Click registration is repeated on every bind. The delete view is set to GONE in every
        // branch below, so the add view is the only one of the two that can be shown.
        helper.addOnClickListener(R.id.item_release_goods_pic_add);
        helper.addOnClickListener(R.id.item_release_goods_pic_del);
        helper.setVisible(R.id.item_release_goods_pic_del,false);

        ImageView add =helper.getView(R.id.item_release_goods_pic_add);
        ImageView del =helper.getView(R.id.item_release_goods_pic_del);
        SimpleDraweeView poster = helper.getView(R.id.item_release_goods_pic_poster);
        // An empty path marks the add slot. The poster's visibility is not changed in this branch,
        // except by the size check further down.
        if (item.equals("")){
            del.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }else {
            del.setVisibility(View.GONE);
            poster.setVisibility(View.VISIBLE);
            // Paths are stored relative and are joined to a fixed image host before loading.
            poster.setImageURI(Uri.parse("http://images.example/"+item));
            add.setVisibility(View.GONE);
        }
        // Once the list holds 6 entries, every cell hides its add and delete views and the add slot
        // hides its poster, so the 6-entry limit is enforced here in the view, not in the data.
        if (mData.size()>=6){
            del.setVisibility(View.GONE);
            if (item.equals("")){
                poster.setVisibility(View.GONE);
            }
            add.setVisibility(View.GONE);
        }
    }
}
