/*
 * Shows a list of image file paths as thumbnails, where an empty string marks the add-picture slot
 * rather than a picture. Clicks on that slot and on a thumbnail's delete control go to the
 * adapter's child click listener.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;

public class ReleasePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ReleasePicAdapter() {
        super(R.layout.item_release_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.addOnClickListener(R.id.item_release_default_rl);
        helper.addOnClickListener(R.id.item_release_pic_del);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_release_pic);
        if (!TextUtils.isEmpty(item)) {
            helper.getView(R.id.item_release_default_rl).setVisibility(View.GONE);
            helper.getView(R.id.item_release_pic_rl).setVisibility(View.VISIBLE);
            simpleDraweeView.setImageURI("file://" + item);
        } else {
            // With more than six entries, the add slot is hidden. For example, six pictures plus
            // the empty slot make seven entries, so the slot disappears.
            if (mData.size() > 6) {
                helper.getView(R.id.item_release_default_rl).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_release_default_rl).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.item_release_pic_rl).setVisibility(View.GONE);
        }

    }
}
