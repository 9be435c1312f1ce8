/*
 * Searches AMap points of interest by free text, saves the picked one through ShareUtils and
 * returns its title to the caller. Each change in the search field builds a new query and a new
 * PoiSearch whose results come back to onPoiSearched, which replaces the list shown, or empties it
 * when the search fails. Tapping a row stores the point's coordinates, title, city, province and
 * ad name, then finishes with result code 123 and the title in the "location" extra. onCreate sets
 * the layout before init, because init looks up views from it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.LocationSearchAdapter;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationAddtessActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {
    private LocationSearchAdapter searchAdapter;
    private RecyclerView location_vague_rv;
    private LinearLayoutManager searchlayoutManager;
    private PoiSearch poiSearch;
    /**
     * Holds the result set now shown in the list; row clicks index into it, so it must be replaced
     * together with the adapter data.
     */
    private List<PoiItem> mData = new ArrayList<>();
    private PoiSearch.Query query;
    private EditText location_search_ed;
    private TextView location_cancel_btn;
    private PoiItem poiItem;
    private ImageView loction_clear_edit_btn;
    private ImageView search_icon1;

    @Override
    protected void init() {
        search_icon1 = (ImageView) findViewById(R.id.search_icon1);
        loction_clear_edit_btn = (ImageView) this.findViewById(R.id.loction_clear_edit_btn);
        location_cancel_btn = (TextView) this.findViewById(R.id.location_cancel_btn);
        location_vague_rv = (RecyclerView) this.findViewById(R.id.location_vague_rv);
        location_search_ed = (EditText) this.findViewById(R.id.location_search_ed);
        searchlayoutManager = new LinearLayoutManager(this);
        searchlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchlayoutManager.setAutoMeasureEnabled(true);
        location_vague_rv.setLayoutManager(searchlayoutManager);
        searchAdapter = new LocationSearchAdapter();
        location_vague_rv.setAdapter(searchAdapter);
        location_search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including the clear button's setText(""), starts a new search for
                // page 0 of the typed text.
                setSearchData(0, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                poiItem = mData.get(position);
                String location = poiItem.getTitle() + "";
                String longitude = poiItem.getLatLonPoint().getLongitude() + "";
                String latitude = poiItem.getLatLonPoint().getLatitude() + "";
                // Stores six values under fixed keys; the keys "poiName" and "city" match the ones
                // LocationActivity reads, though that screen reads them through
                // ShareUtils.getString rather than this method.
                ShareUtils.putAddressString(LocationAddtessActivity.this, "longitude", poiItem.getLatLonPoint().getLongitude() + "");
                ShareUtils.putAddressString(LocationAddtessActivity.this, "latitude", poiItem.getLatLonPoint().getLatitude() + "");
                ShareUtils.putAddressString(LocationAddtessActivity.this, "poiName", poiItem.getTitle());
                ShareUtils.putAddressString(LocationAddtessActivity.this, "city", poiItem.getCityName());
                ShareUtils.putAddressString(LocationAddtessActivity.this, "province", poiItem.getProvinceName());
                ShareUtils.putAddressString(LocationAddtessActivity.this, "ad", poiItem.getAdName());
                // Uses result code 123 rather than RESULT_OK and passes only the title; callers
                // must test for 123 and read the coordinates from stored values.
                setResult(123, new Intent().
                        putExtra("location", location));
                finish();
            }
        });
    }

    private void setSearchData(int page, String content) {
        // The query holds only the typed text, with a page size of ten and no city value.
        query = new PoiSearch.Query(content, "", "");
        query.setPageSize(10);
        query.setPageNum(page);
        // A new PoiSearch is made per edit, so earlier requests may still be running; whichever
        // callback arrives last sets the list.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void initLsn() {
        search_icon1.setOnClickListener(this);
        location_cancel_btn.setOnClickListener(this);
        loction_clear_edit_btn.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifydialog);
        init();
        initLsn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            // On failure or a null result the list is emptied instead of keeping rows from the
            // previous text.
            mData = new ArrayList<>();
        } else {
            mData = poiResult.getPois();
        }
        searchAdapter.setNewData(mData);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Cancel closes the screen without setting a result; clear empties the field, which through
     * the text watcher starts another search.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_cancel_btn:
                finish();
                break;
            case R.id.loction_clear_edit_btn:
                location_search_ed.setText("");
                break;
        }
    }
}
