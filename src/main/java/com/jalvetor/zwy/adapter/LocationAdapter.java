/*
 * Lists points of interest. Row 0 shows the point's city name alone with the detail line hidden.
 * Each later row shows the point's title with a detail line of the province, city and ad names
 * joined with no separator.
 */
package com.jalvetor.zwy.adapter;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

public class LocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiItem poiItem) {
        // Recycled views may arrive with the detail view GONE, so the other branch sets it back to
        // visible.
        if (baseViewHolder.getLayoutPosition() == 0) {
            baseViewHolder.setText(R.id.item_location_city, poiItem.getCityName());
            baseViewHolder.getView(R.id.item_location_detail).setVisibility(View.GONE);
        } else {
            baseViewHolder.setText(R.id.item_location_city, poiItem.getTitle());
            baseViewHolder.getView(R.id.item_location_detail).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_location_detail, poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName());
        }

    }

}
