/*
 * Binds followed-store rows with the store label image and the store name.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFocusStoreBean;

public class ConcernsAdapter extends BaseQuickAdapter<FindFocusStoreBean.DataBean.RowsBean,BaseViewHolder> {

    private SimpleDraweeView item_fragment_concerns_poster;
    public ConcernsAdapter() {
        super(R.layout.item_fragment_concerns);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFocusStoreBean.DataBean.RowsBean item) {

        item_fragment_concerns_poster = helper.getView(R.id.item_fragment_concerns_poster);
        // The poster is the row's store label path joined to the fixed media prefix and parsed
        // into a Uri.
        item_fragment_concerns_poster.setImageURI(Uri.parse("http://media-bucket.example/"+item.getStoreLabel()));
        helper.setText(R.id.tv_name,item.getName());

    }
}
