/*
 * Lets the user enter a shipping address and either create it or, when an address id arrives in
 * the intent, update that address on the server. The province, city and district come from a
 * full-screen popup with three paged lists. The first province page also loads the cities of the
 * selected province, and tapping a city loads its districts. List taps travel through mHandler as
 * messages, which move check marks, reset paging and finally write the chosen names into
 * provincenew, citynew and districtnew. On save, four text fields are checked for emptiness, then
 * the form and those names are sent, and the screen closes on success.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.AddressAreaAdapter;
import com.jalvetor.zwy.adapter.AddressCityAdapter;
import com.jalvetor.zwy.adapter.AddressProviceAdapter;
import com.jalvetor.zwy.bean.AddressBean;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;
import com.jalvetor.zwy.bean.SelectGoodsInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the form views, the popup's three lists and their paging state in fields that the click
 * listeners, the network callbacks and mHandler all read and write, rather than passing them as
 * arguments.
 */
public class InsterAddressActivity extends BaseActivity {

    private TextView titleName;//标题

    private RelativeLayout rl_address;
    private RelativeLayout titleBackBtn;//返回键按钮
    private TextView titleBack;//返回键

    private TextView tv_saveaddress;//保存
    private LinearLayout inster_address_main_ll;
    private EditText address_name_et;//用户姓名
    private EditText address_phone_et;//电话号码
    private TextView address_location_content;//省市区
    private EditText address_detail_content;//详细地址
    private Switch sh_moren;//默认地址
    private TextView titleBg;//标题栏颜色
    /**
     * An empty string means a new address is being added. Any other value is sent as the id of the
     * address to update and also makes init prefill the form.
     */
    private String idYN;

    /**
     * Reads the optional id extra before init, because init and the save click both branch on
     * idYN. The activity must be started with an extras bundle, since getExtras is dereferenced
     * directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(InsterAddressActivity.this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_inster_address);
        // getString with a default returns the empty string when the id key is absent, so idYN
        // ends up empty rather than null for a new address.
        if (getIntent().getExtras().getString("id", "") != null) {
            idYN = getIntent().getExtras().getString("id", "");
        }
        mPicker.init(this);//初始化地址选择器
        // init must run before initLsn, because initLsn attaches listeners to the adapters and
        // refresh layouts that init creates.
        init();
        initLsn();
    }

    /**
     * Binds every form view and sets the title text and bar colors. It runs first in init because
     * the prefill and the popup code read these fields.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBack = (TextView) findViewById(R.id.title_back);
        tv_saveaddress = (TextView) findViewById(R.id.tv_saveaddress);
        inster_address_main_ll = (LinearLayout) findViewById(R.id.inster_address_main_ll);
        address_name_et = (EditText) findViewById(R.id.address_name_et);
        address_phone_et = (EditText) findViewById(R.id.address_phone_et);
        address_location_content = (TextView) findViewById(R.id.address_location_content);
        address_detail_content = (EditText) findViewById(R.id.address_detail_content);
        sh_moren = (Switch) findViewById(R.id.sh_moren);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleName.setText("新增收货地址");
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);

    }

    private CityPickerView mPicker = new CityPickerView();
    /**
     * Address passed in the date extra when editing; it is read only in init to prefill the form.
     */
    private FindUserAllAddrBean.DataBean.RowsBean dateAddress;
    /**
     * Province, city and district names sent on save. They stay empty for a new address until a
     * district is tapped, are copied from the passed address when editing, and are overwritten by
     * each district pick.
     */
    private String provincenew = "";
    private String citynew = "";
    private String districtnew = "";

    //增加地址
    private void saveUserAddr() {
        // Maps the default-address switch to the 1 or 0 flag that the request carries in its
        // second argument.
        checked = sh_moren.isChecked();
        if (checked == true) {
            moren = 1;
        } else {
            moren = 0;
        }
        // Sends the form with an empty fourth argument, which is the slot where updateUserAddress
        // passes idYN. The user id is read from the HomeActivityuserID key with "" as its
        // fallback. The "" + prefixes turn each value into a String.
        HttpSubscribe.saveUserAddr("" + citynew, "" + moren, "" + address_detail_content.getText().toString(), "", ShareUtils.getString(InsterAddressActivity.this, "HomeActivityuserID", ""), "" + address_name_et.getText().toString(), "" + address_phone_et.getText().toString(), "", "" + provincenew, "" + districtnew,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    private List<SelectGoodsInfoBean.DataBean.RowsBean> selectGoodsInfoDate;

                    @Override
                    public void onSuccess(String result) {
                        // Closing on success returns to the previous screen; nothing from the
                        // response is read.
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the screen stays open with the user's input kept, so save can
                        // be pressed again.
                        Toast.makeText(InsterAddressActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Same request shape as saveUserAddr, but it passes idYN as the address id so that the request
     * targets the existing address.
     */
    private void updateUserAddress() {
        checked = sh_moren.isChecked();
        if (checked == true) {
            moren = 1;
        } else {
            moren = 0;
        }
        HttpSubscribe.updateUserAddress("" + citynew, "" + moren, "" + address_detail_content.getText().toString(), idYN, ShareUtils.getString(InsterAddressActivity.this, "HomeActivityuserID", ""), "" + address_name_et.getText().toString(), "" + address_phone_et.getText().toString(), "", "" + provincenew, "" + districtnew,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    private List<SelectGoodsInfoBean.DataBean.RowsBean> selectGoodsInfoDate;

                    @Override
                    public void onSuccess(String result) {
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(InsterAddressActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Scratch values rebuilt from the switch on each save or update; nothing else reads them.
     */
    private boolean checked;
    private int moren;

    /**
     * Binds the views, prefills the form in edit mode, then builds the popup and its lists and
     * starts the first province request.
     */
    @Override
    protected void init() {
        findById();

        if (!idYN.equals("")) {
            // When idYN is non-empty, the caller must also pass the address as a Serializable date
            // extra, because the following lines dereference dateAddress without a check.
            dateAddress = (FindUserAllAddrBean.DataBean.RowsBean) getIntent().getSerializableExtra("date");
            address_name_et.setText(dateAddress.getName());
            // The display text joins the parts with two spaces here, while a picker selection
            // joins full names with commas. Only the separate provincenew, citynew and districtnew
            // values are sent.
            address_location_content.setText(dateAddress.getProvince() + "  " + dateAddress.getCity() + "  " + dateAddress.getRegion());
            provincenew = dateAddress.getProvince() + "";
            citynew = dateAddress.getCity() + "";
            districtnew = dateAddress.getRegion() + "";
            address_detail_content.setText(dateAddress.getDetailAddress());
            address_phone_et.setText(dateAddress.getPhoneNumber());
            // A default status of 0 turns the switch off; any other value turns it on.
            if (dateAddress.getDefaultStatus() == 0) {
                sh_moren.setChecked(false);
            } else {
                sh_moren.setChecked(true);

            }
        }
        // initPpWindow must come before initPpwindowRv, which uses the recycler views that the
        // popup's child-view callback assigns. setPpwindowRvData comes last because its response
        // fills those adapters.
        initPpWindow();
        initPpwindowRv();
        setPpwindowRvData();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new InsterOnClickLsn());
        tv_saveaddress.setOnClickListener(new InsterOnClickLsn());
        rl_address.setOnClickListener(new InsterOnClickLsn());

        // Each list posts its tap to mHandler with a distinct what code and the tapped position:
        // 115 for a district, 114 for a city and 113 for a province. Only taps on the
        // item_address_provice_rl child are handled.
        addressAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 115;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });

        addressCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 114;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });

        addressProviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 113;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
//加载更多
        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                // Stops once the last fetched page equals the server's total page count. Example:
                // with getTotalPage() = 3, pulls at pages 1 and 2 request pages 2 and 3. The pull
                // at page 3 then shows the no-more toast and ends the load-more animation. The
                // counter is raised before the request is sent, so a failed request still advances
                // it.
                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_province_sf.finishLoadMore();
                    return;
                }
                pageProvinceNum++;
                GetfindAdress("0", "0", "" + pageProvinceNum, "" + pageProvinceSize);


            }
        });
        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (pageCityNum == dataCityBean.getTotalPage()) {
                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_city_sf.finishLoadMore();
                    return;
                }
                pageCityNum++;
                // City pages are fetched under the currently selected province, found at
                // oldSeletedProvincePosition in the province adapter.
                GetfindAdress("1", "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);
            }
        });

        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_area_sf.finishLoadMore();
                    return;
                }
                pageAreaNum++;
                // District pages are fetched under the city at oldSeletedCityPosition in the city
                // adapter.
                GetfindAdress("2", "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);
            }
        });
    }


    /**
     * Requests page pageProvinceNum (1 at start) of the top level, with deep 0 and parent 0. The
     * response handling in GetfindAdress then chains the city request.
     */
    private void setPpwindowRvData() {
        GetfindAdress("0", "0", "" + pageProvinceNum, "" + pageProvinceSize);
    }


    /**
     * Shared click handler for the back button, the address row and the save text. A new instance
     * is made for each view, but it keeps no state. A view whose id has no case, such as the
     * popup's submit button, does nothing.
     */
    class InsterOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.rl_address:
                    // Shows the city and district columns and calls setCheckVisible(false) on the
                    // three adapters before the popup is displayed.
                    showAddress1();
                    // init assigns the popup, so this branch normally just reopens it at the
                    // bottom of the main layout. The lists and the selection from earlier opens
                    // are kept.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(inster_address_main_ll, Gravity.BOTTOM, 0, 0);
                    } else {
                        // The fallback builds a new popup and re-attaches the submit and load-more
                        // listeners, since those belong to the views that the new popup creates.
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new InsterOnClickLsn());

//加载更多
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", "" + pageProvinceNum, "" + pageProvinceSize);


                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);
                            }
                        });

                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(InsterAddressActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);
                            }
                        });

                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(inster_address_main_ll, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.tv_saveaddress:
                    // Validation runs first. An empty idYN then means add; anything else means
                    // update the address with that id.
                    if (SpaceYN()) {
                        if (idYN.equals("")) {
                            saveUserAddr();
                        } else {
                            updateUserAddress();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns false at the first empty field, in the order name, phone, location, detail, and
     * shows a toast for that field. It returns true only when all four have text.
     */
    private boolean SpaceYN() {
        // The test is exact equality with the empty string, so a field holding only spaces passes.
        if (address_name_et.getText().toString().equals("")) {
            Toast.makeText(InsterAddressActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (address_phone_et.getText().toString().equals("")) {
            Toast.makeText(InsterAddressActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The location check reads the displayed text, which is set either by the edit-mode
        // prefill or by a district pick.
        if (address_location_content.getText().toString().equals("")) {
            Toast.makeText(InsterAddressActivity.this, "省市区不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (address_detail_content.getText().toString().equals("")) {
            Toast.makeText(InsterAddressActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }


    private CommonPopupWindow commonPopupWindow;

    /**
     * Builds the full-screen popup from ppwindow_address. Its child-view callback stores the
     * lists, refresh layouts and labels in fields so that the rest of the activity can reach them.
     */
    private void initPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView closeBtn = view.findViewById(R.id.ppwindow_address_close_btn);
                        TextView name = view.findViewById(R.id.tv_name);
                        // The tv_name label is hidden in this use of the popup layout.
                        name.setVisibility(View.GONE);
                        //找到popwindow的相关id
                        ppwindow_address_province_rv = view.findViewById(R.id.ppwindow_address_province_rv);
                        ppwindow_address_city_rv = view.findViewById(R.id.ppwindow_address_city_rv);
                        ppwindow_address_area_rv = view.findViewById(R.id.ppwindow_address_area_rv);
                        ppwindow_address_province_sf = view.findViewById(R.id.ppwindow_address_province_sf);
                        ppwindow_address_city_sf = view.findViewById(R.id.ppwindow_address_city_sf);
                        ppwindow_address_area_sf = view.findViewById(R.id.ppwindow_address_area_sf);
                        ppwindow_address_province_tv = view.findViewById(R.id.ppwindow_address_province_tv);
                        ppwindow_address_city_tv = view.findViewById(R.id.ppwindow_address_city_tv);
                        ppwindow_address_area_tv = view.findViewById(R.id.ppwindow_address_area_tv);
                        ppwindow_address_submit_btn = view.findViewById(R.id.ppwindow_address_submit_btn);
                        // Pull-to-refresh is off and only load-more is on, because each list grows
                        // page by page through the load-more listeners.
                        ppwindow_address_province_sf.setEnableRefresh(false);//设置此刷新布局不可刷新
                        ppwindow_address_province_sf.setEnableLoadMore(true);//设置此刷新布局可以加载更多
                        ppwindow_address_city_sf.setEnableRefresh(false);//设置此刷新布局不可刷新
                        ppwindow_address_city_sf.setEnableLoadMore(true);//设置此刷新布局可以加载更多
                        ppwindow_address_area_sf.setEnableRefresh(false);//设置此刷新布局不可刷新
                        ppwindow_address_area_sf.setEnableLoadMore(true);//设置此刷新布局可以加载更多
                        //关闭按钮
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    private LinearLayoutManager layoutManagerProvince;
    private LinearLayoutManager layoutManagerCity;
    private LinearLayoutManager layoutManagerArea;
    private RecyclerView ppwindow_address_province_rv;
    private RecyclerView ppwindow_address_city_rv;
    private RecyclerView ppwindow_address_area_rv;
    private SmartRefreshLayout ppwindow_address_province_sf;
    private SmartRefreshLayout ppwindow_address_city_sf;
    private SmartRefreshLayout ppwindow_address_area_sf;
    private TextView ppwindow_address_province_tv;
    private TextView ppwindow_address_city_tv;
    private TextView ppwindow_address_area_tv;
    private TextView ppwindow_address_submit_btn;

    private AddressProviceAdapter addressProviceAdapter;
    private AddressCityAdapter addressCityAdapter;
    private AddressAreaAdapter addressAreaAdapter;

    /**
     * Gives each of the three lists a vertical LinearLayoutManager and a new adapter. The adapters
     * start empty and are filled by GetfindAdress.
     */
    private void initPpwindowRv() {
//        加载rv里面的条目
        layoutManagerProvince = new LinearLayoutManager(this);
        layoutManagerCity = new LinearLayoutManager(this);
        layoutManagerArea = new LinearLayoutManager(this);
        //        设置rv里面的条目数自适应
        layoutManagerProvince.setAutoMeasureEnabled(true);
        layoutManagerCity.setAutoMeasureEnabled(true);
        layoutManagerArea.setAutoMeasureEnabled(true);
        //        设置rv里面为纵向列表
        layoutManagerProvince.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerCity.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerArea.setOrientation(LinearLayoutManager.VERTICAL);
        ppwindow_address_province_rv.setLayoutManager(layoutManagerProvince);
        ppwindow_address_city_rv.setLayoutManager(layoutManagerCity);
        ppwindow_address_area_rv.setLayoutManager(layoutManagerArea);
        addressProviceAdapter = new AddressProviceAdapter();
        addressAreaAdapter = new AddressAreaAdapter();
        addressCityAdapter = new AddressCityAdapter();
        ppwindow_address_province_rv.setAdapter(addressProviceAdapter);
        ppwindow_address_city_rv.setAdapter(addressCityAdapter);
        ppwindow_address_area_rv.setAdapter(addressAreaAdapter);
    }

    private void showAddress1() {
        ppwindow_address_area_rv.setVisibility(View.VISIBLE);
        ppwindow_address_area_sf.setVisibility(View.VISIBLE);
        ppwindow_address_area_tv.setVisibility(View.VISIBLE);
        ppwindow_address_city_rv.setVisibility(View.VISIBLE);
        ppwindow_address_city_sf.setVisibility(View.VISIBLE);
        ppwindow_address_city_tv.setVisibility(View.VISIBLE);
        addressProviceAdapter.setCheckVisible(false);
        addressCityAdapter.setCheckVisible(false);
        addressAreaAdapter.setCheckVisible(false);
    }

    /**
     * Paging metadata for each level, read by the load-more listeners through getTotalPage(). Each
     * starts as a new bean until the first response for its level replaces it.
     */
    private AddressBean.DataBean dataProvinceBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataCityBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataAreaBean = new AddressBean.DataBean();

    //  地区查询
    private void GetfindAdress(final String deep, String parentId, final String pageNum, String pageSize) {
        // Fetches one page of regions. deep 0 is the province level with parent 0, deep 1 is the
        // cities of a province id, and deep 2 is the districts of a city id. Page 1 replaces a
        // list, while any later page appends to it and ends that list's load-more animation. deep
        // and pageNum are final because the callback reads them.
        HttpSubscribe.GetFindRegion(deep, parentId, pageNum, pageSize,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        AddressBean addressBeans = new Gson().fromJson(result, AddressBean.class);
                        //0查询省
                        if (deep.equals("0")) {
                            // For provinces the metadata is refreshed on every page, while the
                            // city and district branches refresh it only on page 1.
                            dataProvinceBean = addressBeans.getData();
                            if (Integer.parseInt(pageNum) == 1) {
                                mProvinceData = addressBeans.getData().getRows();
                                // Marks the remembered province as checked. This expects the first
                                // page to hold a row at oldSeletedProvincePosition.
                                mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                                addressProviceAdapter.setNewData(mProvinceData);
                                // Chains the request for that province's cities. Districts stay
                                // empty until a city is tapped.
                                GetfindAdress("1", "" + mProvinceData.get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);
                            } else {
                                addressProviceAdapter.addData(addressBeans.getData().getRows());
                                ppwindow_address_province_sf.finishLoadMore();
                            }
                            //          1查询市
                        } else if (deep.equals("1")) {
                            // City page 1 replaces the list but checks no city and requests no
                            // districts.
                            if (Integer.parseInt(pageNum) == 1) {
                                dataCityBean = addressBeans.getData();
                                mCityData = addressBeans.getData().getRows();
                                addressCityAdapter.setNewData(mCityData);
                            } else {
                                addressCityAdapter.addData(addressBeans.getData().getRows());
                                ppwindow_address_city_sf.finishLoadMore();
                            }
                            //          2查询区
                        } else if (deep.equals("2")) {
                            if (Integer.parseInt(pageNum) == 1) {
                                dataAreaBean = addressBeans.getData();
                                mAreaData = addressBeans.getData().getRows();
                                addressAreaAdapter.setNewData(mAreaData);
                            } else {
                                addressAreaAdapter.addData(addressBeans.getData().getRows());
                                ppwindow_address_area_sf.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Any failed region request only shows the message and leaves the lists as
                        // they were.
                        Toast.makeText(InsterAddressActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 以下是点击省市区的对应功能
     */

    private List<AddressBean.DataBean.RowsBean> mProvinceData = new ArrayList<>();
    /**
     * Rows of each level's latest page 1, as handed to the adapters.
     */
    private List<AddressBean.DataBean.RowsBean> mCityData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mAreaData = new ArrayList<>();
    //省分页  统一pageSize
    private int pageProvinceNum = 1;//起始
    /**
     * Every level requests 15 rows per page.
     */
    private int pageProvinceSize = 15;
    /**
     * Position of the checked province in the province adapter. It is 0 until a province is
     * tapped, so the first row starts as the selection.
     */
    private int oldSeletedProvincePosition = 0;
    //市分页
    private int pageCityNum = 1;//起始
    private int pageCitySize = 15;
    private int oldSeletedCityPosition = 0;
    //区分页
    private int pageAreaNum = 1;//起始
    private int pageAreaSize = 15;
    private int oldSeletedAreaPosition = 0;
    private int seletedAddressType = 0;
    /**
     * 列表点击事件
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position;
            switch (msg.what) {
                case 113:
                    // obj carries the autoboxed Integer position posted by the adapter listener.
                    position = (int) msg.obj;
                    // Moves the check mark from the old province to the tapped one.
                    addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                    addressProviceAdapter.getData().get(position).setCheck(true);
                    addressProviceAdapter.notifyDataSetChanged();
                    // Requests city page 1 for the tapped province, then clears the districts and
                    // resets both page counters and the city selection, since those belonged to
                    // the old province. Example: tapping row 4 fetches the cities under row 4's id
                    // and sets oldSeletedProvincePosition to 4.
                    GetfindAdress("1", "" + addressProviceAdapter.getData().get(position).getId(), "1", "" + pageCitySize);
                    addressAreaAdapter.setNewData(null);
                    pageAreaNum = 1;
                    pageCityNum = 1;
                    oldSeletedCityPosition = 0;
                    oldSeletedProvincePosition = position;
                    break;

                case 114:
                    position = (int) msg.obj;
                    // Same pattern one level down: moves the check mark, requests district page 1
                    // for the tapped city and resets the district page counter.
                    addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                    addressCityAdapter.getData().get(position).setCheck(true);
                    addressCityAdapter.notifyDataSetChanged();

                    GetfindAdress("2", "" + addressCityAdapter.getData().get(position).getId(), "1", "" + pageAreaSize);
                    pageAreaNum = 1;
                    oldSeletedCityPosition = position;
                    break;

                case 115:
                    position = (int) msg.obj;

                    // A district tap completes the selection. The popup closes and the location
                    // text shows the three full names joined by commas, such as A,B,C.
                    commonPopupWindow.dismiss();
                    oldSeletedAreaPosition = position;
                    address_location_content.setText(addressProviceAdapter.getData().get(oldSeletedProvincePosition).getFullName() + "," + addressCityAdapter.getData().get(oldSeletedCityPosition).getFullName() + "," + addressAreaAdapter.getData().get(position).getFullName());
                    // The same full names become the values sent on save, replacing any prefilled
                    // ones.
                    provincenew = addressProviceAdapter.getData().get(oldSeletedProvincePosition).getFullName();
                    citynew = addressCityAdapter.getData().get(oldSeletedCityPosition).getFullName();
                    districtnew = addressAreaAdapter.getData().get(oldSeletedAreaPosition).getFullName();
                    break;
            }
        }
    };

}
