/*
 * Shows points of interest in the same item layout. Each row has the title and a detail line of
 * the province, city and ad names run together with no separator. Unlike LocationAdapter, it never
 * changes the detail view's visibility.
 */
package com.jalvetor.zwy.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

public class LocationSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public LocationSearchAdapter(){
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiItem poiItem) {
        baseViewHolder.setText(R.id.item_location_city,poiItem.getTitle());
        baseViewHolder.setText(R.id.item_location_detail,poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName());
    }

}
