/*
 * Locates the device once with AMap's location client and shows the name of the place found.
 * Tapping that name returns the place. The listener keeps the fix in place only when it succeeded,
 * so the tap does nothing before a fix or after a failure.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalvetor.zwy.R;

/**
 * Picks the store's place on the map: it locates the device once and shows the place found; a tap
 * on it answers request 128 with result 108, the place's name in "location" and its "latitude"
 * and "longitude".
 */
public class PoiAroudSearchActivity extends BaseActivity {
    private TextView titleName, poi_aroud_search_place;
    private RelativeLayout titleBackBtn;
    private AMapLocationClient mLocationClient;
    private AMapLocation place;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_aroud_search);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        poi_aroud_search_place = (TextView) findViewById(R.id.poi_aroud_search_place);
        titleName.setText("选择店铺位置");
        titleName.setTextColor(Color.BLACK);
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stops the client in the first callback, whatever the outcome, so no later update
                // overwrites the shown place.
                mLocationClient.stopLocation();
                // Error code 0 means a valid fix; anything else, or null, shows the failure text
                // and leaves place as it was.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    place = amapLocation;
                    poi_aroud_search_place.setText(amapLocation.getPoiName());
                } else {
                    poi_aroud_search_place.setText("定位失败，请稍后再试");
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for a single fix rather than repeated updates.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        // Starts only after the listener and the option are set, so the first result is handled
        // with the one-shot setting.
        mLocationClient.startLocation();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        poi_aroud_search_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fix yet, the tap is ignored and the screen stays open.
                if (place == null) {
                    return;
                }
                // Latitude and longitude are sent as doubles taken from the same fix as the name.
                setResult(108, new Intent().putExtra("location", place.getPoiName())
                        .putExtra("latitude", place.getLatitude())
                        .putExtra("longitude", place.getLongitude()));
                finish();
            }
        });
    }
}
