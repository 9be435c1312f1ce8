/*
 * Shows the user's saved addresses and lets them pick one as the current location, or take a fresh
 * fix from the AMap location client instead. The address list comes from the server through
 * findUserAllAddr and is kept in rows, which the item click handlers index by adapter position.
 * Editing or adding an address opens another screen with request code 109, and deleting calls the
 * server; each path reloads the list afterwards. Picking a row and a successful fix both write the
 * same six keys through ShareUtils.putAddressString and show the chosen name in tv_loction. The
 * back button and the back key both return result code 999 with "date" set to false.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ModifyAdateper;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.SpaceItemDecoration;

import java.io.Serializable;
import java.util.List;

public class ModifyLocationActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private RecyclerView rc_location;
    private RelativeLayout rl_search;
    private TextView tv_loction;
    private TextView tv_addlocaton;
    /**
     * Address text returned by the search screen; it is only read when a result arrives with
     * resultCode 123.
     */
    private String location;
    private Intent intent;
    private LinearLayoutManager layoutManager;
    private TextView tv_location;
    /**
     * Guards the re-locate button: false while a location request is waiting for its callback, and
     * set back to true in mAMapLocationListener.
     */
    private boolean YNLocation = true;
    /**
     * Initial label text, taken from the "location" extra of the starting intent.
     */
    private String locationAddress = "";

    private ModifyAdateper modifyAdateper;

    private LinearLayout ll_back;

    /**
     * Null until the first findUserAllAddr call succeeds. The same list is handed to the adapter,
     * so a click position is also a valid index here.
     */
    private List<FindUserAllAddrBean.DataBean.RowsBean> rows;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifylocation);
        // init must run before initLsn, because initLsn attaches listeners to views that init
        // looks up.
        init();
        initLsn();


    }


    @Override
    protected void init() {
        if (getIntent() != null) {
            locationAddress = getIntent().getStringExtra("location");
        }
        rc_location = findViewById(R.id.rc_location);
        rl_search = findViewById(R.id.rl_search);
        tv_loction = findViewById(R.id.tv_loction);
        tv_addlocaton = findViewById(R.id.tv_addlocaton);
        ll_back = findViewById(R.id.ll_back);
        tv_loction.setText(locationAddress);
        tv_location = findViewById(R.id.tv_location);

        layoutManager = new LinearLayoutManager(ModifyLocationActivity.this);

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rc_location.setLayoutManager(layoutManager);
        rc_location.addItemDecoration(new SpaceItemDecoration(0, (int) getResources().getDimension(R.dimen.x_5dp)));
        modifyAdateper = new ModifyAdateper();
        rc_location.setAdapter(modifyAdateper);

        // Starts an asynchronous fetch, so the list stays empty until the server responds.
        findUserAllAddr();


        modifyAdateper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit opens InsterAddressActivity with the id as a string and the whole row as a
                // Serializable extra, so the row type must implement Serializable. Request code
                // 109 makes onActivityResult reload the list.
                if (view.getId() == R.id.rl_bianji) {
                    intent = new Intent(ModifyLocationActivity.this, InsterAddressActivity.class);
                    intent.putExtra("id",rows.get(position).getId()+"");
                    intent.putExtra("date", (Serializable) rows.get(position));
                    startActivityForResult(intent, 109);
                } else if (view.getId() == R.id.item_receiving_address_del) {

                    // The row stays on screen until deleteUserAddress succeeds and reloads the
                    // list.
                    deleteUserAddress(rows.get(position).getId() + "");
                }
            }
        });

        modifyAdateper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String province = rows.get(position).getProvince();
                String city = rows.get(position).getCity();
                String region = rows.get(position).getRegion();
                String detailAddress = rows.get(position).getDetailAddress();
                double latitude = rows.get(position).getLatitude();
                double longitude = rows.get(position).getLongitude();
                String name = rows.get(position).getName();

                // Coordinates are stored as strings by concatenation, so a longitude of 120.5 is
                // saved as "120.5". The location listener writes the same keys.
                ShareUtils.putAddressString(ModifyLocationActivity.this, "longitude", rows.get(position).getLongitude() + "");
                ShareUtils.putAddressString(ModifyLocationActivity.this, "latitude", rows.get(position).getLatitude() + "");

                ShareUtils.putAddressString(ModifyLocationActivity.this, "poiName", rows.get(position).getDetailAddress() );
                ShareUtils.putAddressString(ModifyLocationActivity.this, "city", rows.get(position).getCity());
                ShareUtils.putAddressString(ModifyLocationActivity.this, "province", rows.get(position).getProvince());
                ShareUtils.putAddressString(ModifyLocationActivity.this, "ad", rows.get(position).getRegion());


                tv_loction.setText(rows.get(position).getDetailAddress());
                // Stops any ongoing continuous locating. Otherwise the next fix would overwrite
                // the address the user just picked, in both the stored keys and tv_loction.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }

            }
        });

    }

    /**
     * 删除收货地址（修改 列表接口）
     */
    private void deleteUserAddress(String id) {
        // On success the whole list is fetched again rather than removing the row locally; on
        // failure only a toast is shown.
        HttpSubscribe.deleteUserAddress(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
               findUserAllAddr();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ModifyLocationActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }


    /**
     * 获取收货地址
     */
    private void findUserAllAddr() {
        // On success the JSON is parsed with Gson and rows is replaced as a whole, then handed to
        // the adapter. Rows from an earlier fetch are dropped.
        HttpSubscribe.findUserAllAddr("1", "200", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                FindUserAllAddrBean findUserAllAddrBean = new Gson().fromJson(string, FindUserAllAddrBean.class);
                rows = findUserAllAddrBean.getData().getRows();
                modifyAdateper.setNewData(rows);

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ModifyLocationActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    @Override
    protected void initLsn() {
        rl_search.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        tv_addlocaton.setOnClickListener(this);
        ll_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the search screen with request code 123. Its result is recognised in
            // onActivityResult by resultCode 123, not by request code.
            case R.id.rl_search:
                intent = new Intent(ModifyLocationActivity.this, LocationAddtessActivity.class);
                startActivityForResult(intent, 123);
                break;
            case R.id.tv_location:
                //重新定位
                if (YNLocation) {
                    YNLocation = false;
                    tv_location.setTextColor(getResources().getColor(R.color.gray66));
                    setLocation();
                }
                break;
            case R.id.tv_addlocaton:
                //新建地址
                startActivityForResult(new Intent(ModifyLocationActivity.this, InsterAddressActivity.class).putExtra("id", ""), 109);
                break;
            case R.id.ll_back:
                // Returns result code 999 with "date" false, the same result the back key sends.
                setResult(999, new Intent().putExtra("date", false));
                finish();
                break;


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns true for every key, so no key event reaches the default handling.
        // Only the back key does anything, finishing with the same result as ll_back.
        switch (keyCode)//监控/拦截/屏蔽返回键
        {
            case KeyEvent.KEYCODE_BACK:
                setResult(999, new Intent().putExtra("date", false));
                finish();
                break;

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code rather than the request code. The returned "location" extra falls
        // back to "" when missing.
        if (resultCode == 123) {
            Bundle bundle = data.getExtras();
            location = bundle.getString("location", "");
            tv_loction.setText(location);

        }
        // The list reloads for request 109 whatever the result code, so cancelling the editor also
        // triggers a fetch.
        if (requestCode == 109) {
            findUserAllAddr();
        }


    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Created in setLocation and destroyed in onDestroy. Stopped, but not destroyed, after a
     * callback or a manual pick.
     */
    private AMapLocationClient mLocationClient;

    private PoiSearch.Query query;


    /**
     * On a successful fix, stores coordinates, POI name, city, province and district under the
     * same keys an item click uses, then stops further updates. On an error code it only
     * re-enables the button and stops. A null location changes nothing, so YNLocation stays false.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    YNLocation = true;
                    System.out.println("location:" + amapLocation.toString());

                    tv_location.setTextColor(getResources().getColor(R.color.zwy_main));
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "longitude", amapLocation.getLongitude() + "");
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "latitude", amapLocation.getLatitude() + "");
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "poiName", amapLocation.getPoiName() );
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "city", amapLocation.getCity());
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "province", amapLocation.getProvince());
                    ShareUtils.putAddressString(ModifyLocationActivity.this, "ad", amapLocation.getDistrict());


                    tv_loction.setText(amapLocation.getPoiName());
                    mLocationClient.stopLocation();
                } else {
                    YNLocation = true;
                    tv_location.setTextColor(getResources().getColor(R.color.zwy_main));
                    mLocationClient.stopLocation();
                }
            }

        }
    };

    //设置定位参数
    public void setLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(ModifyLocationActivity.this);

        mLocationClient.setLocationListener(mAMapLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(10 * 1000);
        mLocationOption.setOnceLocation(false);//false 继续定位
        mLocationOption.setOnceLocationLatest(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down, and nulls it so no later
        // code reuses a destroyed client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

}
