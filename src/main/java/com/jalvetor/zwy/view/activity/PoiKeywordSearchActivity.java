/*
 * Shows a store's address and coordinates from its extras and runs one asynchronous AMap place
 * search with the address as keyword. The activity is its own search listener. onPoiSearched fills
 * the result view with a failure text, a not-found text or the list of places found; until then it
 * reads 正在搜索….
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalvetor.zwy.R;

/**
 * Shows where a store is: its address ("address"), its coordinates ("la", "lo") and the places
 * AMap's search finds for that address.
 */
public class PoiKeywordSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private TextView titleName, poi_keyword_address, poi_keyword_location, poi_keyword_result;
    private RelativeLayout titleBackBtn;
    private String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_keyword_search);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        poi_keyword_address = (TextView) findViewById(R.id.poi_keyword_address);
        poi_keyword_location = (TextView) findViewById(R.id.poi_keyword_location);
        poi_keyword_result = (TextView) findViewById(R.id.poi_keyword_result);
        titleName.setText("店铺位置");
        titleName.setTextColor(Color.BLACK);
        address = getIntent().getStringExtra("address");
        poi_keyword_address.setText(address);
        // The coordinates are read as string extras and shown exactly as they arrive.
        poi_keyword_location.setText("纬度 " + getIntent().getStringExtra("la") + "  经度 " + getIntent().getStringExtra("lo"));
        poi_keyword_result.setText("正在搜索…");
        // The address is the keyword; the type and city are left empty.
        PoiSearch.Query query = new PoiSearch.Query(address, "", "");
        // Only the first page is asked for, so at most 10 places come back.
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // A non-success code, or a missing result or place list, counts as a failed search.
        if (code != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
            poi_keyword_result.setText("搜索失败，请稍后再试");
            return;
        }
        if (poiResult.getPois().isEmpty()) {
            poi_keyword_result.setText("没有找到该地址");
            return;
        }
        StringBuilder places = new StringBuilder();
        for (PoiItem item : poiResult.getPois()) {
            // Each place adds its title and snippet, then a blank line: two places give
            // "A\nsA\n\nB\nsB\n\n", and trim drops the trailing newlines.
            places.append(item.getTitle()).append("\n").append(item.getSnippet()).append("\n\n");
        }
        poi_keyword_result.setText(places.toString().trim());
    }

    /**
     * Required by the listener interface; this screen never searches for a single item, so there
     * is nothing to handle.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
