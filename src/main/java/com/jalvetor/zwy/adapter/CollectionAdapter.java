/*
 * Lists followed goods with poster, name and price, and passes taps on the delete control and on
 * the main area to the adapter's child click listener, where the host tells the two apart by view
 * id.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFocusGoodsBean;

public class CollectionAdapter extends BaseQuickAdapter<FindFocusGoodsBean.DataBean.RowsBean, BaseViewHolder> {
    public CollectionAdapter() {
        super(R.layout.item_fragment_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFocusGoodsBean.DataBean.RowsBean item) {
        SimpleDraweeView view = helper.getView(R.id.item_fragment_collection_poster);
        // The album picture value is joined to the image host exactly as stored.
        view.setImageURI(Uri.parse("http://img.example/" + item.getAlbumPics()));
        helper.setText(R.id.item_fragment_collection_content, item.getName());
        helper.setText(R.id.item_fragment_collection_price, "¥" + item.getPrice());

        helper.addOnClickListener(R.id.item_fragment_collection_del);
        helper.addOnClickListener(R.id.item_fragment_collection_main);
    }
}
