/*
 * Collects a new shop's basic details on one page: name, category, contact, phone with SMS code,
 * operating area, shop address, a map-picked detail address, and invitation code. initData finds
 * the views, builds the popups and their lists, starts the province, category and radius requests,
 * then wires the listeners. Address-list taps post numbered messages to mHandler, which moves
 * check marks, records picked positions and writes summary text; seletedAddressType decides the
 * popup layout and how a submit is formatted. Region pages come from GetfindAdress, where each
 * first province page chains a city load. The next button checks the address and shop name, then
 * calls the host through OnNextPageLsn.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.AddressAreaAdapter;
import com.jalvetor.zwy.adapter.AddressCityAdapter;
import com.jalvetor.zwy.adapter.AddressProviceAdapter;
import com.jalvetor.zwy.adapter.PpwindowKilometreAdapter;
import com.jalvetor.zwy.adapter.PpwindowNewStoresAdapter;
import com.jalvetor.zwy.bean.AddressBean;
import com.jalvetor.zwy.bean.CheckNameBean;
import com.jalvetor.zwy.bean.MainCategoryBean;
import com.jalvetor.zwy.bean.RadiusOfBusinessBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.view.activity.PoiAroudSearchActivity;
import com.jalvetor.zwy.view.activity.ScopeBusinessActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置店铺基本资料
 */
public class SetShopBasicDataFragment extends BaseFragment {
    /**
     * Callback that the next button fires once the server accepts the shop name. It is only read
     * in GetCheckName's success path, so a host must set it before the user can press next.
     */
    private OnNextPageLsn onNextPageLsn;

    /**
     * Builds the fragment with the invitation code stored in its arguments under "InvitationCode".
     * initData reads it back with that same key, and findById pre-fills the invitation field only
     * when the value is non-empty, so passing null or "" leaves the field blank.
     */
    public static SetShopBasicDataFragment newInstance(String invitationCode) {
        SetShopBasicDataFragment setShopBasicDataFragment = new SetShopBasicDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("InvitationCode", invitationCode);
        setShopBasicDataFragment.setArguments(bundle);
        return setShopBasicDataFragment;
    }

    /**
     * Stores the host's listener; calling it again replaces the previous one rather than adding a
     * second.
     */
    public void setOnNextPageLsn(OnNextPageLsn onNextPageLsn) {
        this.onNextPageLsn = onNextPageLsn;
    }

    private View basicDataView;
    private TextView basic_data_next_btn;//下一步按钮
    private EditText basic_data_shop_name_et;//店铺名称
    private RelativeLayout basic_data_classify_btn;//选择分类按钮
    private TextView basic_data_classify_name;//分类名字
    private EditText basic_data_cntacts_name_et;//联系人
    private EditText basic_data_phone_et;//手机号码
    private EditText basic_data_vifty_et;//验证码
    private RelativeLayout basic_data_address_btn;//营业区域按钮
    private RelativeLayout ppwindow_shop_basic_main_rl;
    private TextView ppwindow_operating_area_provice;
    private TextView ppwindow_operating_area_city;
    private TextView ppwindow_operating_area_area;
    private TextView ppwindow_operating_area_kilometre;
    private TextView basic_data_address_content;//营业区域显示
    private CommonPopupWindow addressPopupWindow;//营业区域弹窗

    private CommonPopupWindow commonPopupWindow;//下方三级弹窗弹窗
    private RecyclerView ppwindow_address_province_rv;
    private RecyclerView ppwindow_address_city_rv;
    private RecyclerView ppwindow_address_area_rv;
    private AddressProviceAdapter addressProviceAdapter;//省的adapter
    private AddressCityAdapter addressCityAdapter;//市的adapter
    private AddressAreaAdapter addressAreaAdapter;//区的adapter
    private LinearLayoutManager layoutManagerProvince;//省的manage
    private LinearLayoutManager layoutManagerCity;//市的manage
    private LinearLayoutManager layoutManagerArea;//区的manage
    private SmartRefreshLayout ppwindow_address_province_sf;//省的smartrefresh
    private SmartRefreshLayout ppwindow_address_city_sf;//市的smartrefresh
    private SmartRefreshLayout ppwindow_address_area_sf;//区的smartrefresh
    private TextView ppwindow_address_province_tv;//省已选择
    private TextView ppwindow_address_city_tv;//市已选择
    private TextView ppwindow_address_area_tv;//区已选择
    private TextView ppwindow_address_submit_btn;//提交按钮
    /**
     * Hold the first page of rows last loaded for each level. Later pages go straight into the
     * adapters with addData, so after paging, these lists and the adapter data can differ.
     */
    private List<AddressBean.DataBean.RowsBean> mProvinceData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mCityData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mAreaData = new ArrayList<>();
    /**
     * Paging metadata from the last response per level; the load-more handlers compare the current
     * page with its getTotalPage. The province bean is replaced on every province response, while
     * the city and area beans are replaced only on page 1.
     */
    private AddressBean.DataBean dataProvinceBean = new AddressBean.DataBean();//省的数据bean对象
    private AddressBean.DataBean dataCityBean = new AddressBean.DataBean();//市的数据bean对象
    private AddressBean.DataBean dataAreaBean = new AddressBean.DataBean();//区的数据bean对象
    /**
     * Each page counter holds the last page requested at its level, starting at 1, with a page
     * size of 15. Load-more increments it before requesting. Choosing a new province resets the
     * city and area counters to 1, and choosing a city resets the area counter.
     */
    private int pageProvinceNum = 1;//省下一页
    private int pageProvinceSize = 15;//省每页显示的数据
    /**
     * Adapter positions of the single checked row per level. The handler clears the old row's
     * check before setting the new one, and getAreaId, GetCheckName and message 118 read names or
     * ids at these positions, so they must point inside the current adapter lists.
     */
    private int oldSeletedProvincePosition = 0;//省之前选中的分类的pisition
    private int pageCityNum = 1;//市的下一页
    private int pageCitySize = 15;//市的每页显示数据
    private int oldSeletedCityPosition = 0;//市之前选中的分类的pisition
    private int pageAreaNum = 1;//区的下一页
    private int pageAreaSize = 15;//区的每页显示数据
    private int oldSeletedAreaPosition = 0;//区之前选中的分类的pisition
    /**
     * Set by the popup entry buttons before the address popup is shown. It decides which message
     * code each list tap posts (116 to 118 for 4, otherwise 111 to 113), whether a province or
     * city tap loads the next level, how message 115 formats the text, and which level getAreaId
     * reads.
     */
    private int seletedAddressType = 0;//0省1市2区4店铺地址
    /**
     * Positions, not ids, of the rows picked at each level, kept in tap order; message 115 joins
     * their full names in that order. They index the current adapter lists, so they only stay
     * meaningful while those lists are not replaced.
     */
    private List<Integer> seletedPIndexData = new ArrayList<>();//选中的省的下标
    private List<Integer> seletedCIndexData = new ArrayList<>();//选中的市的下标
    private List<Integer> seletedAIndexData = new ArrayList<>();//选中的区的下标
    private CityPickerView mPicker = new CityPickerView();//地址选择器对象
    private String provincenew = "";//省
    private String citynew = "";//市
    private String districtnew = "";//区
    private RelativeLayout basic_data_shop_address_btn;//店铺地址按钮
    private TextView basic_data_shop_address_content;//店铺地址显示
    private TextView basic_data_verify_btn;//验证码按钮
    private String invitationCode;//邀请码
    private CommonPopupWindow classifyPopupWindow;//选择分类的弹窗
    private RecyclerView ppwindow_classify_new_stores_rv;//分类的rv
    private LinearLayoutManager layoutManager;
    private PpwindowNewStoresAdapter ppwindowNewStoresAdapter;
    /**
     * Position in the category adapter of the chosen category. It stays 0 until the user taps a
     * row, so until then getClassifyName yields the first category.
     */
    private int classifyPosition = 0;//选择的分类
    private CheckNameBean checkNameBean;//店铺名字判断以后返回Bean对象
    private EditText basic_data_detail_invitationcode;//详细邀请码
    private EditText basic_data_detail_address_et;//详细地址
    /**
     * Both coordinates stay 0.0 until the map picker returns result 108, and the getters box them
     * without checking whether a location was picked.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private ImageView basic_data_ditu_btn;
    private CommonPopupWindow kilometrePopupWindow;//周边店铺选择里程把的弹窗
    private RecyclerView ppwindow_kilometre_rv;//周边店铺的选择的rv
    private LinearLayoutManager kilometreLayoutManager;
    private PpwindowKilometreAdapter kilometreAdapter;//周边店铺的选择的rv adapter对象
    /**
     * Holds either the id string returned by the operating-area page or the label value of a
     * tapped radius row; whichever of the two happens last wins.
     */
    private String addRessId;//营业区域id
    /**
     * Radius options for the nearby-shops popup; RadiusOfBusiness replaces this list only when a
     * response holds at least one entry.
     */
    private List<RadiusOfBusinessBean.DataBean> kilometreData = new ArrayList<>();//里程数据

    @Override
    public View initView() {
        // Inflates without a parent view, so the layout_ attributes on the XML root are not
        // applied. The view is kept because findById looks up every form field in it.
        basicDataView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_basic_data, null);
        return basicDataView;
    }

    /**
     * 获取店铺名字
     *
     * @return
     */
    public String getShopName() {
        // The form getters return the raw field text, untrimmed and possibly empty. Before the
        // host reads them, the only checks are the watchers' non-empty tests and GetCheckName.
        return basic_data_shop_name_et.getText().toString();
    }

    /**
     * 获取分类id
     *
     * @return
     */
    public String getClassifyName() {
        // Returns the id, not the name, of the category at classifyPosition, turned into a String
        // by the "" prefix. It needs the category list to have loaded, since position 0 is read
        // even when nothing was picked.
        return "" + ((MainCategoryBean.DataBean) ppwindowNewStoresAdapter.getData().get(classifyPosition)).getId();
    }

    /**
     * 获取经营区域
     *
     * @return
     */
    public String getAddressContent() {
        // Yields addRessId, or "" when it is null or empty. After a radius tap it is that row's
        // label value; after the operating-area page it is the id that page returned.
        String addRessName = "";
        if (!TextUtils.isEmpty(addRessId)) {
            addRessName = addRessId;
        }
        return addRessName;
    }

    /**
     * 获取邀请码
     *
     * @return
     */
    public String getInvitationCode() {
        return basic_data_detail_invitationcode.getText().toString();
    }

    /**
     * 获取姓名
     *
     * @return
     */
    public String getConstacts() {
        return basic_data_cntacts_name_et.getText().toString();
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    public String getPhone() {
        return basic_data_phone_et.getText().toString();
    }

    /**
     * 获取验证码
     *
     * @return
     */
    public String getVifty() {
        return basic_data_vifty_et.getText().toString();
    }

    /**
     * 获取店铺地址
     *
     * @return
     */
    public String getAddressShopContent() {
        return basic_data_shop_address_content.getText().toString();
    }

    //营业区域页面返回的类型
    private int isKilometre = -1;

    /**
     * Returns isKilometre as text. It is "-1" until the operating-area page returns with code 110,
     * then whatever int that page put under "isKilometre", which is again -1 if the extra is
     * absent.
     */
    public String getType() {
        return "" + isKilometre;
    }

    /**
     * 获取选中地址的id
     *
     * @return
     */
    public String getAreaId() {
        // Chooses the level by seletedAddressType. Type 0 reads the checked province, type 1 the
        // checked city, and any other value, including 4 for the shop-address flow, the area at
        // oldSeletedAreaPosition. Only message 118 writes that position; otherwise it keeps its
        // start value 0.
        if (seletedAddressType == 0) {
            return ((AddressBean.DataBean.RowsBean) addressProviceAdapter.getData().get(oldSeletedProvincePosition)).getId() + "";
        } else if (seletedAddressType == 1) {
            return ((AddressBean.DataBean.RowsBean) addressCityAdapter.getData().get(oldSeletedCityPosition)).getId() + "";
        } else {
            return ((AddressBean.DataBean.RowsBean) addressAreaAdapter.getData().get(oldSeletedAreaPosition)).getId() + "";
        }
    }

    /**
     * 获取详细地址
     *
     * @return
     */
    public String getDetailAddressContent() {
        return basic_data_detail_address_et.getText().toString();
    }

    /**
     * 纬度
     *
     * @return
     */
    public Double getDetailLatitude() {
        return latitude;
    }

    /**
     * 经度
     *
     * @return
     */
    public Double getDetailLongitude() {
        return longitude;
    }

    @Override
    public void initData() {
        // The order of these steps matters. findById needs invitationCode read first.
        // initPpwindowRv and initKilometreRv use RecyclerViews assigned inside the popup view
        // callbacks, so the popups are built before them. initLsn attaches listeners to views and
        // adapters created by all the earlier steps, so it runs last.
        super.initData();
        invitationCode = getArguments().getString("InvitationCode");
        findById();
        initPpWindow();
        initAddressStatePpWindow();
        initPpwindowRv();
        setPpwindowRvData();
        initClassifyPpWindow();
        initKilometrePopupWindow();
        initKilometreRv();
        initLsn();
    }

    /**
     * 初始化营业区域弹窗
     */
    private void initAddressStatePpWindow() {
        // Builds the operating-area chooser popup. Its callback stores the province, city, area
        // and radius entry texts in fields so that initLsn can attach the shared click listener to
        // them. Outside touches do not close the popup; only its cancel text does.
        addressPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_operating_area)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_operating_area_cancel = (TextView) view.findViewById(R.id.ppwindow_operating_area_cancel);
                        ppwindow_operating_area_kilometre = (TextView) view.findViewById(R.id.ppwindow_operating_area_kilometre);
                        ppwindow_operating_area_provice = (TextView) view.findViewById(R.id.ppwindow_operating_area_provice);
                        ppwindow_operating_area_city = (TextView) view.findViewById(R.id.ppwindow_operating_area_city);
                        ppwindow_operating_area_area = (TextView) view.findViewById(R.id.ppwindow_operating_area_area);
                        ppwindow_operating_area_cancel.setOnClickListener(new View.OnClickListener() {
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
     * 里程数弹窗
     */
    private void initKilometrePopupWindow() {
        // Builds the full-screen radius popup and keeps its RecyclerView in a field for
        // initKilometreRv. Outside touches are disabled, so the cancel image is the way to close
        // it.
        kilometrePopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_kilometre)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView cancelImg = (ImageView) view.findViewById(R.id.ppwindow_kilometre_cancel);
                        ppwindow_kilometre_rv = (RecyclerView) view.findViewById(R.id.ppwindow_kilometre_rv);
                        cancelImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                kilometrePopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    /**
     * 里程数rv
     */
    private void initKilometreRv() {
        // Sets up the radius list and sends the options request at once, so the list may still be
        // empty when the popup first opens. The adapter created here is the one initLsn gives its
        // row-tap listener.
        kilometreLayoutManager = new LinearLayoutManager(mActivity);
        kilometreLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kilometreLayoutManager.setAutoMeasureEnabled(true);
        ppwindow_kilometre_rv.setLayoutManager(kilometreLayoutManager);
        kilometreAdapter = new PpwindowKilometreAdapter();
        ppwindow_kilometre_rv.setAdapter(kilometreAdapter);
        RadiusOfBusiness();
    }

    /**
     * 选择分类的弹窗
     */
    private void initClassifyPpWindow() {
        // Builds the category popup. Its view callback creates the category adapter and starts the
        // category request, and initLsn later sets a listener on that adapter, so this must run
        // before initLsn.
        classifyPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_classify_new_stores)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.pop_shop_anim)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView classifyCloseImg = (ImageView) view.findViewById(R.id.ppwindow_classify_new_stores_close);
                        ppwindow_classify_new_stores_rv = (RecyclerView) view.findViewById(R.id.ppwindow_classify_new_stores_rv);
                        // The adapter is created first and the request sent second, so the
                        // response has an adapter to fill.
                        initPpwindowClassifyRv();
                        setClassifyData();
                        classifyCloseImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                classifyPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * 分类的rv
     */
    private void initPpwindowClassifyRv() {
        // Vertical list with auto-measure, so the list sizes itself to its rows inside the popup.
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        ppwindow_classify_new_stores_rv.setLayoutManager(layoutManager);
        ppwindowNewStoresAdapter = new PpwindowNewStoresAdapter();
        ppwindow_classify_new_stores_rv.setAdapter(ppwindowNewStoresAdapter);
    }

    /**
     * 设置分类的数据
     */
    private void setClassifyData() {
        // Only forwards to the category request, whose result replaces the adapter data.
        GetFindGoodsCategorySonById();
    }

    /**
     * 初始化弹窗
     */
    private void initPpWindow() {
        // Builds the shared three-column address popup that every address mode uses. Its callback
        // assigns the three lists, their refresh wrappers, the column titles and the submit
        // button, all of which initPpwindowRv, initLsn and the show/hide helpers use later.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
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
                        // Pull-to-refresh is off and load-more is on for each column, so the only
                        // paging gesture is scrolling to the bottom, which triggers the handlers
                        // set in initLsn.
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
                })
                .create();

    }

    /**
     * 地址rv
     */
    private void initPpwindowRv() {
        // Gives each column its own layout manager and adapter. Requires initPpWindow to have run,
        // because the RecyclerView fields are set in its callback. The handler and getAreaId index
        // into the adapters made here.
        layoutManagerProvince = new LinearLayoutManager(mActivity);
        layoutManagerCity = new LinearLayoutManager(mActivity);
        layoutManagerArea = new LinearLayoutManager(mActivity);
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
     * 设置rv的数据
     */
    private void setPpwindowRvData() {
        // Starts the cascade with page 1 of top-level rows, using parent id 0 and 15 rows;
        // GetfindAdress then loads the cities of the province at oldSeletedProvincePosition.
        GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
    }

    private void findById() {
        // Looks up every form view in the inflated layout. Nothing else can touch these fields
        // before this runs, which is why initData calls it before the popup and listener setup.
        basic_data_next_btn = (TextView) basicDataView.findViewById(R.id.basic_data_next_btn);
        basic_data_shop_name_et = (EditText) basicDataView.findViewById(R.id.basic_data_shop_name_et);
        basic_data_classify_btn = (RelativeLayout) basicDataView.findViewById(R.id.basic_data_classify_btn);
        basic_data_classify_name = (TextView) basicDataView.findViewById(R.id.basic_data_classify_name);
        basic_data_cntacts_name_et = (EditText) basicDataView.findViewById(R.id.basic_data_cntacts_name_et);
        basic_data_phone_et = (EditText) basicDataView.findViewById(R.id.basic_data_phone_et);
        basic_data_vifty_et = (EditText) basicDataView.findViewById(R.id.basic_data_vifty_et);
        basic_data_address_btn = (RelativeLayout) basicDataView.findViewById(R.id.basic_data_address_btn);
        ppwindow_shop_basic_main_rl = (RelativeLayout) basicDataView.findViewById(R.id.ppwindow_shop_basic_main_rl);
        basic_data_address_content = (TextView) basicDataView.findViewById(R.id.basic_data_address_content);
        basic_data_shop_address_btn = (RelativeLayout) basicDataView.findViewById(R.id.basic_data_shop_address_btn);
        basic_data_shop_address_content = (TextView) basicDataView.findViewById(R.id.basic_data_shop_address_content);
        basic_data_verify_btn = (TextView) basicDataView.findViewById(R.id.basic_data_verify_btn);
        basic_data_detail_invitationcode = (EditText) basicDataView.findViewById(R.id.basic_data_detail_invitationcode);
        basic_data_detail_address_et = (EditText) basicDataView.findViewById(R.id.basic_data_detail_address_et);
        basic_data_ditu_btn = (ImageView) basicDataView.findViewById(R.id.basic_data_ditu_btn);
        if (!TextUtils.isEmpty(invitationCode)) {
            basic_data_detail_invitationcode.setText(invitationCode);
        }
        // Next starts disabled; only the text watchers set in initLsn enable it, and only once all
        // their conditions hold.
        basic_data_next_btn.setEnabled(false);
        // The detail address starts unfocusable so that a tap reaches the click listener, which
        // opens the map picker. The field becomes editable once text arrives from the picker.
        basic_data_detail_address_et.setFocusable(false);
        basic_data_detail_address_et.setFocusableInTouchMode(false);
    }

    private void initLsn() {
        // Every view below shares basicDataOnClickLsn, which tells the views apart by id. Each
        // view gets a fresh instance, but the class holds no state, so any instance behaves the
        // same.
        ppwindow_operating_area_kilometre.setOnClickListener(new basicDataOnClickLsn());
        ppwindow_address_submit_btn.setOnClickListener(new basicDataOnClickLsn());
        basic_data_next_btn.setOnClickListener(new basicDataOnClickLsn());
        basic_data_classify_btn.setOnClickListener(new basicDataOnClickLsn());
        basic_data_address_btn.setOnClickListener(new basicDataOnClickLsn());
        ppwindow_operating_area_provice.setOnClickListener(new basicDataOnClickLsn());
        ppwindow_operating_area_city.setOnClickListener(new basicDataOnClickLsn());
        ppwindow_operating_area_area.setOnClickListener(new basicDataOnClickLsn());
        basic_data_detail_address_et.setOnClickListener(new basicDataOnClickLsn());
        basic_data_ditu_btn.setOnClickListener(new basicDataOnClickLsn());
        // Ties focusability to content. With text, the field can be edited in place. Once it is
        // cleared to empty it becomes unfocusable again, so the next tap opens the map picker
        // instead of the keyboard.
        basic_data_detail_address_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    basic_data_detail_address_et.setFocusable(true);
                    basic_data_detail_address_et.setFocusableInTouchMode(true);
                    basic_data_detail_address_et.requestFocus();
                } else {
                    basic_data_detail_address_et.setFocusable(false);
                    basic_data_detail_address_et.setFocusableInTouchMode(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        basic_data_shop_address_btn.setOnClickListener(new basicDataOnClickLsn());
        basic_data_verify_btn.setOnClickListener(new basicDataOnClickLsn());
        // Tapping a radius row stores its label value as the area id, writes "周边店铺" plus its label
        // name into the area text, and closes the popup.
        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:
                        addRessId = kilometreAdapter.getData().get(position).getLableValue();
                        basic_data_address_content.setText("周边店铺" + kilometreAdapter.getData().get(position).getLableName());
                        kilometrePopupWindow.dismiss();
                        break;
                }
            }
        });
        // Picking a category shows its name and remembers its position for getClassifyName.
        // Because of the "" prefix, a null name shows as the text "null".
        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:
                        basic_data_classify_name.setText("" + ppwindowNewStoresAdapter.getData().get(position).getName());
                        classifyPosition = position;
                        classifyPopupWindow.dismiss();
                        break;
                }
            }
        });
        // Row taps in each address column become handler messages that carry the row position. The
        // shop-address flow (type 4) uses its own codes, so a tap moves straight to the next level
        // without check boxes.
        addressAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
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
        // Same split as the area column: 117 in the shop-address flow, 112 otherwise.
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
        // Province taps post 116 in the shop-address flow and 111 otherwise.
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
        // Load-more for provinces. At the last page it shows a notice and stops the spinner;
        // otherwise it increments the page and requests it, and GetfindAdress stops the spinner
        // when the rows arrive. With getTotalPage 3 and page 1, two more pulls load pages 2 and 3,
        // and the third pull shows the notice.
        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (dataProvinceBean == null) {
                    // The first page has not loaded yet, so it is requested again.
                    ppwindow_address_province_sf.finishLoadMore();
                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                } else if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_province_sf.finishLoadMore();
                } else {
                    ++pageProvinceNum;
                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                }
            }
        });
        // Cities page within the province at oldSeletedProvincePosition, so that position must
        // still match the province whose cities are listed. The total comes from dataCityBean,
        // taken from the city page-1 response.
        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (pageCityNum == dataCityBean.getTotalPage()) {
                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_city_sf.finishLoadMore();
                } else {
                    ++pageCityNum;
                    GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);

                }
            }
        });
        // Areas page within the city at oldSeletedCityPosition, using dataAreaBean from the last
        // area page-1 response.
        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("onLoadMore", "+++");
                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_area_sf.finishLoadMore();
                } else {
                    ++pageAreaNum;
                    GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);

                }
            }
        });

        // Each of the four watchers runs the same test with its own field as s: all four fields
        // non-empty, and the area text exactly "已添加", which only onActivityResult writes. The test
        // runs only when one of these fields changes, so if the area is set later, the button
        // keeps its state until the next edit.
        basic_data_shop_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled state gets the active colour and the disabled state the pale one; in
                // every branch the colour and the enabled flag change together.
                if (s.length() > 0 && basic_data_cntacts_name_et.getText().length() > 0 && basic_data_phone_et.getText().length() > 0 &&
                        basic_data_vifty_et.getText().length() > 0 && basic_data_address_content.getText().toString().equals("已添加")) {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    basic_data_next_btn.setEnabled(true);
                } else {
                    basic_data_next_btn.setEnabled(false);
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the shop-name watcher, with the contact field as the one that changed.
        basic_data_cntacts_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && basic_data_shop_name_et.getText().length() > 0 && basic_data_phone_et.getText().length() > 0 &&
                        basic_data_vifty_et.getText().length() > 0 && basic_data_address_content.getText().toString().equals("已添加")) {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    basic_data_next_btn.setEnabled(true);
                } else {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    basic_data_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule again, triggered by edits to the phone field.
        basic_data_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && basic_data_shop_name_et.getText().length() > 0 && basic_data_cntacts_name_et.getText().length() > 0 &&
                        basic_data_vifty_et.getText().length() > 0 && basic_data_address_content.getText().toString().equals("已添加")) {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    basic_data_next_btn.setEnabled(true);
                } else {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    basic_data_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule again, triggered by edits to the verification-code field.
        basic_data_vifty_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && basic_data_shop_name_et.getText().length() > 0 && basic_data_cntacts_name_et.getText().length() > 0 &&
                        basic_data_phone_et.getText().length() > 0 && basic_data_address_content.getText().toString().equals("已添加")) {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    basic_data_next_btn.setEnabled(true);
                } else {
                    basic_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    basic_data_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 205 && resultCode == 110) {
            // The area text becomes "已添加" only for a non-empty id, and that is the text the
            // next-button watchers wait for; an empty id resets it to "请选择".
            addRessId = data.getStringExtra("AddressId");
            isKilometre = data.getIntExtra("isKilometre", -1);
            if (!TextUtils.isEmpty(addRessId)) {
                basic_data_address_content.setText("已添加");
            } else {
                basic_data_address_content.setText("请选择");
            }
        }
        if (requestCode == 128 && resultCode == 108) {
            String locationDetail = data.getStringExtra("location");
            // Coordinates are taken even when the location text is empty, and fall back to 0.0
            // when the extras are missing.
            latitude = data.getDoubleExtra("latitude", 0.0);
            longitude = data.getDoubleExtra("longitude", 0.0);
            // A non-empty location makes the field editable and focused, then fills it. The
            // watcher then keeps the field editable because the text is non-empty.
            if (!TextUtils.isEmpty(locationDetail)) {
                basic_data_detail_address_et.setFocusable(true);
                basic_data_detail_address_et.setFocusableInTouchMode(true);
                basic_data_detail_address_et.requestFocus();
                basic_data_detail_address_et.setText(locationDetail);
            }
        }
    }


    /**
     * Shared click handler for the form and popup buttons, chosen by view id; it keeps no state of
     * its own.
     */
    class basicDataOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the operating-area page with "isSetShop" set to true; its result arrives
                // in onActivityResult under request code 205.
                case R.id.basic_data_address_btn:
                    Intent addRessIntent = new Intent(mActivity, ScopeBusinessActivity.class);
                    addRessIntent.putExtra("isSetShop", true);
                    startActivityForResult(addRessIntent, 205);
                    break;
                // Shows the radius popup anchored to the bottom of the main layout, with the
                // background dimmed to half. The else branch rebuilds the popup and re-attaches
                // the row listener if the field was ever null.
                case R.id.ppwindow_operating_area_kilometre:
                    if (kilometrePopupWindow != null) {
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initKilometrePopupWindow();
                        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.item_ppwindow_new_stores_rl:
                                        addRessId = kilometreAdapter.getData().get(position).getLableValue();
                                        basic_data_address_content.setText("周边店铺" + kilometreAdapter.getData().get(position).getLableName());
                                        kilometrePopupWindow.dismiss();
                                        break;
                                }
                            }
                        });
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.basic_data_classify_btn://选择分类按钮
                    // Shows the category popup the same way, dimmed and anchored at the bottom.
                    if (classifyPopupWindow != null) {
                        classifyPopupWindow.setBackGroundLevel(0.5f);
                        classifyPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.item_ppwindow_new_stores_rl:
                                        basic_data_classify_name.setText("" + ppwindowNewStoresAdapter.getData().get(position).getName());
                                        classifyPosition = position;
                                        classifyPopupWindow.dismiss();
                                        break;
                                }
                            }
                        });
                        classifyPopupWindow.setBackGroundLevel(0.5f);
                        classifyPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.basic_data_next_btn://下一步按钮
                    // Next runs the address consistency check and the shop-name request before
                    // calling the host.
                    GetCheckName();
                    break;
                case R.id.basic_data_detail_address_et:
                    //已有内容时可直接编辑，否则进入地图选点
                    if (!basic_data_detail_address_et.isFocusable()) {
                        Intent locationIntent = new Intent(mActivity, PoiAroudSearchActivity.class);
                        startActivityForResult(locationIntent, 128);
                    }
                    break;
                // The map icon opens the picker even when the detail field already has text,
                // unlike a tap on the field itself.
                case R.id.basic_data_ditu_btn:
                    Intent mapIntent = new Intent(mActivity, PoiAroudSearchActivity.class);
                    startActivityForResult(mapIntent, 128);
                    break;
                case R.id.basic_data_shop_address_btn:
                    // Type 4 must be set before any row is tapped, because the adapter listeners
                    // read it on each tap to choose the shop-address message codes.
                    seletedAddressType = 4;
                    addressPopupWindow.dismiss();
                    // Shows all three columns with no check boxes, so each tap is a single choice
                    // that cascades to the next level.
                    showAddress1();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new basicDataOnClickLsn());
                        // Registers on the rebuilt popup views the same paging handlers that
                        // initLsn sets up.
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    ++pageProvinceNum;
                                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                                }
                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    ++pageCityNum;
                                    GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);

                                }
                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    ++pageAreaNum;
                                    GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);

                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.basic_data_verify_btn:
                    // Starts a 60-second countdown on the code button, ticking every second,
                    // before the request is sent. The countdown therefore runs even if sending
                    // fails, and a failure only shows the server message.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000L, 1000L, basic_data_verify_btn);
                    myCountDownTimer.start();
                    // Sends whatever is in the phone field, untrimmed; a success result is
                    // ignored.
                    HttpSubscribe.getSendVerify(basic_data_phone_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }));
                    break;
                case R.id.ppwindow_operating_area_provice:
                    addressPopupWindow.dismiss();
                    // Province-only mode: hideCityAera hides the city and area columns and turns
                    // on province check boxes, so taps toggle picks in message 111's check-box
                    // branch.
                    seletedAddressType = 0;
                    hideCityAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new basicDataOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    ++pageProvinceNum;
                                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                                }
                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    ++pageCityNum;
                                    GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);

                                }
                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    ++pageAreaNum;
                                    GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);

                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_operating_area_city:
                    addressPopupWindow.dismiss();
                    // City mode: hideAera keeps the current province as the only province pick,
                    // shows cities with check boxes and hides the areas.
                    seletedAddressType = 1;
                    hideAera();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new basicDataOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    ++pageProvinceNum;
                                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                                }
                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    ++pageCityNum;
                                    GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);

                                }
                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    ++pageAreaNum;
                                    GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);

                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_operating_area_area:
                    addressPopupWindow.dismiss();
                    // Area mode: showAddress shows all columns with check boxes on areas only, so
                    // province and city taps are single choices that load the next level.
                    seletedAddressType = 2;
                    showAddress();
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(new basicDataOnClickLsn());
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                } else {
                                    ++pageProvinceNum;
                                    GetfindAdress("" + 0, "" + 0, "" + pageProvinceNum, "" + pageProvinceSize);
                                }
                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                } else {
                                    ++pageCityNum;
                                    GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);

                                }
                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(mActivity, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                } else {
                                    ++pageAreaNum;
                                    GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(oldSeletedCityPosition).getId(), "" + pageAreaNum, "" + pageAreaSize);

                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(ppwindow_shop_basic_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_address_submit_btn://提交按钮
                    // Submit goes through the handler as message 115, so it runs after any row-tap
                    // messages already in the queue.
                    mHandler.sendEmptyMessage(115);
                    break;
            }
        }
    }

    /**
     * True after hideAera, showAddress or showAddress1 has seeded seletedPIndexData with a single
     * province; hideCityAera uses it to drop that seed before province multi-select starts.
     */
    private boolean isOpenHideAear = false;//是否隐藏了城市和区域
    /**
     * Runs the selection logic on the looper of the thread that creates the fragment. Every code
     * except 115 carries a row position in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111://点击省名称
                    int positionPrivince = (int) msg.obj;
                    // Without province check boxes (city and area modes), a tap is a single
                    // choice. Every pick list is cleared, the check mark moves from the old row to
                    // the new one, and the province becomes the only entry in seletedPIndexData.
                    if (!addressProviceAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedPIndexData.clear();
                        seletedAIndexData.clear();
                        addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                        addressProviceAdapter.getData().get(positionPrivince).setCheck(true);
                        addressProviceAdapter.notifyDataSetChanged();
                        seletedPIndexData.add(positionPrivince);
                        // Outside province mode, the tap also loads page 1 of that province's
                        // cities and empties the area column. It resets city and area paging and
                        // sets the city position to 0, so the next city tap clears the right row.
                        if (seletedAddressType != 0) {
                            GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(positionPrivince).getId(), "" + 1, "" + pageCitySize);
                            addressAreaAdapter.setNewData(null);
                            pageAreaNum = 1;//区的页数
                            pageCityNum = 1;//市的页数
                            oldSeletedCityPosition = 0;
                        }
                        oldSeletedProvincePosition = positionPrivince;
                    } else {
                        // With check boxes (province mode), a tap toggles the row's selected flag
                        // and adds or removes its position, so taps on rows 2, 5 and then 2 leave
                        // [5].
                        if (addressProviceAdapter.getData().get(positionPrivince).isSeleted()) {
                            addressProviceAdapter.getData().get(positionPrivince).setSeleted(false);
                            // Boxed so that List.remove(Object) removes the matching value instead
                            // of the element at that index.
                            seletedPIndexData.remove(new Integer(positionPrivince));//转为Integer
                        } else {
                            addressProviceAdapter.getData().get(positionPrivince).setSeleted(true);
                            seletedPIndexData.add(positionPrivince);
                        }
                        addressProviceAdapter.notifyItemChanged(positionPrivince);
                    }
                    break;
                case 112://点击市名称
                    int positionCity = (int) msg.obj;
                    // Same pattern for cities: a single choice when check boxes are hidden. It
                    // clears the city and area picks but keeps the province pick.
                    if (!addressCityAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedAIndexData.clear();
                        addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                        addressCityAdapter.getData().get(positionCity).setCheck(true);
                        addressCityAdapter.notifyDataSetChanged();
                        seletedCIndexData.add(positionCity);
                        //区内容加载
                        if (seletedAddressType != 1) {
                            // Areas are fetched only outside city mode, because in type 1 the area
                            // column is hidden.
                            GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(positionCity).getId(), "" + 1, "" + pageAreaSize);
                            pageAreaNum = 1;//区的页数
                        }
                        oldSeletedCityPosition = positionCity;
                    } else {
                        if (addressCityAdapter.getData().get(positionCity).isSeleted()) {
                            addressCityAdapter.getData().get(positionCity).setSeleted(false);
                            seletedCIndexData.remove(new Integer(positionCity));
                        } else {
                            addressCityAdapter.getData().get(positionCity).setSeleted(true);
                            seletedCIndexData.add(positionCity);
                        }
                        addressCityAdapter.notifyItemChanged(positionCity);
                    }
                    break;
                case 113://点击区名称
                    int positionArea = (int) msg.obj;
                    // Area taps always toggle a row in seletedAIndexData, whatever the check-box
                    // visibility.
                    if (addressAreaAdapter.getData().get(positionArea).isSeleted()) {
                        addressAreaAdapter.getData().get(positionArea).setSeleted(false);
                        seletedAIndexData.remove(new Integer(positionArea));
                    } else {
                        addressAreaAdapter.getData().get(positionArea).setSeleted(true);
                        seletedAIndexData.add(positionArea);
                    }
                    addressAreaAdapter.notifyItemChanged(positionArea);
                    break;
                case 116://店铺地址点击省名称
                    int shopPositionPrivince = (int) msg.obj;
                    // Shop-address province tap: moves the check mark, records the position and,
                    // since type 4 is not 0, loads page 1 of the province's cities. It also clears
                    // the areas and resets paging as message 111 does.
                    addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                    addressProviceAdapter.getData().get(shopPositionPrivince).setCheck(true);
                    addressProviceAdapter.notifyDataSetChanged();
                    seletedPIndexData.add(shopPositionPrivince);
                    if (seletedAddressType != 0) {
                        GetfindAdress("" + 1, "" + addressProviceAdapter.getData().get(shopPositionPrivince).getId(), "" + 1, "" + pageCitySize);
                        addressAreaAdapter.setNewData(null);
                        pageAreaNum = 1;//区的页数
                        pageCityNum = 1;//市的页数
                        oldSeletedCityPosition = 0;
                    }
                    oldSeletedProvincePosition = shopPositionPrivince;
                    break;
                case 117://店铺地址点击市名称
                    // Shop-address city tap: moves the check mark and loads page 1 of that city's
                    // areas.
                    int shopPositionCity = (int) msg.obj;
                    addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                    addressCityAdapter.getData().get(shopPositionCity).setCheck(true);
                    addressCityAdapter.notifyDataSetChanged();
                    seletedCIndexData.add(shopPositionCity);
                    //区内容加载
                    if (seletedAddressType != 1) {
                        GetfindAdress("" + 2, "" + addressCityAdapter.getData().get(shopPositionCity).getId(), "" + 1, "" + pageAreaSize);
                        pageAreaNum = 1;//区的页数
                    }
                    oldSeletedCityPosition = shopPositionCity;
                    break;
                case 118://店铺地址点击区名称
                    int shopPositionArea = (int) msg.obj;
                    // An area tap ends the shop-address flow. The popup closes, the position is
                    // kept for getAreaId, and the shop address becomes the three full names joined
                    // by commas; province, city and area names A, B and C give "A,B,C".
                    commonPopupWindow.dismiss();
                    oldSeletedAreaPosition = shopPositionArea;
                    basic_data_shop_address_content.setText("" + addressProviceAdapter.getData().get(oldSeletedProvincePosition).getFullName() + ","
                            + addressCityAdapter.getData().get(oldSeletedCityPosition).getFullName() + "," +
                            addressAreaAdapter.getData().get(shopPositionArea).getFullName()
                    );
                    break;
                case 115://提交地址按钮
                    // Type 4 matches no branch here, so in the shop flow the submit button only
                    // closes the popup. In that flow message 118 sets the text instead.
                    if (seletedAddressType == 0) {
                        // Province mode joins the picked names with commas and adds none after the
                        // last one. Picks at positions [4, 1] give "name4,name1", in tap order.
                        StringBuffer provinceBF = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            if (i == seletedPIndexData.size() - 1) {
                                provinceBF.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName());
                            } else {
                                provinceBF.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        basic_data_address_content.setText(provinceBF.toString());
                    } else if (seletedAddressType == 1) {
                        // City mode puts a comma after each province name, then joins the picked
                        // city names with no trailing comma, giving for example "P,C1,C2".
                        StringBuffer cityBF = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            cityBF.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedCIndexData.size(); i++) {
                            if (i == (seletedCIndexData.size() - 1)) {
                                cityBF.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName());
                            } else {
                                cityBF.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        basic_data_address_content.setText(cityBF.toString());//市选择
                    } else if (seletedAddressType == 2) {
                        // Area mode puts a comma after each province and city name, then lists the
                        // picked areas, giving for example "P,C,A1,A2". With no area picked, the
                        // text ends in a comma.
                        StringBuffer areaBF = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            areaBF.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedCIndexData.size(); i++) {
                            areaBF.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedAIndexData.size(); i++) {
                            if (i == (seletedAIndexData.size() - 1)) {
                                areaBF.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName());
                            } else {
                                areaBF.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        basic_data_address_content.setText(areaBF.toString());
                    }
                    // Closes the popup for every type, including 4, after any text has been
                    // written.
                    commonPopupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * 隐藏市和区
     */
    private void hideCityAera() {
        // Prepares province-only mode. A single province seeded by another mode is dropped so that
        // multi-select starts empty; otherwise earlier province picks stay. The city and area
        // columns are hidden, and only the province column shows check boxes.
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
     * 隐藏区
     */
    private void hideAera() {
        // Prepares city mode. The currently checked province becomes the only province pick, city
        // rows get check boxes, and the area column is hidden. The flag lets a later switch to
        // province mode discard this seed.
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
     * 显示
     */
    private void showAddress() {
        // Prepares area mode: all three columns show, only the areas get check boxes, and the
        // checked province is seeded as the single province pick.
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
     * 显示
     */
    private void showAddress1() {
        // Prepares the shop-address flow. It uses the same layout and seed as showAddress but
        // shows no check boxes at any level, so every tap is a single choice handled by messages
        // 116 to 118.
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
        addressAreaAdapter.setCheckVisible(false);
    }

    /**
     * Host callback fired after the shop name passes the server check. It carries no data, so the
     * host reads the form through the public getters.
     */
    public interface OnNextPageLsn {
        void onNextPageLinstener();
    }

    /**
     * 判断商户名称
     */
    private void GetCheckName() {
        // Proceeds only if the detail address text contains the full name of the checked province;
        // otherwise a toast reports that the shop address and the detail address do not match. The
        // match is a plain substring test, so the spelling must match the region data exactly.
        if (basic_data_detail_address_et.getText().toString().contains(addressProviceAdapter.getData().get(oldSeletedProvincePosition).getFullName())) {
            // Sends the shop name as typed. Any success result moves on, and a fault shows the
            // server's message.
            HttpSubscribe.getCheckStore(basic_data_shop_name_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    onNextPageLsn.onNextPageLinstener();
                }

                @Override
                public void onFault(String errorMsg) {
                    Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            Toast.makeText(mActivity, "店铺地址与详细地址省市不一致", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取分类二级
     */
    private void GetFindGoodsCategorySonById() {
        // Fetches the category list and replaces the adapter data with it. classifyPosition is not
        // reset, so it indexes into the new list.
        HttpSubscribe.GetFindGoodsCategorySonById(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MainCategoryBean categoryBean = gson.fromJson(result, MainCategoryBean.class);
                ppwindowNewStoresAdapter.setNewData(categoryBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取地址
     *
     * @param deep
     * @param pid
     * @param page
     * @param rows
     */
    private void GetfindAdress(final String deep, String pid, final String page, String rows) {
        // Loads one page of regions: deep "0" means provinces with pid "0", "1" means cities and
        // "2" means areas under pid. Page 1 replaces the column's data and stores its paging bean;
        // other pages append and stop that column's load-more spinner. The comparisons use string
        // forms, so callers pass "" + number.
        HttpSubscribe.GetFindRegion(deep, pid, page, rows, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AddressBean addressBean = gson.fromJson(result, AddressBean.class);
                // Province branch: the paging bean is updated on every page, not only on page 1.
                if (deep.equals("" + 0)) {//省
                    dataProvinceBean = addressBean.getData();
                    // On page 1, the row at oldSeletedProvincePosition is pre-checked and a city
                    // request is chained for it using pageCityNum, so the first screen shows a
                    // province with its cities already loaded. This needs the page to contain a
                    // row at that position.
                    if (Integer.parseInt(page) == 1) {
                        mProvinceData = addressBean.getData().getRows();
                        mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                        addressProviceAdapter.setNewData(mProvinceData);
                        //加载选中省份对应的市
                        GetfindAdress("" + 1, "" + mProvinceData.get(oldSeletedProvincePosition).getId(), "" + pageCityNum, "" + pageCitySize);
                    } else {
                        addressProviceAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_province_sf.finishLoadMore();
                    }
                } else if (deep.equals("" + 1)) {//市
                    // City and area page 1 replace the list without pre-checking any row, so a
                    // check mark appears only after a tap.
                    if (Integer.parseInt(page) == 1) {
                        dataCityBean = addressBean.getData();
                        mCityData = addressBean.getData().getRows();
                        addressCityAdapter.setNewData(mCityData);
                    } else {
                        // Appended city rows keep the existing positions valid, because addData
                        // only adds at the end.
                        addressCityAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_city_sf.finishLoadMore();
                    }
                } else if (deep.equals("" + 2)) {//区
                    if (Integer.parseInt(page) == 1) {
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
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取里程数
     */
    private void RadiusOfBusiness() {
        // Fetches the radius options with a Gson that parses int and Integer fields through
        // IntTypeAdapter, then fills the adapter only when the list is non-empty. A fault shows
        // nothing.
        HttpSubscribe.RadiusOfBusiness(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson mGson = new GsonBuilder()
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create();
                RadiusOfBusinessBean radiusOfBusinessBean = mGson.fromJson(result, RadiusOfBusinessBean.class);
                // A missing or empty data list leaves the previous options in place.
                if (radiusOfBusinessBean != null && radiusOfBusinessBean.getData() != null && radiusOfBusinessBean.getData().size() > 0) {
                    kilometreData = radiusOfBusinessBean.getData();
                    kilometreAdapter.setNewData(kilometreData);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
