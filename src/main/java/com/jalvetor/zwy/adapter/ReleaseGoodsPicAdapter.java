/*
 * Shows picture slots for a goods release: an empty string is the "add" slot, and any other string
 * is a stored path shown from the bucket URL with a delete button. Clicks on add and delete reach
 * the item-child click listener. Once the list holds six or more entries, the empty slot is hidden
 * entirely, so no further add slot appears.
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

public class ReleaseGoodsPicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context context;

    public ReleaseGoodsPicAdapter(Context context) {
        super(R.layout.item_release_goods_pic);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.item_release_goods_pic_add);
        helper.addOnClickListener(R.id.item_release_goods_pic_del);

        // Views are fetched once per bind, and every branch below sets their visibility again,
        // because recycled views keep whatever earlier binds set.
        ImageView picAdd = helper.getView(R.id.item_release_goods_pic_add);
        ImageView picDel = helper.getView(R.id.item_release_goods_pic_del);
        SimpleDraweeView picPoster = helper.getView(R.id.item_release_goods_pic_poster);

        // Reset to visible first, because a recycled view may have been hidden by the six-entry
        // rule below.
        picPoster.setVisibility(View.VISIBLE);
        // an empty item is the "add picture" slot
        if(item.equals("")){
            picDel.setVisibility(View.GONE);
            picAdd.setVisibility(View.VISIBLE);
        }else{
            picDel.setVisibility(View.VISIBLE);
            picPoster.setImageURI("http://oss-bucket.example/"+ Uri.parse(item));
            picAdd.setVisibility(View.GONE);
        }
        // At six or more entries the add slot row is hidden entirely; picture rows stay visible.
        if(mData.size()>=6 && item.equals("")){
            // Five pictures plus the empty slot make six entries, which hides the slot; four
            // pictures plus the slot make five, which leaves it shown.
            picAdd.setVisibility(View.GONE);
            picDel.setVisibility(View.GONE);
            picPoster.setVisibility(View.GONE);
        }
    }
}
