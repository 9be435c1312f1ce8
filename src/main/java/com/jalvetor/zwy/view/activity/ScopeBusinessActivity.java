package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.AddressAreaAdapter;
import com.jalvetor.zwy.adapter.AddressCityAdapter;
import com.jalvetor.zwy.adapter.AddressProviceAdapter;
import com.jalvetor.zwy.adapter.PpwindowKilometreAdapter;
import com.jalvetor.zwy.adapter.PpwindowNewStoresAdapter;
import com.jalvetor.zwy.adapter.ScopeBusinessAdapter;
import com.jalvetor.zwy.bean.AddressBean;
import com.jalvetor.zwy.bean.RadiusOfBusinessBean;
import com.jalvetor.zwy.bean.ScopeOfBusinessBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.ShopTransactionClassifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//经营范围
public class ScopeBusinessActivity extends WorkActivity {

    /**
     * 标题栏
     */
    private TextView titleName;
    private TextView titleBg;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleMore;
    /**
     * Main list of scope rows, backed by businessAdapter.
     */
    private RecyclerView scope_business_rv;
    /**
     * Anchor view for every popup, all of which are shown at its bottom edge.
     */
    private RelativeLayout scope_business_main_ll;
    /**
     * Made visible only in isSetShop mode, and hidden again when isService is set.
     */
    private TextView scope_business_submit;  //提交

    /**
     * ppwindow中的组件
     */
    private RecyclerView ppwindow_address_province_rv;
    private RecyclerView ppwindow_address_city_rv;
    private RecyclerView ppwindow_address_area_rv;
    private TextView ppwindow_address_province_tv;
    private TextView ppwindow_address_city_tv;
    private TextView ppwindow_address_area_tv;
    private TextView ppwindow_address_submit_btn;

    /**
     * Each column has pull-to-refresh off and load-more on; a load-more requests the next page for
     * that column.
     */
    private SmartRefreshLayout ppwindow_address_province_sf;
    private SmartRefreshLayout ppwindow_address_city_sf;
    private SmartRefreshLayout ppwindow_address_area_sf;

    /**
     * Assigned in the kilometre popup's getChildView callback; initKilometreRv then sets its
     * layout manager and adapter.
     */
    private RecyclerView ppwindow_kilometre_rv;  //公里
    private RecyclerView ppwindow_classify_new_stores_rv;

    private TextView basic_data_classify_name;  //经营类别名称
    private TextView basic_data_shop_address_content;
    /**
     * Four entries of the operating-area menu popup: the first opens the radius list, the other
     * three open the region picker with seletedAddressType set to 0, 1 or 2.
     */
    private TextView ppwindow_operating_area_kilometre;
    private TextView ppwindow_operating_area_provice;
    private TextView ppwindow_operating_area_city;
    private TextView ppwindow_operating_area_area;

    private TextView dialog_classifyy_title;
    private TextView dialog_shop_transaction_classify_cancel;
    private TextView dialog_shop_transaction_classify_content;
    private EditText dialog_shop_transaction_classify_edit;
    private TextView dialog_shop_transaction_classify_ok;
    private RelativeLayout shop_transaction_classify_add_btn;
    /**
     * 适配器
     */
    private PpwindowKilometreAdapter kilometreAdapter;

    /**
     * 业务数据
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Rows of page 1 of each column; a page-1 load replaces the list and later pages are appended
     * to the adapter only.
     */
    private List<AddressBean.DataBean.RowsBean> mProvinceData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mCityData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mAreaData = new ArrayList<>();
    /**
     * Paging info of the last load per column, read through getTotalPage by the load-more
     * listeners; the province bean is replaced on every page, the city and area beans only on page
     * 1.
     */
    private AddressBean.DataBean dataProvinceBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataCityBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataAreaBean = new AddressBean.DataBean();
    /**
     * 弹窗
     */
    private CommonPopupWindow kilometrePopupWindow;
    /**
     * Menu popup offering radius, province, city or area as the kind of scope to add.
     */
    private CommonPopupWindow addressPopupWindow;
    private CommonPopupWindow classifyPopupWindow;
    /**
     * Full-screen three-column region picker; it closes only through its close button or the
     * submit handled as code 115.
     */
    private CommonPopupWindow commonPopupWindow;
    /**
     * Dismissed after a row is deleted in either delete path.
     */
    private ShopTransactionClassifyDialog classifyDialog;

    /**
     * Each row's id may be several region ids joined with commas, as built by code 115.
     */
    private ScopeBusinessAdapter businessAdapter;

    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManager1;
    /**
     * One layout manager per column, since a LinearLayoutManager can be attached to only one
     * RecyclerView.
     */
    private LinearLayoutManager layoutManagerProvince;
    private LinearLayoutManager layoutManagerCity;
    private LinearLayoutManager layoutManagerArea;

    private AddressProviceAdapter addressProviceAdapter;
    private AddressCityAdapter addressCityAdapter;
    private AddressAreaAdapter addressAreaAdapter;
    private PpwindowNewStoresAdapter ppwindowNewStoresAdapter;

    /**
     * Province paging; oldSeletedProvincePosition is the province whose cities are loaded and
     * which gets the check mark when page 1 arrives.
     */
    private int pageProvinceNum = 1;
    private int pageProvinceSize = 15;
    private int oldSeletedProvincePosition = 0;

    /**
     * City paging; oldSeletedCityPosition is the city whose areas are loaded by the area
     * load-more.
     */
    private int pageCityNum = 1;
    private int pageCitySize = 15;
    private int oldSeletedCityPosition = 0;

    /**
     * Area paging, starting again at 1 whenever a new city or province is chosen.
     */
    private int pageAreaNum = 1;
    private int pageAreaSize = 15;
    private int oldSeletedAreaPosition = 0;

    /**
     * Also decides which column shows checkboxes and which level's ids are collected on submit; a
     * value of 4 makes the column listeners post codes 116 to 118 instead of 111 to 113.
     */
    private int seletedAddressType = 0;//0省 1市 2区
    /**
     * Adapter positions, not ids, of the selected rows in each column, kept in tap order; they
     * only mean something while the adapter data they index stays the same.
     */
    private List<Integer> seletedPIndexData = new ArrayList<>();
    private List<Integer> seletedCIndexData = new ArrayList<>();
    private List<Integer> seletedAIndexData = new ArrayList<>();

    private int classifyPosition = 0;
    /**
     * Region ids collected by code 115 with duplicates removed afterwards; joined with commas into
     * AddressId on submit when isKilometre is 1, and pruned when a row is deleted.
     */
    private List<String> idList = new ArrayList<>();   //经营id
    /**
     * Position of the last row whose child view was tapped, used by both delete paths.
     */
    private int delPostion = 0;    //删除item
    /**
     * Scratch list: it either holds the fetched scope list or a one-row list built just before
     * addData or setNewData.
     */
    private List<ScopeOfBusinessBean.DataBean.RegionBaseVoListBean> delData = new ArrayList<>();   //经营范围
    /**
     * Read from the intent in findById; true means edit mode with deletable rows and a submit
     * button, false means view mode that fetches the saved scope.
     */
    private boolean isSetShop;  //是否设置店铺
    private List<RadiusOfBusinessBean.DataBean> kilometreData = new ArrayList<>(); //公里
    /**
     * When true both the title action and the submit button are hidden.
     */
    private boolean isService = false;

    /**
     * Read from ShareUtils with -1 when absent and sent to GetScopeOfBusiness.
     */
    private int storeId;

    private LinearLayoutManager kilometreLayoutManager;

    /**
     * In view mode the scope is fetched again on every resume so changes made in
     * ScopeBusinessUpdateActivity appear on return; on first launch this follows init's own fetch,
     * so two requests go out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isSetShop)
            GetScopeOfBusiness();
    }

    /**
     * The layout must be set before init looks up views, and init must run before initLsn because
     * the listeners attach to the views and adapters init creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scope_business);

        init();
        initLsn();
    }

    /**
     * Binds the main views, styles the title bar and reads isSetShop, isService and storeId; it
     * runs first because initScopeBusinessRv passes isSetShop to the adapter.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBg = findViewById(R.id.title_bg);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleMore = findViewById(R.id.title_more);
        scope_business_rv = findViewById(R.id.scope_business_rv);
        scope_business_main_ll = findViewById(R.id.scope_business_main_ll);
        scope_business_submit = findViewById(R.id.scope_business_submit);
        titleName.setText("经营范围");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // A missing extra means view mode.
        isSetShop = getIntent().getBooleanExtra("isSetShop", false);
        isService = getIntent().getBooleanExtra("isService", false);
        // Edit mode shows the submit button; view mode hides it and the title action leads to the
        // update screen.
        if (isSetShop) {
            titleMore.setText("开始选择");
            scope_business_submit.setVisibility(View.VISIBLE);
        } else {
            titleMore.setText("重新选择");
            scope_business_submit.setVisibility(View.GONE);
        }
        //客服属性禁用
        if (isService) {
            titleMore.setVisibility(View.GONE);
            scope_business_submit.setVisibility(View.GONE);
        }
        titleMore.setTextColor(Color.WHITE);
        titleMore.setTextSize(14);
        // Stays -1 when no store id is saved, and is then sent as "-1".
        storeId = ShareUtils.getInt(this, "storeId", -1);
    }

    /**
     * The adapter gets isSetShop so it can lay rows out for edit or view mode; row child clicks
     * are handled in initLsn.
     */
    private void initScopeBusinessRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        scope_business_rv.setLayoutManager(layoutManager);

        businessAdapter = new ScopeBusinessAdapter(isSetShop);

        scope_business_rv.setAdapter(businessAdapter);
    }

    /**
     * Order matters: findById sets isSetShop, the list adapter must exist before any scope
     * response arrives, each popup must be built before its list is set up, and setPpwindowRvData
     * needs the province adapter in place for its response.
     */
    @Override
    protected void init() {
        findById();
        classifyDialog = new ShopTransactionClassifyDialog(ScopeBusinessActivity.this, R.style.dialog);
        initScopeBusinessRv();
        if (!isSetShop) GetScopeOfBusiness();
        initPpWindow();
        initKilometrePopupWindow();
        initPpwindowRv();
        initAddressStatePpWindow();
        setPpwindowRvData();
        initKilometreRv();
    }

    /**
     * Builds the region picker popup; outside touches do not dismiss it, and the callback stores
     * its views in fields and enables only load-more on each column.
     */
    private void initPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                    TextView closeBtn = view.findViewById(R.id.ppwindow_address_close_btn);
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
                    // Refresh is off because each column only grows page by page; a new parent
                    // selection reloads page 1 through mHandler instead.
                    ppwindow_address_province_sf.setEnableRefresh(false);
                    ppwindow_address_province_sf.setEnableLoadMore(true);
                    ppwindow_address_city_sf.setEnableRefresh(false);
                    ppwindow_address_city_sf.setEnableLoadMore(true);
                    ppwindow_address_area_sf.setEnableRefresh(false);
                    ppwindow_address_area_sf.setEnableLoadMore(true);

                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Builds the radius popup; its cancel button only dismisses it, and item taps are handled by
     * the listener set on kilometreAdapter.
     */
    private void initKilometrePopupWindow() {
        kilometrePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_kilometre)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView cancelBtn = view.findViewById(R.id.ppwindow_kilometre_cancel);
                        ppwindow_kilometre_rv = view.findViewById(R.id.ppwindow_kilometre_rv);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                kilometrePopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Builds the operating-area menu popup; the click listeners on its four entries are attached
     * in initLsn.
     */
    private void initAddressStatePpWindow() {
        addressPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_operating_area)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView cancelBtn = view.findViewById(R.id.ppwindow_operating_area_cancel);
                        ppwindow_operating_area_kilometre = view.findViewById(R.id.ppwindow_operating_area_kilometre);
                        ppwindow_operating_area_provice = view.findViewById(R.id.ppwindow_operating_area_provice);
                        ppwindow_operating_area_city = view.findViewById(R.id.ppwindow_operating_area_city);
                        ppwindow_operating_area_area = view.findViewById(R.id.ppwindow_operating_area_area);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Attaches a vertical layout manager and an adapter to each of the three picker columns; these
     * views come from initPpWindow's callback, so it must have run first.
     */
    private void initPpwindowRv() {
        layoutManagerProvince = new LinearLayoutManager(this);
        layoutManagerCity = new LinearLayoutManager(this);
        layoutManagerArea = new LinearLayoutManager(this);

        layoutManagerProvince.setAutoMeasureEnabled(true);
        layoutManagerCity.setAutoMeasureEnabled(true);
        layoutManagerArea.setAutoMeasureEnabled(true);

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

    /**
     * Requests province page 1 with level "0" and parent "0"; on success GetfindAdress also
     * requests city page 1 for the checked province.
     */
    private void setPpwindowRvData() {
        GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
    }

    /**
     * Wires every listener; runs after init because it uses businessAdapter, kilometreAdapter, the
     * picker adapters and the popup views.
     */
    @Override
    protected void initLsn() {
        // Row deletion in edit mode; in view mode a child tap does nothing.
        businessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                delPostion = position;
                //编辑状态
                if (isSetShop) {
                    // The row id may hold several ids, e.g. "11,12"; walking idList from the end
                    // keeps removal from shifting entries not yet visited, and break stops after
                    // the entry is gone, so idList ["11","12","13"] becomes ["13"].
                    String[] regionIds = businessAdapter.getData().get(delPostion).getId().split(",");
                    for (int i = idList.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < regionIds.length; j++) {
                            if (idList.get(i).equals(regionIds[j])) {
                                idList.remove(i);
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < idList.size(); i++) {
                        System.out.println("dialog_shop_transaction_classify_ok:" + idList.get(i));
                    }
                    classifyDialog.dismiss();
                    // The row leaves the adapter's data after its ids were taken out of idList, so
                    // submit no longer sends them.
                    businessAdapter.notifyItemRemoved(delPostion);
                    businessAdapter.getData().remove(delPostion);
                }
            }
        });
        // Returning false leaves the long press unconsumed.
        businessAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
                return false;
            }
        });
        // Choosing a radius replaces the whole list with one row whose name is the label and whose
        // id is the label value, sets isKilometre to 0 and stores the value in addressId for
        // submit.
        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:
                        isKilometre = 0;
                        // With isKilometre at 0, the next region submit (code 115) clears the list
                        // and idList before adding, so radius and region scopes never mix.
                        delData.clear();
                        ScopeOfBusinessBean.DataBean.RegionBaseVoListBean mData = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                        mData.setName(kilometreAdapter.getData().get(position).getLableName());
                        mData.setId(kilometreAdapter.getData().get(position).getLableValue());
                        delData.add(mData);
                        addressId = kilometreAdapter.getData().get(position).getLableValue();
                        businessAdapter.setNewData(delData);
                        kilometrePopupWindow.dismiss();
                        break;
                }
            }
        });
        // Each view gets its own listener instance, but all of them dispatch through the same
        // switch on the view id.
        titleBackBtn.setOnClickListener(new ScopeBusinessOnClickLsn());
        titleMore.setOnClickListener(new ScopeBusinessOnClickLsn());
        scope_business_submit.setOnClickListener(new ScopeBusinessOnClickLsn());
        ppwindow_operating_area_kilometre.setOnClickListener(new ScopeBusinessOnClickLsn());
        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessOnClickLsn());
        ppwindow_operating_area_provice.setOnClickListener(new ScopeBusinessOnClickLsn());
        ppwindow_operating_area_city.setOnClickListener(new ScopeBusinessOnClickLsn());
        ppwindow_operating_area_area.setOnClickListener(new ScopeBusinessOnClickLsn());


        // Area taps are posted to mHandler with the position in obj: code 113 normally, 118 when
        // seletedAddressType is 4.
        addressAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        if (seletedAddressType == 4) {
                            Message msg = Message.obtain();
                            msg.what = 118;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 113;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        }
                        break;
                }
            }
        });
        // City taps are posted as code 112, or 117 when seletedAddressType is 4.
        addressCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        if (seletedAddressType == 4) {
                            Message msg = Message.obtain();
                            msg.what = 117;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 112;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        }
                        break;
                }
            }
        });
        // Province taps are posted as code 111, or 116 when seletedAddressType is 4.
        addressProviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        if (seletedAddressType == 4) {
                            Message msg = Message.obtain();
                            msg.what = 116;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 111;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        }
                        break;
                }
            }
        });
        //刷新
        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                // With totalPage 3 and pageProvinceNum 3 the toast is shown; with pageProvinceNum
                // 2 the counter moves to 3 and page 3 is requested, and its response ends the
                // spinner.
                if (dataProvinceBean == null) {
                    // The first page has not loaded yet, so it is requested again.
                    ppwindow_address_province_sf.finishLoadMore();
                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                } else if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_province_sf.finishLoadMore();
                } else {
                    pageProvinceNum = pageProvinceNum + 1;
                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                }
            }
        });
        //刷新
        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                if (pageCityNum == dataCityBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_city_sf.finishLoadMore();
                } else {
                    pageCityNum = pageCityNum + 1;
                    GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                }
            }
        });
        //刷新
        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_area_sf.finishLoadMore();
                } else {
                    pageAreaNum = pageAreaNum + 1;
                    GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                }
            }
        });

    }

    /**
     * Fetches one page of regions: deep "0", "1" or "2" picks the province, city or area column,
     * provincyId is the parent id ("0" for provinces), and all values are passed as strings.
     */
    private void GetfindAdress(final String deep, String provincyId, final String pageNum, String pageSize) {
        HttpSubscribe.GetFindRegion(deep, provincyId, pageNum, pageSize,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Page 1 replaces a column's data; later pages are appended and end that
                        // column's load-more spinner.
                        AddressBean bean = new Gson().fromJson(result, AddressBean.class);
                        if (deep.equals("0")) {
                            dataProvinceBean = bean.getData();
                            // On page 1 the province at oldSeletedProvincePosition is checked and
                            // its cities requested, so the first page must hold at least that many
                            // rows.
                            if (Integer.parseInt(pageNum) == 1) {
                                mProvinceData = bean.getData().getRows();
                                mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                                addressProviceAdapter.setNewData(mProvinceData);
                                // Uses pageCityNum as it stands, which is 1 unless a city
                                // load-more has already advanced it.
                                GetfindAdress("1", mProvinceData.get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                            } else {
                                addressProviceAdapter.addData(bean.getData().getRows());
                                ppwindow_address_province_sf.finishLoadMore();
                            }
                        } else if (deep.equals("1")) {
                            // Page 1 of cities replaces the column but does not load areas; areas
                            // arrive only after a city tap in area mode.
                            if (Integer.parseInt(pageNum) == 1) {
                                dataCityBean = bean.getData();
                                mCityData = bean.getData().getRows();
                                addressCityAdapter.setNewData(mCityData);
                            } else {
                                addressCityAdapter.addData(bean.getData().getRows());
                                ppwindow_address_city_sf.finishLoadMore();
                            }
                        } else if (deep.equals("2")) {
                            if (Integer.parseInt(pageNum) == 1) {
                                dataAreaBean = bean.getData();
                                mAreaData = bean.getData().getRows();
                                addressAreaAdapter.setNewData(mAreaData);
                            } else {
                                addressAreaAdapter.addData(bean.getData().getRows());
                                ppwindow_address_area_sf.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(ScopeBusinessActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Single click handler for the title bar, submit button, menu entries, picker submit and
     * dialog buttons, dispatching on the clicked view's id; it keeps no state of its own.
     */
    class ScopeBusinessOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:   //返回-退出
                    finish();
                    break;
                // Edit mode opens the operating-area menu, rebuilding and rewiring it when absent;
                // view mode opens ScopeBusinessUpdateActivity, and onResume refetches on return.
                case R.id.title_more:  //经营范围选择
                    if (isSetShop) {
                        if (addressPopupWindow != null) {
                            addressPopupWindow.setBackGroundLevel(0.5f);
                            addressPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                        } else {
                            initAddressStatePpWindow();
                            ppwindow_operating_area_kilometre.setOnClickListener(new ScopeBusinessOnClickLsn());
                            ppwindow_operating_area_provice.setOnClickListener(new ScopeBusinessOnClickLsn());
                            ppwindow_operating_area_city.setOnClickListener(new ScopeBusinessOnClickLsn());
                            ppwindow_operating_area_area.setOnClickListener(new ScopeBusinessOnClickLsn());
                            addressPopupWindow.setBackGroundLevel(0.5f);
                            addressPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        startActivity(new Intent(ScopeBusinessActivity.this, ScopeBusinessUpdateActivity.class));
                    }
                    break;
                // Edit mode returns the choice under result code 110; view mode just closes.
                case R.id.scope_business_submit:  //提交内容
                    if (isSetShop) {
                        // For regions, AddressId becomes idList joined with commas, e.g.
                        // ["11","12"] gives "11,12"; for a radius it keeps the label value set by
                        // the kilometre listener, and with isKilometre at -1 it remains null.
                        if (isKilometre == 1) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < idList.size(); i++) {
                                if (i == idList.size() - 1)
                                    buffer.append(idList.get(i));
                                else
                                    buffer.append(idList.get(i) + ",");
                            }
                            addressId = buffer.toString();
                        }


                        Intent intent = new Intent();
                        intent.putExtra("isKilometre", isKilometre);
                        intent.putExtra("AddressId", addressId);
                        setResult(110, intent);
                    }
                    finish();
                    break;
                // Opening the radius list closes the menu; when that popup has to be rebuilt, its
                // new item listener only records addressId and closes, leaving the list and
                // isKilometre unchanged.
                case R.id.ppwindow_operating_area_kilometre:
                    if (kilometrePopupWindow != null) {
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    } else {
                        initKilometrePopupWindow();
                        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.item_ppwindow_new_stores_rl:
                                        addressId = kilometreAdapter.getData().get(position).getLableValue();
                                        kilometrePopupWindow.dismiss();
                                        break;
                                }
                            }
                        });
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    }
                    addressPopupWindow.dismiss();
                    break;
                // Province mode: only the province column shows, with checkboxes for multiple
                // choice.
                case R.id.ppwindow_operating_area_provice:
                    addressPopupWindow.dismiss();
                    seletedAddressType = 0;
                    hideCityAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    } else {
                        // Rebuilding the picker creates new views, so the submit button and the
                        // three load-more listeners are attached again in the same way as in
                        // initLsn.
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    pageProvinceNum = pageProvinceNum + 1;
                                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    pageCityNum = pageCityNum + 1;
                                    GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    pageAreaNum = pageAreaNum + 1;
                                    GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // City mode: the province column is single choice to pick the parent, the city
                // column takes multiple picks, and the current province is pre-recorded as the
                // selected one.
                case R.id.ppwindow_operating_area_city:
                    addressPopupWindow.dismiss();
                    seletedAddressType = 1;
                    hideAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    pageProvinceNum = pageProvinceNum + 1;
                                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    pageCityNum = pageCityNum + 1;
                                    GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    pageAreaNum = pageAreaNum + 1;
                                    GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // Area mode: province and city columns are single choice to pick parents, and only
                // the area column takes multiple picks.
                case R.id.ppwindow_operating_area_area:
                    addressPopupWindow.dismiss();
                    seletedAddressType = 2;
                    showAddress();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    pageProvinceNum = pageProvinceNum + 1;
                                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    pageCityNum = pageCityNum + 1;
                                    GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                                }
                            }
                        });
                        //刷新
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    pageAreaNum = pageAreaNum + 1;
                                    GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_main_ll, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // Posted to mHandler so the submit is composed in code 115, after any region taps
                // still queued before it.
                case R.id.ppwindow_address_submit_btn:
                    mHandler.sendEmptyMessage(115);
                    break;

                case R.id.dialog_shop_transaction_classify_cancel:   //经营类别
                    classifyDialog.dismiss();
                    break;
                // Deletes the row at delPostion and drops its comma-separated ids from idList, as
                // the row child-click path in initLsn does.
                case R.id.dialog_shop_transaction_classify_ok:
                    String[] regionIds = businessAdapter.getData().get(delPostion).getId().split(",");
                    for (int i = 0; i < idList.size(); i++) {
                        for (int j = 0; j < regionIds.length; j++) {
                            if (idList.get(i).equals(regionIds[j])) {
                                idList.remove(i);
                            }
                        }
                    }

                    for (int i = 0; i < idList.size(); i++) {
                        System.out.println("dialog_shop_transaction_classify_ok:" + idList.get(i));
                    }
                    classifyDialog.dismiss();
                    businessAdapter.notifyItemRemoved(delPostion);
                    businessAdapter.getData().remove(delPostion);
                    break;
            }
        }
    }

    /**
     * Set when city or area mode pre-records the current province in seletedPIndexData, so that
     * the next switch to province mode clears that entry once instead of treating it as a tapped
     * province.
     */
    private boolean isOpenHideAear = false;
    /**
     * -1 means nothing chosen yet, 0 a radius option and 1 regions from the picker.
     */
    private int isKilometre = -1; //是否选择公里数
    /**
     * Radius label value or comma-joined region ids, returned as AddressId on submit.
     */
    private String addressId; //经营范围的id

    /**
     * Province mode layout; the checkbox flags also steer mHandler, since codes 111 and 112 toggle
     * multiple picks only when their adapter's checkboxes are visible.
     */
    private void hideCityAera() {
        if (isOpenHideAear) {
            seletedPIndexData.clear();
            isOpenHideAear = false;
        }
        ppwindow_address_area_rv.setVisibility(View.GONE);
        ppwindow_address_area_tv.setVisibility(View.GONE);
        ppwindow_address_area_sf.setVisibility(View.GONE);

        ppwindow_address_city_rv.setVisibility(View.GONE);
        ppwindow_address_city_sf.setVisibility(View.GONE);
        ppwindow_address_city_tv.setVisibility(View.GONE);
        addressProviceAdapter.setCheckVisible(true);
        addressCityAdapter.setCheckVisible(false);
        addressAreaAdapter.setCheckVisible(false);
    }

    /**
     * City mode layout; seletedPIndexData holds just the current province so code 115 puts its
     * name first in the row name.
     */
    private void hideAera() {
        seletedPIndexData.clear();
        seletedPIndexData.add(oldSeletedProvincePosition);
        isOpenHideAear = true;

        ppwindow_address_area_rv.setVisibility(View.GONE);
        ppwindow_address_area_sf.setVisibility(View.GONE);
        ppwindow_address_area_tv.setVisibility(View.GONE);

        ppwindow_address_city_rv.setVisibility(View.VISIBLE);
        ppwindow_address_city_sf.setVisibility(View.VISIBLE);
        ppwindow_address_city_tv.setVisibility(View.VISIBLE);

        addressProviceAdapter.setCheckVisible(false);
        addressCityAdapter.setCheckVisible(true);
        addressAreaAdapter.setCheckVisible(false);
    }

    /**
     * Area mode layout; as in city mode the current province is pre-recorded, and cities are
     * recorded when tapped through code 112.
     */
    private void showAddress() {
        seletedPIndexData.clear();
        seletedPIndexData.add(oldSeletedProvincePosition);
        isOpenHideAear = true;

        ppwindow_address_area_rv.setVisibility(View.VISIBLE);
        ppwindow_address_area_sf.setVisibility(View.VISIBLE);
        ppwindow_address_area_tv.setVisibility(View.VISIBLE);

        ppwindow_address_city_rv.setVisibility(View.VISIBLE);
        ppwindow_address_city_sf.setVisibility(View.VISIBLE);
        ppwindow_address_city_tv.setVisibility(View.VISIBLE);

        addressProviceAdapter.setCheckVisible(false);
        addressCityAdapter.setCheckVisible(false);
        addressAreaAdapter.setCheckVisible(true);
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity, the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Province tap. With checkboxes hidden it is single choice: the check moves from
                // the old position to the tapped one and all three selection lists restart with
                // this province; with checkboxes visible it toggles a multiple pick.
                case 111:    //省列表点击
                    int position = (int) msg.obj;
                    if (!addressProviceAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedPIndexData.clear();
                        seletedAIndexData.clear();
                        // The old row is unchecked before the new one is checked, so at most one
                        // province carries the check mark.
                        addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                        addressProviceAdapter.getData().get(position).setCheck(true);
                        addressProviceAdapter.notifyDataSetChanged();
                        seletedPIndexData.add(position);
                        // In city or area mode the cities of the new province are loaded from page
                        // 1, the area column is emptied and the city and area counters reset,
                        // because the old children no longer apply.
                        if (seletedAddressType != 0) {
                            GetfindAdress("1", addressProviceAdapter.getData().get(position).getId() + "", 1 + "", pageCitySize + "");
                            addressAreaAdapter.setNewData(null);
                            pageAreaNum = 1;
                            pageCityNum = 1;
                            oldSeletedCityPosition = 0;
                        }
                        // Updated only after the old value was used to uncheck the previous row.
                        oldSeletedProvincePosition = position;
                    } else {
                        if (addressProviceAdapter.getData().get(position).isSeleted()) {
                            addressProviceAdapter.getData().get(position).setSeleted(false);
                            // remove(Object) deletes the entry equal to position; remove(int)
                            // would delete whatever sits at that index.
                            seletedPIndexData.remove(new Integer(position));
                        } else {
                            addressProviceAdapter.getData().get(position).setSeleted(true);
                            seletedPIndexData.add(position);
                        }
                        addressProviceAdapter.notifyItemChanged(position);
                    }
                    break;
                // City tap, with the same two modes as code 111; in area mode choosing a city
                // loads its areas from page 1 and resets the area counter.
                case 112:
                    int cPosition = (int) msg.obj;
                    if (!addressCityAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedAIndexData.clear();
                        addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                        addressCityAdapter.getData().get(cPosition).setCheck(true);
                        addressCityAdapter.notifyDataSetChanged();
                        seletedCIndexData.add(cPosition);
                        if (seletedAddressType != 1) {
                            GetfindAdress("2", addressCityAdapter.getData().get(cPosition).getId() + "", 1 + "", pageAreaSize + "");
                            pageAreaNum = 1;
                        }
                        oldSeletedCityPosition = cPosition;
                    } else {
                        if (addressCityAdapter.getData().get(cPosition).isSeleted()) {
                            addressCityAdapter.getData().get(cPosition).setSeleted(false);
                            seletedCIndexData.remove(new Integer(cPosition));
                        } else {
                            addressCityAdapter.getData().get(cPosition).setSeleted(true);
                            seletedCIndexData.add(cPosition);
                        }
                        addressCityAdapter.notifyItemChanged(cPosition);
                    }
                    break;
                // Area tap, always a toggle: a second tap on a row deselects it and removes its
                // position from seletedAIndexData.
                case 113:
                    int aPosition = (int) msg.obj;
                    if (addressAreaAdapter.getData().get(aPosition).isSeleted()) {
                        addressAreaAdapter.getData().get(aPosition).setSeleted(false);
                        seletedAIndexData.remove(new Integer(aPosition));
                    } else {
                        addressAreaAdapter.getData().get(aPosition).setSeleted(true);
                        seletedAIndexData.add(aPosition);
                    }
                    addressAreaAdapter.notifyItemChanged(aPosition);
                    break;
                // Picker submit: builds one row from the current selections, appends it to the
                // list and adds the deepest level's ids to idList.
                case 115:   //提交
                    StringBuffer proviceBuffer = new StringBuffer();
                    StringBuffer proviceBufferId = new StringBuffer();

                    // Switching from a radius to regions discards the radius row and any old ids
                    // before adding.
                    if (isKilometre == 0) {
                        delData.clear();
                        idList.clear();
                        businessAdapter.setNewData(null);
                    }
                    isKilometre = 1;

                    // Province mode: names and ids of the picked provinces are joined, e.g.
                    // provinces "A" (11) and "B" (12) give name "A,B" and id "11,12".
                    if (seletedAddressType == 0) {
                        for (int j = 0; j < seletedPIndexData.size(); j++) {
                            idList.add(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getId() + "");
                            if (j == (seletedPIndexData.size() - 1)) {
                                proviceBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getFullName());
                                proviceBufferId.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getId() + "");
                            } else {
                                proviceBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getFullName() + ",");
                                proviceBufferId.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getId() + ",");
                            }
                        }
                        // delData is reused as a one-row list; addData appends, so rows added
                        // earlier stay in the list.
                        delData.clear();
                        ScopeOfBusinessBean.DataBean.RegionBaseVoListBean mData = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                        mData.setId(proviceBufferId.toString());
                        mData.setName(proviceBuffer.toString());
                        delData.add(mData);
                        businessAdapter.addData(delData);
                    } else if (seletedAddressType == 1) {
                        // City mode: each recorded province name is followed by a comma, then the
                        // picked cities, e.g. "P" with "C1" (21) and "C2" (22) gives name
                        // "P,C1,C2" and id "21,22"; only city ids are kept.
                        for (int j = 0; j < seletedPIndexData.size(); j++) {
                            proviceBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getFullName() + ",");
                        }
                        for (int j = 0; j < seletedCIndexData.size(); j++) {
                            idList.add(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getId() + "");
                            if (j == (seletedCIndexData.size() - 1)) {
                                proviceBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getFullName());
                                proviceBufferId.append(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getId() + "");
                            } else {
                                proviceBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getFullName() + ",");
                                proviceBufferId.append(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getId() + ",");
                            }
                        }
                        delData.clear();
                        ScopeOfBusinessBean.DataBean.RegionBaseVoListBean mData = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                        mData.setId(proviceBufferId.toString());
                        mData.setName(proviceBuffer.toString());
                        delData.add(mData);
                        businessAdapter.addData(delData);
                    } else {
                        // Area mode: province and city names come first, each followed by a comma,
                        // then the picked areas; only area ids reach idList and the row id.
                        for (int j = 0; j < seletedPIndexData.size(); j++) {
                            proviceBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(j)).getFullName() + ",");
                        }
                        for (int j = 0; j < seletedCIndexData.size(); j++) {
                            proviceBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(j)).getFullName() + ",");
                        }
                        for (int j = 0; j < seletedAIndexData.size(); j++) {
                            idList.add(addressAreaAdapter.getData().get(seletedAIndexData.get(j)).getId() + "");
                            if (j == (seletedAIndexData.size() - 1)) {
                                proviceBuffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(j)).getFullName());
                                proviceBufferId.append(addressAreaAdapter.getData().get(seletedAIndexData.get(j)).getId() + "");
                            } else {
                                proviceBuffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(j)).getFullName() + ",");
                                proviceBufferId.append(addressAreaAdapter.getData().get(seletedAIndexData.get(j)).getId() + ",");
                            }
                        }
                        delData.clear();
                        ScopeOfBusinessBean.DataBean.RegionBaseVoListBean mData = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                        mData.setId(proviceBufferId.toString());
                        mData.setName(proviceBuffer.toString());
                        delData.add(mData);
                        businessAdapter.addData(delData);
                    }
                    // Removes duplicates while keeping the first occurrence: for each entry, later
                    // equal entries are deleted scanning from the end, so ["11","12","11"] becomes
                    // ["11","12"].
                    for (int i = 0; i < idList.size(); i++) {
                        for (int j = idList.size() - 1; j > i; j--) {
                            if (idList.get(i).equals(idList.get(j))) {
                                idList.remove(j);
                            }
                        }
                    }
                    for (int i = 0; i < idList.size(); i++) {
                        System.out.println("ScopeBusiness:" + idList.get(i));
                    }
                    commonPopupWindow.dismiss();

                    // Edit mode stays on this screen so more rows can be added before submit.
                    if (isSetShop) return;

                    // View mode hands the composed name string to the update screen as the
                    // "addRess" extra.
                    Intent intent = new Intent(ScopeBusinessActivity.this, ScopeBusinessUpdateActivity.class);
                    intent.putExtra("addRess", proviceBuffer.toString());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Fetches the saved scope for storeId; a null body or an empty list leaves the current rows
     * unchanged, and failures are ignored.
     */
    private void GetScopeOfBusiness() {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId + "");

        HttpSubscribe.GetScopeOfBusiness(map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ScopeOfBusinessBean bean = baseGson.fromJson(result, ScopeOfBusinessBean.class);
                        if (bean == null) return;
                        if (bean.getData() == null) return;
                        if (bean.getData().getRegionBaseVoList() == null) return;
                        if (bean.getData().getRegionBaseVoList().size() <= 0) return;
                        // delData now refers to the list taken from the response, which the
                        // adapter shows.
                        delData = bean.getData().getRegionBaseVoList();
                        businessAdapter.setNewData(delData);
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                }));
    }

    /**
     * Must run after initKilometrePopupWindow, which sets ppwindow_kilometre_rv, and before
     * initLsn, which sets a listener on kilometreAdapter.
     */
    private void initKilometreRv() {
        kilometreLayoutManager = new LinearLayoutManager(this);
        kilometreLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kilometreLayoutManager.setAutoMeasureEnabled(true);
        ppwindow_kilometre_rv.setLayoutManager(kilometreLayoutManager);
        kilometreAdapter = new PpwindowKilometreAdapter();
        ppwindow_kilometre_rv.setAdapter(kilometreAdapter);

        RadiusOfBusiness();
    }

    /**
     * Fetches the radius options; the int and Integer fields go through IntTypeAdapter, and a null
     * body or empty list leaves the radius list as it was.
     */
    private void RadiusOfBusiness() {
        HttpSubscribe.RadiusOfBusiness(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create();
                RadiusOfBusinessBean bean = gson.fromJson(result, RadiusOfBusinessBean.class);
                if (bean == null) return;
                if (bean.getData() == null) return;
                if (bean.getData().size() <= 0) return;
                kilometreData = bean.getData();
                kilometreAdapter.setNewData(kilometreData);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
