/*
 * Lets a store choose a new business area and then prices and submits it. The area can be a radius
 * picked from a server-supplied list, the whole country, or a set of provinces, cities or
 * districts picked in a three-column popup. Each choice becomes a display row in delData, shown by
 * businessAdapter, and region ids in idList, while isKilometre, isFlag and addressId record which
 * kind of area is active. Dismissing the address or radius popup asks the server for the fee, and
 * the pay button then either updates the scope directly or starts a payment. Column clicks and the
 * address submit are posted to mHandler, and onCreate must build the popups before the adapters
 * and listeners that use their views.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.jalvetor.zwy.adapter.ScopeBusinessAdapter;
import com.jalvetor.zwy.bean.AddressBean;
import com.jalvetor.zwy.bean.RadiusOfBusinessBean;
import com.jalvetor.zwy.bean.ScopeBusinessDelBean;
import com.jalvetor.zwy.bean.ScopeOfBusinessBean;
import com.jalvetor.zwy.bean.ShopServiceChargeBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;
import com.jalvetor.zwy.weiget.ShopTransactionClassifyDialog;
import com.jalvetor.zwy.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新主营范围
 */
public class ScopeBusinessUpdateActivity extends WorkActivity implements WXPayEntryActivity.OnWxSuccessLsn {
    private TextView titleName, titleBack, titleBg, titleMore;//标题
    private RelativeLayout titleBackBtn;//返回
    private LinearLayoutManager layoutManager, layoutManagerProvince, layoutManagerCity, layoutManagerArea;
    private ScopeBusinessAdapter businessAdapter;
    private RecyclerView scope_business_update_rv;//主营范围
    private List<String> mData = new ArrayList<>();//假数据
    private String addRess;
    private String addressId;
    private int businessAreaType;
    private CommonPopupWindow payPopupWindow;//支付
    private TextView ppwindow_recharge_btn;//充值确认
    private TextView scope_business_update_pay_btn;//支付

    private TextView scope_business_update_service_charge, dialog_shop_transaction_classify_cancel, dialog_shop_transaction_classify_ok, dialog_classifyy_title;//管理费用
    private EditText dialog_shop_transaction_classify_edit;
    private TextView dialog_shop_transaction_classify_content;
    private ShopTransactionClassifyDialog classifyDialog;
    private TextView ppwindow_operating_area_kilometre, ppwindow_operating_area_quanguo, ppwindow_operating_area_provice, ppwindow_operating_area_city, ppwindow_operating_area_area;
    private CommonPopupWindow kilometrePopupWindow, commonPopupWindow, addressPopupWindow;
    private RecyclerView ppwindow_address_province_rv, ppwindow_address_city_rv, ppwindow_address_area_rv;//地址
    private RecyclerView ppwindow_kilometre_rv;//公里数
    private AddressProviceAdapter addressProviceAdapter;
    private AddressAreaAdapter addressAreaAdapter;
    private AddressCityAdapter addressCityAdapter;
    private LinearLayoutManager kilometreLayoutManager;
    private PpwindowKilometreAdapter kilometreAdapter;
    private SmartRefreshLayout ppwindow_address_province_sf, ppwindow_address_city_sf, ppwindow_address_area_sf;
    private TextView ppwindow_address_submit_btn, ppwindow_address_province_tv, ppwindow_address_city_tv, ppwindow_address_area_tv;//地址提交按钮
    private List<AddressBean.DataBean.RowsBean> mProvinceData = new ArrayList<>();//省
    private List<AddressBean.DataBean.RowsBean> mCityData = new ArrayList<>();//市
    private List<AddressBean.DataBean.RowsBean> mAreaData = new ArrayList<>();//区
    private AddressBean.DataBean dataProvinceBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataCityBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataAreaBean = new AddressBean.DataBean();
    /**
     * Page counters start at 1 and each request asks for 15 rows. Each load-more listener compares
     * its counter with the server's total page count before incrementing it.
     */
    private int pageProvinceNum = 1;
    private int pageProvinceSize = 15;
    /**
     * Position of the province that carries the check mark in single-select mode. GetfindAdress
     * checks this row on a fresh first page, and city paging uses its id as the parent.
     */
    private int oldSeletedProvincePosition = 0;
    private int pageCityNum = 1;
    private int pageCitySize = 15;
    /**
     * Position of the checked city in district mode; district paging uses its id as the parent.
     */
    private int oldSeletedCityPosition = 0;
    private int pageAreaNum = 1;
    private int pageAreaSize = 15;
    private int oldSeletedAreaPosition = 0;
    private int seletedAddressType = 0;//0:全国、省级。1:省级、市级。2:市级、区级
    /**
     * Adapter positions picked in the province column. In the single-select modes it holds just
     * the checked province, and case 115 uses those names as the prefix of city and district
     * labels.
     */
    private List<Integer> seletedPIndexData = new ArrayList<>();
    /**
     * Adapter positions of the picked cities. Case 112 either resets it to the one checked city or
     * toggles entries, depending on whether the city column shows check boxes.
     */
    private List<Integer> seletedCIndexData = new ArrayList<>();
    /**
     * Adapter positions of the picked districts, toggled by case 113 and read by case 115 only
     * when seletedAddressType is 2.
     */
    private List<Integer> seletedAIndexData = new ArrayList<>();
    /**
     * Read from ShareUtils in findById with -1 as the default, and sent with every fee, update and
     * scope request.
     */
    private int storeId;
    //支付金额
    private String payPrice;
    private PayUtils payUtils;//支付
    private int delPostion;//删除商圈下标
    private ScopeBusinessDelBean.ScopeData delScopeData = new ScopeBusinessDelBean.ScopeData();
    /**
     * Rows of the scope list. The handler, the radius pick and the nationwide option edit this
     * list and then notify businessAdapter, and GetScopeOfBusiness replaces it with the server's
     * list.
     */
    private List<ScopeOfBusinessBean.DataBean.RegionBaseVoListBean> delData = new ArrayList<>();
    /**
     * Region ids that are joined with commas into businessAreaValue in region mode. Case 115 keeps
     * it free of repeats, and deleting a row removes that row's ids.
     */
    private List<String> idList = new ArrayList<>();//商圈数据
    private List<RadiusOfBusinessBean.DataBean> kilometreData = new ArrayList<>();
    /**
     * Last fee answer. It stays null until GetRegionPlatformFee succeeds once, and the pay button
     * treats null as an area that has not changed.
     */
    private ShopServiceChargeBean.DataBean shopServiceChargeBean;
    /**
     * Starts at -1, meaning no kind of area has been chosen yet; in that state fee and update
     * requests carry no businessAreaValue.
     */
    private int isKilometre = -1;//0:公里数。1:省市区
    private RelativeLayout scope_business_update_rl;
    /**
     * Runs picker actions posted by the adapter click listeners, with the clicked adapter position
     * as the message obj. Codes 111, 112 and 113 handle a province, city or district row, and 115
     * turns the current picks into one scope row. Any other code falls through the switch and does
     * nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    //省级所有地址
                    int oldSeletedPosition = (int) msg.obj;
                    // A province column without check boxes means city or district mode, so a
                    // click makes this province the single current one. All three index lists are
                    // reset and the check mark moves from the previous province to the clicked
                    // one.
                    if (!addressProviceAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedPIndexData.clear();
                        seletedAIndexData.clear();
                        addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                        addressProviceAdapter.getData().get(oldSeletedPosition).setCheck(true);
                        addressProviceAdapter.notifyDataSetChanged();
                        seletedPIndexData.add(oldSeletedPosition);
                        // In city or district mode the cities are fetched again from page 1 for
                        // the new province and the district column is emptied. Paging and the
                        // checked city are reset so that later load-more calls use the new parent.
                        if (seletedAddressType != 0) {
                            GetfindAdress("1", "" + addressProviceAdapter.getData().get(oldSeletedPosition).getId(), "1", pageCitySize + "");
                            addressAreaAdapter.setNewData(null);
                            pageAreaNum = 1;
                            pageCityNum = 1;
                            oldSeletedCityPosition = 0;
                        }
                        // Saved so the next click can clear this check mark and city paging knows
                        // its parent.
                        oldSeletedProvincePosition = oldSeletedPosition;
                    } else {
                        // Province mode is multi-select, so a click toggles the row's selected
                        // flag and its index in seletedPIndexData.
                        if (addressProviceAdapter.getData().get(oldSeletedPosition).isSeleted()) {
                            addressProviceAdapter.getData().get(oldSeletedPosition).setSeleted(false);
                            // Boxing the position makes List.remove drop the matching value rather
                            // than the element at that index. For example, with [4, 0], removing
                            // position 0 as an int would delete the 4.
                            seletedPIndexData.remove(new Integer(oldSeletedPosition));
                        } else {
                            addressProviceAdapter.getData().get(oldSeletedPosition).setSeleted(true);
                            seletedPIndexData.add(oldSeletedPosition);
                        }
                        addressProviceAdapter.notifyItemChanged(oldSeletedPosition);
                    }

                    break;
                case 112:
                    //市级所有地址
                    int oldSeletedCPosition = (int) msg.obj;
                    // A city column without check boxes means district mode, so the clicked city
                    // becomes the single current one: city and district picks are cleared and the
                    // check mark moves.
                    if (!addressCityAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedAIndexData.clear();
                        addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                        addressCityAdapter.getData().get(oldSeletedCPosition).setCheck(true);
                        addressCityAdapter.notifyDataSetChanged();
                        seletedCIndexData.add(oldSeletedCPosition);
                        //seletedAddressType==1 时只选到市级，不加载区级
                        if (seletedAddressType != 1) {
                            GetfindAdress("2", "" + addressCityAdapter.getData().get(oldSeletedCPosition).getId(), "1", pageAreaSize + "");
                            pageAreaNum = 1;
                        }
                        oldSeletedCityPosition = oldSeletedCPosition;
                    } else {
                        // In city mode a click toggles the row's selected flag and its index, the
                        // same way as for provinces.
                        if (addressCityAdapter.getData().get(oldSeletedCPosition).isSeleted()) {
                            addressCityAdapter.getData().get(oldSeletedCPosition).setSeleted(false);
                            seletedCIndexData.remove(new Integer(oldSeletedCPosition));
                        } else {
                            addressCityAdapter.getData().get(oldSeletedCPosition).setSeleted(true);
                            seletedCIndexData.add(oldSeletedCPosition);
                        }
                        addressCityAdapter.notifyItemChanged(oldSeletedCPosition);
                    }
                    break;
                case 113:
                    // The district column only ever toggles, and its check boxes are shown only in
                    // district mode. This local variable shadows the field of the same name.
                    int oldSeletedAreaPosition = (int) msg.obj;
                    if (addressAreaAdapter.getData().get(oldSeletedAreaPosition).isSeleted()) {
                        addressAreaAdapter.getData().get(oldSeletedAreaPosition).setSeleted(false);
                        seletedAIndexData.remove(new Integer(oldSeletedAreaPosition));
                    } else {
                        addressAreaAdapter.getData().get(oldSeletedAreaPosition).setSeleted(true);
                        seletedAIndexData.add(oldSeletedAreaPosition);
                    }
                    addressAreaAdapter.notifyItemChanged(oldSeletedAreaPosition);
                    break;
                case 115:
                    // Builds one display row from the current picks. Its label is the names joined
                    // with commas, and its id is the ids of the deepest level joined with commas.
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer areaId = new StringBuffer();
                    // A radius row cannot sit beside region rows, so the list is emptied first
                    // when switching away from radius mode.
                    if (isKilometre == 0) {
                        delData.clear();
                        businessAdapter.notifyDataSetChanged();
                    }

                    // From here the area is a region pick, not nationwide, so the fee request made
                    // on dismissal sends idList.
                    isKilometre = 1;
                    isFlag = false;
                    // Province mode: provinces A (id 11) and B (id 22) give a row named A,B with
                    // id 11,22, and both ids are added to idList. With nothing selected, no row is
                    // added.
                    if (seletedAddressType == 0) {
                        if (seletedPIndexData.size() > 0) {
                            for (int i = 0; i < seletedPIndexData.size(); i++) {
                                idList.add("" + addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getId());
                                // The last entry gets no trailing comma, so splitting the id
                                // string on commas gives back exactly the ids that were added.
                                if (i == seletedPIndexData.size() - 1) {
                                    stringBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName());
                                    areaId.append("" + addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getId());
                                } else {
                                    stringBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                                    areaId.append("" + addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getId() + ",");
                                }
                            }
                            ScopeOfBusinessBean.DataBean.RegionBaseVoListBean regionBaseVoListBean = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                            regionBaseVoListBean.setId("" + areaId.toString());
                            regionBaseVoListBean.setName(stringBuffer.toString());
                            delData.add(regionBaseVoListBean);
                            businessAdapter.notifyDataSetChanged();
                        }
                    } else if (seletedAddressType == 1) {
                        if (seletedCIndexData.size() > 0) {
                            for (int i = 0; i < seletedPIndexData.size(); i++) {
                                stringBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                            }
                            for (int i = 0; i < seletedCIndexData.size(); i++) {
                                idList.add("" + addressCityAdapter.getData().get(seletedCIndexData.get(i)).getId());
                                if (i == seletedCIndexData.size() - 1) {
                                    stringBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName());
                                    areaId.append("" + addressCityAdapter.getData().get(seletedCIndexData.get(i)).getId());
                                } else {
                                    stringBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                                    areaId.append("" + addressCityAdapter.getData().get(seletedCIndexData.get(i)).getId() + ",");
                                }
                            }
                            ScopeOfBusinessBean.DataBean.RegionBaseVoListBean regionBaseVoListBean = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                            regionBaseVoListBean.setId("" + areaId.toString());
                            regionBaseVoListBean.setName(stringBuffer.toString());
                            delData.add(regionBaseVoListBean);
                            businessAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (seletedAIndexData.size() > 0) {
                            for (int i = 0; i < seletedPIndexData.size(); i++) {
                                stringBuffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                            }
                            for (int i = 0; i < seletedCIndexData.size(); i++) {
                                stringBuffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                            }
                            for (int i = 0; i < seletedAIndexData.size(); i++) {
                                idList.add("" + addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getId());
                                if (i == seletedAIndexData.size() - 1) {
                                    stringBuffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName());
                                    areaId.append("" + addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getId());
                                } else {
                                    stringBuffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName() + ",");
                                    areaId.append("" + addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getId() + ",");
                                }
                            }
                            ScopeOfBusinessBean.DataBean.RegionBaseVoListBean regionBaseVoListBean = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                            regionBaseVoListBean.setId("" + areaId.toString());
                            regionBaseVoListBean.setName(stringBuffer.toString());
                            delData.add(regionBaseVoListBean);
                            businessAdapter.notifyDataSetChanged();
                        }
                    }
                    // Removes repeats and keeps the first occurrence. For each i the inner loop
                    // walks back from the end to i+1, so a removal never shifts an index still to
                    // be visited; ["5","7","5"] becomes ["5","7"]. Repeats appear when the same
                    // region is submitted more than once.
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
                    // Closing the address popup fires its dismiss listener, which requests the fee
                    // for the updated idList.
                    commonPopupWindow.dismiss();
                    break;
            }
        }
    };
    /**
     * Set when hideAera or showAddress puts the checked province into seletedPIndexData, so that
     * hideCityAera knows to clear that leftover entry before province multi-select begins.
     */
    private boolean isOpenHideAear = false;
    /**
     * True only after the nationwide option is picked. Fee and update requests then send
     * businessAreaValue 0 and ignore idList.
     */
    private boolean isFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scope_business_update);
        // Order matters here. init finds the views and creates businessAdapter, and initPpwindowRv
        // uses the RecyclerViews assigned in initPpWindow1's child-view callback. initKilometreRv
        // uses the list assigned in initKilometrePopupWindow's callback, and initLsn runs last
        // because it attaches listeners to all of these.
        init();
        initPpWindow();
        initAddressStatePpWindow();
        initPpWindow1();
        initPpwindowRv();
        // Starts the province fetch; its first page then loads the cities of the checked province.
        setPpwindowRvData();
        initKilometrePopupWindow();
        initKilometreRv();
        initLsn();

    }

    /**
     * Besides finding views and styling the title bar, this reads the store id and registers for
     * EventBus events, which onDestroy undoes.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleMore = (TextView) findViewById(R.id.title_more);
        scope_business_update_pay_btn = (TextView) findViewById(R.id.scope_business_update_pay_btn);
        scope_business_update_rv = (RecyclerView) findViewById(R.id.scope_business_update_rv);
        scope_business_update_service_charge = (TextView) findViewById(R.id.scope_business_update_service_charge);
        scope_business_update_rl = (RelativeLayout) findViewById(R.id.scope_business_update_rl);
        titleName.setText("新的经营范围");
        titleMore.setText("开始选择");
        titleMore.setTextColor(Color.WHITE);
        titleMore.setTextSize(14);
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        addRess = getIntent().getStringExtra("addRess");
        storeId = ShareUtils.getInt(ScopeBusinessUpdateActivity.this, "storeId", -1);
        EventBus.getDefault().register(ScopeBusinessUpdateActivity.this);
    }

    /**
     * Delivered on the main thread. An errorCode of 0 reports a successful top-up and closes the
     * screen; any other code shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(MsgWxOnSuccess msg) {
        if (msg.errorCode == 0) {
            Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every sticky event on the default bus, not only those for this screen, and then
        // unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(ScopeBusinessUpdateActivity.this);
        super.onDestroy();
    }

    /**
     * 主营范围列表
     */
    private void initScopeBusinessRv() {
        // The scope list starts with delData as its rows, and businessAdapter is created here
        // before initLsn attaches the delete listeners to it.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        scope_business_update_rv.setLayoutManager(layoutManager);
        businessAdapter = new ScopeBusinessAdapter(true);
        businessAdapter.setNewData(delData);
        scope_business_update_rv.setAdapter(businessAdapter);
    }

    /**
     * 设置地址数据
     */
    private void initPpwindowRv() {
        // Each column gets its own vertical manager because a LinearLayoutManager can be attached
        // to only one RecyclerView.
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
     * 充值金额
     */
    private void initPpWindow() {
        // Full-screen recharge popup that outside touches do not close; only its close icon
        // dismisses it. Its confirm button is stored so initLsn can attach the shared click
        // handler.
        payPopupWindow = new CommonPopupWindow.Builder(this).
                setView(R.layout.ppwindow_recharge).
                setOutsideTouchable(false).
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindow_recharge_close_btn = (ImageView) view.findViewById(R.id.ppwindow_recharge_close_btn);

                        ppwindow_recharge_btn = (TextView) view.findViewById(R.id.ppwindow_recharge_btn);
                        ppwindow_recharge_close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();

    }


    @Override
    protected void init() {
        // Finds the views first, builds the scope list, and only then fetches the store's current
        // scope, whose response fills businessAdapter.
        findById();
        classifyDialog = new ShopTransactionClassifyDialog(ScopeBusinessUpdateActivity.this, R.style.dialog);
        initScopeBusinessRv();
        GetScopeOfBusiness();
    }

    @Override
    protected void initLsn() {
        //弹窗关闭后重新计算服务费
        commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                GetRegionPlatformFee(isFlag);
            }
        });
        // The radius popup does the same, so picking a radius row, which dismisses the popup,
        // prices that radius.
        kilometrePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                GetRegionPlatformFee(isFlag);
            }
        });


        // One click handler class switches on the view id, and each view gets its own instance of
        // it.
        titleBackBtn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        scope_business_update_pay_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_recharge_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        titleMore.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_operating_area_kilometre.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_operating_area_quanguo.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_operating_area_provice.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_operating_area_city.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_operating_area_area.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
        // Picking a radius switches to radius mode. The list and idList are emptied, one row shows
        // the option's label with its value as the id, and addressId keeps that value for the fee
        // and update requests. Dismissing the popup then triggers the fee request.
        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:
                        isKilometre = 0;
                        isFlag = false;
                        delData.clear();
                        idList.clear();
                        ScopeOfBusinessBean.DataBean.RegionBaseVoListBean regionBaseVoListBean = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                        regionBaseVoListBean.setName(kilometreAdapter.getData().get(position).getLableName());
                        regionBaseVoListBean.setId(kilometreAdapter.getData().get(position).getLableValue());
                        delData.add(regionBaseVoListBean);
                        addressId = kilometreAdapter.getData().get(position).getLableValue();
                        businessAdapter.setNewData(delData);
                        kilometrePopupWindow.dismiss();
                        break;
                }
            }
        });

        //区级数据
        addressAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        // For any seletedAddressType other than 4, the click is posted to mHandler
                        // as code 113 with the row position, and the handler changes the selection
                        // state.
                        if (seletedAddressType == 4) {
                            Message message = Message.obtain();
                            message.what = 118;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 113;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        }
                        break;
                }
            }
        });

        //市级数据
        addressCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        if (seletedAddressType == 4) {
                            Message message = Message.obtain();
                            message.what = 117;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 112;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        }
                        break;
                }
            }
        });
        //省级数据
        addressProviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        if (seletedAddressType == 4) {
                            Message message = Message.obtain();
                            message.what = 116;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 111;
                            message.obj = position;
                            mHandler.sendMessage(message);
                        }
                        break;
                }
            }
        });

        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (dataProvinceBean == null) {
                    // The first page has not loaded yet, so it is requested again.
                    ppwindow_address_province_sf.finishLoadMore();
                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                    return;
                }
                // Stops at the last page reported by the latest province response. With 3 total
                // pages, the first two load-more calls fetch pages 2 and 3, and the third shows
                // the no-more toast and leaves the counter at 3.
                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_province_sf.finishLoadMore();
                    return;
                }
                pageProvinceNum++;
                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

            }
        });

        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                // dataCityBean is replaced only by a first-page city response, so the total page
                // count here comes from the current province's city list.
                if (pageCityNum == dataCityBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_city_sf.finishLoadMore();
                    return;
                }
                pageCityNum++;
                // Further city pages use the province that holds the check mark as the parent.
                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
            }
        });

        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_area_sf.finishLoadMore();
                    return;
                }
                pageAreaNum++;
                // Further district pages use the checked city as the parent.
                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
            }
        });

        //删除商圈
        businessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                delPostion = position;
                // A row id may hold several comma-joined ids, and each matching entry in idList is
                // removed. The loop walks backwards so removals do not shift entries still to be
                // checked, and the inner break ends the search once entry i is gone. Row 11,22
                // with idList [11,22,33] leaves [33].
                String[] strArr = businessAdapter.getData().get(delPostion).getId().split(",");
                for (int i = idList.size() - 1; i >= 0; i--) {
                    for (int j = 0; j < strArr.length; j++) {
                        if (idList.get(i).equals(strArr[j])) {
                            idList.remove(i);
                            break;
                        }
                    }
                }
                for (int i = 0; i < idList.size(); i++) {
                    System.out.println("dialog_shop_transaction_classify_ok:" + idList.get(i));
                }
                // The adapter is told about the removal, and then the row is taken out of the
                // adapter's data list.
                businessAdapter.notifyItemRemoved(delPostion);
                businessAdapter.getData().remove(delPostion);
            }
        });

        //商圈长按
        businessAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override

            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press asks for confirmation. The shared dialog is reused with its name
                // field hidden, its message shown and the title 删除, and its buttons go to the
                // click handler, whose ok case repeats the removal for delPostion. A long press
                // while the dialog is open only closes it.
                delPostion = position;
                if (classifyDialog.isShowing()) {
                    classifyDialog.dismiss();
                } else {
                    classifyDialog.show();
                    if (classifyDialog != null) {
                        dialog_shop_transaction_classify_cancel = classifyDialog.getCancelTv();
                        dialog_shop_transaction_classify_ok = classifyDialog.getSubmitTv();
                        dialog_shop_transaction_classify_edit = classifyDialog.getUpdateNameEt();//类名
                        dialog_classifyy_title = classifyDialog.getTitle();//标题
                        dialog_shop_transaction_classify_content = classifyDialog.getContent();//内容
                        dialog_shop_transaction_classify_content.setVisibility(View.VISIBLE);
                        dialog_shop_transaction_classify_edit.setVisibility(View.GONE);
                        dialog_classifyy_title.setText("删除");
                        dialog_shop_transaction_classify_cancel.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        dialog_shop_transaction_classify_ok.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                    }
                }
                return false;
            }
        });
    }

    private void initKilometrePopupWindow() {
        // Radius options popup. Its RecyclerView is captured for initKilometreRv, and its cancel
        // icon dismisses it, which still triggers a fee request through the dismiss listener.
        kilometrePopupWindow = new CommonPopupWindow.Builder(this).
                setView(R.layout.ppwindow_kilometre).
                setOutsideTouchable(false).//点击空白处是否消失
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindow_kilometre_cancel = (ImageView) view.findViewById(R.id.ppwindow_kilometre_cancel);
                        ppwindow_kilometre_rv = (RecyclerView) view.findViewById(R.id.ppwindow_kilometre_rv);
                        ppwindow_kilometre_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                kilometrePopupWindow.dismiss();
                            }
                        });
                    }
                }).
                create();
    }

    private void initAddressStatePpWindow() {
        // Menu popup for choosing the kind of area: radius, nationwide, province, city or
        // district. The option views are stored so initLsn can attach the shared click handler.
        addressPopupWindow = new CommonPopupWindow.Builder(this).
                setView(R.layout.ppwindow_operating_areanew).
                setOutsideTouchable(false).//点击空白处是否消失
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_operating_area_cancel = (TextView) view.findViewById(R.id.ppwindow_operating_area_cancel);
                        ppwindow_operating_area_kilometre = (TextView) view.findViewById(R.id.ppwindow_operating_area_kilometre);
                        ppwindow_operating_area_provice = (TextView) view.findViewById(R.id.ppwindow_operating_area_provice);
                        ppwindow_operating_area_city = (TextView) view.findViewById(R.id.ppwindow_operating_area_city);
                        ppwindow_operating_area_area = (TextView) view.findViewById(R.id.ppwindow_operating_area_area);
                        ppwindow_operating_area_quanguo = (TextView) view.findViewById(R.id.ppwindow_operating_area_quanguo);
                        ppwindow_operating_area_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressPopupWindow.dismiss();
                            }
                        });
                    }
                }).
                create();
    }


    /**
     * 地址选择弹窗
     */
    private void initPpWindow1() {
        // Three-column province, city and district picker. Each column sits in a
        // SmartRefreshLayout with pull-to-refresh off and load-more on, and load-more drives
        // paging. Closing it with its button still fires the dismiss listener and a fee request.
        commonPopupWindow = new CommonPopupWindow.Builder(this).
                setView(R.layout.ppwindow_address).
                setOutsideTouchable(false).//点击空白处是否消失
                setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_address_close_btn = (TextView) view.findViewById(R.id.ppwindow_address_close_btn);
                        ppwindow_address_province_rv = (RecyclerView) view.findViewById(R.id.ppwindow_address_province_rv);
                        ppwindow_address_city_rv = (RecyclerView) view.findViewById(R.id.ppwindow_address_city_rv);
                        ppwindow_address_area_rv = (RecyclerView) view.findViewById(R.id.ppwindow_address_area_rv);

                        ppwindow_address_province_sf = (SmartRefreshLayout) view.findViewById(R.id.ppwindow_address_province_sf);
                        ppwindow_address_city_sf = (SmartRefreshLayout) view.findViewById(R.id.ppwindow_address_city_sf);
                        ppwindow_address_area_sf = (SmartRefreshLayout) view.findViewById(R.id.ppwindow_address_area_sf);

                        ppwindow_address_province_tv = (TextView) view.findViewById(R.id.ppwindow_address_province_tv);
                        ppwindow_address_city_tv = (TextView) view.findViewById(R.id.ppwindow_address_city_tv);
                        ppwindow_address_area_tv = (TextView) view.findViewById(R.id.ppwindow_address_area_tv);
                        ppwindow_address_submit_btn = (TextView) view.findViewById(R.id.ppwindow_address_submit_btn);

                        ppwindow_address_province_sf.setEnableRefresh(false);
                        ppwindow_address_province_sf.setEnableLoadMore(true);
                        ppwindow_address_city_sf.setEnableRefresh(false);
                        ppwindow_address_city_sf.setEnableLoadMore(true);
                        ppwindow_address_area_sf.setEnableRefresh(false);
                        ppwindow_address_area_sf.setEnableLoadMore(true);

                        ppwindow_address_close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).
                create();
    }

    @Override
    public void onWxSuccess() {
        // Result callback for WeChat pay: success closes the screen, and failure only shows a
        // toast.
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onWxFail() {
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }


    private void setPpwindowRvData() {
        GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
    }

    class ScopeBusinessUpdateOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    // Shows the area-kind menu at the bottom with the background dimmed to half.
                    // The else branch rebuilds the menu and rewires its options if it is missing.
                    if (addressPopupWindow != null) {
                        addressPopupWindow.setBackGroundLevel(0.5f);
                        addressPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressStatePpWindow();
                        ppwindow_operating_area_kilometre.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_operating_area_provice.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_operating_area_city.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_operating_area_area.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_operating_area_quanguo.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        addressPopupWindow.setBackGroundLevel(0.5f);
                        addressPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.dialog_shop_transaction_classify_cancel:
                    classifyDialog.dismiss();
                    break;
                case R.id.dialog_shop_transaction_classify_ok:
                    // Confirmed delete: the same id matching as the row's delete button, after
                    // which the dialog closes and the row is removed.
                    String idIn = businessAdapter.getData().get(delPostion).getId();
                    String[] strArr = idIn.split(",");
                    for (int i = idList.size() - 1; i >= 0; i--) {
                        for (int j = 0; j < strArr.length; j++) {
                            if (idList.get(i).equals(strArr[j])) {
                                idList.remove(i);
                                break;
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
                case R.id.ppwindow_operating_area_kilometre:
                    //公里范围
                    businessAreaType = 0;
                    // Opens the radius list and closes the menu; the actual choice is made in the
                    // kilometre adapter listener.
                    if (kilometrePopupWindow != null) {
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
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
                        kilometrePopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    }
                    addressPopupWindow.dismiss();
                    break;
                case R.id.ppwindow_operating_area_quanguo:
                    // Nationwide replaces the whole list with one row whose id is 0 and prices it
                    // at once. idList is left as it is, because isFlag makes the fee and update
                    // requests send 0 instead of idList.
                    isKilometre = 1;
                    isFlag = true;
                    GetRegionPlatformFee(isFlag);
                    delData.clear();
                    ScopeOfBusinessBean.DataBean.RegionBaseVoListBean regionBaseVoListBean = new ScopeOfBusinessBean.DataBean.RegionBaseVoListBean();
                    regionBaseVoListBean.setId("0");
                    regionBaseVoListBean.setName("全国");
                    delData.add(regionBaseVoListBean);
                    businessAdapter.notifyDataSetChanged();
                    addressPopupWindow.dismiss();
                    break;
                case R.id.ppwindow_operating_area_provice:
                    //省级
                    businessAreaType = 1;
                    addressPopupWindow.dismiss();
                    // Province mode shows only the province column and makes it multi-select.
                    seletedAddressType = 0;
                    hideCityAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow1();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        // When the picker has to be rebuilt, its new views need the submit handler
                        // and the same load-more paging that initLsn wires on the first build.
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });

                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                            }
                        });

                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    }

                    break;
                case R.id.ppwindow_operating_area_city:
                    businessAreaType = 1;
                    addressPopupWindow.dismiss();
                    // City mode keeps the province column single-select, with its checked province
                    // as the only pick, and makes the city column multi-select.
                    seletedAddressType = 1;
                    hideAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow1();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });

                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                            }
                        });

                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_operating_area_area:
                    businessAreaType = 1;
                    addressPopupWindow.dismiss();
                    // District mode shows all three columns, with provinces and cities
                    // single-select and districts multi-select.
                    seletedAddressType = 2;
                    showAddress();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow1();
                        ppwindow_address_submit_btn.setOnClickListener(new ScopeBusinessUpdateOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });

                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                            }
                        });

                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(scope_business_update_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_address_submit_btn:
                    // The submit work runs on mHandler as code 115.
                    mHandler.sendEmptyMessage(115);
                    break;

                case R.id.scope_business_update_pay_btn:
                    //支付
                    if (shopServiceChargeBean != null) {
                        // With no fee answer yet, nothing is paid. Status 4 in the fee answer
                        // skips payment and submits the new scope directly; any other status runs
                        // PayUtils with payPrice and the store id and closes the screen on
                        // success.
                        if (shopServiceChargeBean.getStatus() == 4) {
                            UpdateScopeOfBusiness(isFlag);
                        } else {
                            new PayUtils(ScopeBusinessUpdateActivity.this, ScopeBusinessUpdateActivity.this, "",payPrice, scope_business_update_rl,2,storeId+"", new PayUtils.OnSuccessLsn() {
                                @Override
                                public void onSuccess() {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void onFail() {
                                    Toast.makeText(ScopeBusinessUpdateActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(ScopeBusinessUpdateActivity.this, "您的经营区域未变更，无需支付", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    }


    /**
     * Fetches one page of regions. Deep 0 lists provinces under parent 0, deep 1 lists the cities
     * of a province id, and deep 2 lists the districts of a city id. A first page replaces the
     * column's data, and later pages append to it and end the load-more spinner.
     */
    private void GetfindAdress(String deep, String parentId, String pageNum, String pageSize) {
        HttpSubscribe.GetFindRegion(deep, parentId + "", pageNum, pageSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AddressBean addressBean = new Gson().fromJson(result, AddressBean.class);
                if (deep.equals("0")) {
                    // The province page info is kept from every page, so load-more compares
                    // against the latest total page count.
                    dataProvinceBean = addressBean.getData();
                    if (Integer.parseInt(pageNum) == 1) {
                        mProvinceData = addressBean.getData().getRows();
                        // Assumes the first page has a row at oldSeletedProvincePosition. That
                        // province is checked and its cities are fetched using pageCityNum, which
                        // starts at 1, so the picker opens with a province and its cities.
                        mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                        addressProviceAdapter.setNewData(mProvinceData);
                        GetfindAdress("1", mProvinceData.get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                    } else {
                        // Later pages are appended after the rows already shown, so the stored
                        // selection positions stay valid.
                        addressProviceAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_province_sf.finishLoadMore();
                    }
                } else if (deep.equals("1")) {
                    if (Integer.parseInt(pageNum) == 1) {
                        dataCityBean = addressBean.getData();
                        mCityData = addressBean.getData().getRows();
                        addressCityAdapter.setNewData(mCityData);
                    } else {
                        addressCityAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_city_sf.finishLoadMore();
                    }
                } else if (deep.equals("2")) {
                    if (Integer.parseInt(pageNum) == 1) {
                        dataAreaBean = addressBean.getData();
                        mAreaData = addressBean.getData().getRows();
                        addressAreaAdapter.setNewData(mAreaData);
                    } else {
                        addressAreaAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_area_sf.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Any failed region fetch only shows the server's message, and the column keeps
                // its current rows.
                Toast.makeText(ScopeBusinessUpdateActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 隐藏区级
     */
    private void hideCityAera() {
        // Clears the single province pick left behind by city or district mode, so province
        // multi-select starts with an empty index list.
        if (isOpenHideAear){
            seletedPIndexData.clear();
            isOpenHideAear = false;
        }

        // Only the province column stays visible, and it shows check boxes.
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
     * 隐藏区级,显示省级,市级
     */
    private void hideAera() {
        // Puts the checked province into the province picks, because in city mode case 115 starts
        // the label with its name.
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
     * 显示所有数据
     */
    private void showAddress() {
        // Puts the checked province into the province picks, the same way as hideAera, because
        // district rows also start with the province name.
        seletedPIndexData.clear();
        seletedPIndexData.add(oldSeletedProvincePosition);
        isOpenHideAear=true;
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
     * Asks the server for the fee of the current choice. Without the nationwide flag, idList is
     * joined with commas ([11, 22] gives 11,22) and sent in region mode, addressId is sent in
     * radius mode, and no value is sent while isKilometre is still -1. Nationwide sends 0.
     */
    private void GetRegionPlatformFee(boolean isOnClick) {
        Map<String, String> map = new HashMap<>();
        if (isOnClick == false) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < idList.size(); i++) {
                if (i == idList.size() - 1)
                    stringBuffer.append(idList.get(i));
                else
                    stringBuffer.append(idList.get(i) + ",");
            }
            if (isKilometre == 0) {
                map.put("businessAreaValue", addressId);
            } else if (isKilometre == 1) {
                map.put("businessAreaValue", stringBuffer.toString());
            }
        } else {
            map.put("businessAreaValue", "0");
        }

        // isKilometre is sent as the area type in every mode; nationwide leaves it at 1.
        map.put("businessAreaType", isKilometre + "");
        map.put("storeId", storeId + "");
        HttpSubscribe.ShopServiceCharge(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The fee answer becomes the state the pay button reads: its status decides
                // between a direct update and a payment, and its money is the amount to pay. A
                // failure leaves the earlier answer in place.
                ShopServiceChargeBean shopServiceChargeBeanThis = baseGson.fromJson(result, ShopServiceChargeBean.class);
                if (shopServiceChargeBeanThis != null && shopServiceChargeBeanThis.getData() != null) {
                    shopServiceChargeBean = shopServiceChargeBeanThis.getData();
                    payPrice = shopServiceChargeBeanThis.getData().getMoney();
                    scope_business_update_service_charge.setText("需支付服务费￥" + payPrice);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    /**
     * 修改商圈范围
     *
     * @param isOnclick 是否为全国
     */
    private void UpdateScopeOfBusiness(boolean isOnclick) {
        // Submits the chosen scope with the same businessAreaType and businessAreaValue rules as
        // the fee request, and closes the screen once the server accepts it.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId + "");
        map.put("businessAreaType", isKilometre + "");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < idList.size(); i++) {
            if (i == idList.size() - 1)
                stringBuffer.append(idList.get(i));
            else
                stringBuffer.append(idList.get(i) + ",");
        }
        if (isOnclick == false) {
            if (isKilometre == 0) {
                map.put("businessAreaValue", addressId);
            } else if (isKilometre == 1) {
                map.put("businessAreaValue", stringBuffer.toString());
            }
        } else {
            map.put("businessAreaValue", "0");
        }


        HttpSubscribe.UpdateScopeOfBusiness(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the screen stays open with the server's message, so the user can
                // retry.
                Toast.makeText(ScopeBusinessUpdateActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * 公里数列表
     */
    private void initKilometreRv() {

        // Needs ppwindow_kilometre_rv from the radius popup's child-view callback, so it runs
        // after initKilometrePopupWindow and then loads the options.
        kilometreLayoutManager = new LinearLayoutManager(this);

        kilometreLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        kilometreLayoutManager.setAutoMeasureEnabled(true);

        ppwindow_kilometre_rv.setLayoutManager(kilometreLayoutManager);

        kilometreAdapter = new PpwindowKilometreAdapter();
        ppwindow_kilometre_rv.setAdapter(kilometreAdapter);
        RadiusOfBusiness();
    }

    private void RadiusOfBusiness() {
        HttpSubscribe.RadiusOfBusiness(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // IntTypeAdapter is registered for int and Integer fields for this response only.
                // The list is replaced only by a non-empty answer, so an empty or failed reply
                // keeps the earlier options.
                RadiusOfBusinessBean radiusOfBusinessBeanThis = new GsonBuilder()
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create()
                        .fromJson(result, RadiusOfBusinessBean.class);
                if (radiusOfBusinessBeanThis != null && radiusOfBusinessBeanThis.getData() != null && radiusOfBusinessBeanThis.getData().size() > 0) {
                    kilometreData = radiusOfBusinessBeanThis.getData();
                    kilometreAdapter.setNewData(kilometreData);
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }

    private void GetScopeOfBusiness() {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId + "");
        HttpSubscribe.GetScopeOfBusiness(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Loads the store's current scope. Its rows replace delData and fill the list, and
                // each row id is added to idList, so deletes and the next fee request start from
                // the existing area. An empty or failed answer keeps the empty list.
                ScopeOfBusinessBean scopeOfBusinessBeanThis = baseGson.fromJson(result, ScopeOfBusinessBean.class);
                if (scopeOfBusinessBeanThis != null && scopeOfBusinessBeanThis.getData() != null && scopeOfBusinessBeanThis.getData().getRegionBaseVoList() != null && scopeOfBusinessBeanThis.getData().getRegionBaseVoList().size() > 0) {
                    delData = scopeOfBusinessBeanThis.getData().getRegionBaseVoList();
                    businessAdapter.setNewData(delData);
                    for (int i = 0; i < delData.size(); i++) {
                        idList.add(delData.get(i).getId());
                    }

                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));

    }
}
