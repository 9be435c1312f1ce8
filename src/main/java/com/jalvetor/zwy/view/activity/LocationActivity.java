/*
 * Lists points of interest around a stored place using AMap POI search and returns a picked search
 * result to the caller. findById reads the stored "poiName" and "city" values to build one
 * reusable nearby query, which setData pages through ten at a time as the list is scrolled to its
 * end. A second PoiSearch runs a fresh query for each change in the search field. Both searches
 * report to the same onPoiSearched, where the isShowSearch flag decides which list receives the
 * results. onCreate must run init before the list setup and setData, because they use the views
 * and the query that findById creates.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.LocationAdapter;
import com.jalvetor.zwy.adapter.LocationSearchAdapter;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private TextView titleBack, titleName, titleMore;
    private ImageView loction_clear_edit_btn;
    private RelativeLayout location_search_btn, titleBackBtn, location_none_btn, location_search_vague_rl;
    private RecyclerView location_rv;
    private RecyclerView location_vague_rv;
    private LinearLayoutManager layoutManager;
    private String currentLocation = "", currentCity = "";
    private PoiSearch.Query query;
    private LocationAdapter locationAdapter;
    private LocationSearchAdapter searchAdapter;
    private PoiSearch poiSearch;
    /**
     * Written in onScrolled and read in onScrollStateChanged to tell when the last row is on
     * screen.
     */
    private int lastVisibleItem;
    /**
     * Shared by both lists: each replacing result set is stored here, and the search list's item
     * click reads its positions from it.
     */
    private List<PoiItem> mData = new ArrayList<>();
    /**
     * Counts nearby pages requested so far; onPoiSearched reads it to decide between replacing,
     * appending and dropping results.
     */
    private int pageNum = 1;
    /**
     * Flipped by the search button and the cancel button; while true, results go to the search
     * list instead of the nearby list.
     */
    private boolean isShowSearch = false;
    private EditText location_search_ed;
    /**
     * A separate search object for typed text, so the nearby query on poiSearch is never replaced.
     */
    private PoiSearch poiSearch1;
    private TextView location_cancel_btn;
    private LinearLayoutManager searchlayoutManager;
    private PoiItem poiItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        init();
        initLocationRv();
        initLocationSearchRv();
        setData(1);
        initLsn();
    }

    private void initLocationRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        location_rv.setLayoutManager(layoutManager);
        locationAdapter = new LocationAdapter();
        location_rv.setAdapter(locationAdapter);
    }

    private void initLocationSearchRv() {
        searchlayoutManager = new LinearLayoutManager(this);
        searchlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchlayoutManager.setAutoMeasureEnabled(true);
        location_vague_rv.setLayoutManager(searchlayoutManager);
        searchAdapter = new LocationSearchAdapter();
        location_vague_rv.setAdapter(searchAdapter);
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        location_rv = (RecyclerView) this.findViewById(R.id.location_rv);
        location_search_btn = (RelativeLayout) this.findViewById(R.id.location_search_btn);
        location_vague_rv = (RecyclerView) this.findViewById(R.id.location_vague_rv);
        location_none_btn = (RelativeLayout) this.findViewById(R.id.location_none_btn);
        location_search_vague_rl = (RelativeLayout) this.findViewById(R.id.location_search_vague_rl);
        location_cancel_btn = (TextView) this.findViewById(R.id.location_cancel_btn);
        loction_clear_edit_btn = (ImageView) this.findViewById(R.id.loction_clear_edit_btn);
        location_search_ed = (EditText) this.findViewById(R.id.location_search_ed);


        titleBack.setText("取消");
        titleBack.setTextSize(16);
        titleBack.setTextColor(Color.parseColor("#333333"));
        titleName.setText("所有位置");
        titleName.setTextColor(Color.parseColor("#333333"));

        currentLocation = ShareUtils.getString(LocationActivity.this, "poiName", "");
        currentCity = ShareUtils.getString(LocationActivity.this, "city", "");

        // Built once; setData only changes its page size and number, keeping the stored place name
        // as keyword and the stored city as the search city.
        query = new PoiSearch.Query(currentLocation, "", currentCity);
        // Both searches are created without a query; one is assigned through setQuery before every
        // request.
        poiSearch = new PoiSearch(this, null);
        poiSearch1 = new PoiSearch(this, null);

    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        location_search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including the setText("") done by the clear button, starts a new
                // page-1 search limited to currentCity.
                setSearchData(1, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleBackBtn.setOnClickListener(new LocationOnClickLsn());
        location_search_btn.setOnClickListener(new LocationOnClickLsn());
        location_none_btn.setOnClickListener(new LocationOnClickLsn());
        loction_clear_edit_btn.setOnClickListener(new LocationOnClickLsn());
        location_cancel_btn.setOnClickListener(new LocationOnClickLsn());
        location_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last row visible; with 10
                // rows, lastVisibleItem 9 gives 9 + 1 == 10, so pageNum goes to 2 and setData(2)
                // runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == locationAdapter.getItemCount()) {
                    pageNum++;
                    setData(pageNum);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initLocationRv gives location_rv a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is taken from mData, which holds the latest result set assigned in
                // onPoiSearched.
                poiItem = mData.get(position);
                String location = "" + poiItem.getTitle();
                // Returns the title and both coordinates as strings, built by concatenating each
                // value with "".
                setResult(RESULT_OK, new Intent().
                        putExtra("location", location).
                        putExtra("longitude", poiItem.getLatLonPoint().getLongitude() + "").
                        putExtra("latitude", poiItem.getLatLonPoint().getLatitude() + ""));
                finish();
            }
        });

    }

    private void setData(int page) {
        // Ten results per page; page counts from 1 on this screen.
        query.setPageSize(10);
        query.setPageNum(page);
        poiSearch.setQuery(query);
        // The listener is set before the asynchronous call so the result reaches onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void setSearchData(int page, String content) {
        // This local query shadows the field, so the nearby query keeps its keyword and page.
        PoiSearch.Query query = new PoiSearch.Query(content, "", currentCity);
        query.setPageSize(10);
        query.setPageNum(page);
        poiSearch1.setQuery(query);
        poiSearch1.setOnPoiSearchListener(this);
        poiSearch1.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int acode) {
        // A failed search or null result changes nothing; both lists keep what they already show.
        if (acode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        if (isShowSearch) {
            mData = poiResult.getPois();
            searchAdapter.setNewData(mData);
        } else {
            // Page 1 replaces the nearby list and mData; pages 2 and 3 are appended; results
            // arriving while pageNum is above 3 are dropped, so at most three pages are shown.
            if (pageNum == 1) {
                mData = poiResult.getPois();
                locationAdapter.setNewData(mData);
            } else if (pageNum > 3) {
                return;
            } else {
                locationAdapter.addData(poiResult.getPois());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    class LocationOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.location_search_btn:
                    location_search_vague_rl.setVisibility(View.VISIBLE);
                    // Toggling rather than setting true means opening and cancelling must
                    // alternate for the flag to match whether the panel is visible.
                    isShowSearch = !isShowSearch;
                    break;
                case R.id.loction_clear_edit_btn:
                    location_search_ed.setText("");
                    break;
                case R.id.location_cancel_btn:
                    // Hiding the panel and flipping the flag back sends later page results to the
                    // nearby list again.
                    location_search_vague_rl.setVisibility(View.GONE);
                    isShowSearch = !isShowSearch;
                    break;
            }
        }
    }
}
