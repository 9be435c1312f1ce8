/*
 * Collects the details for registering a store and sends them to the server: name, main category,
 * business area, licence details, validity date, region, street address with coordinates, and a
 * licence photo. onCreate builds five popups (category list, photo source, region picker,
 * operating-area menu, radius list) and the date picker before it wires listeners, because the
 * popup child views are assigned only while those popups are built. Region lists load page by page
 * through GetfindAdress, and list taps become mHandler messages whose what code selects the
 * update. Results from the scope, map, camera and album screens return through onActivityResult
 * into shared fields. Submitting validates the form in a fixed order, asks the server to check the
 * name, and only then posts the store.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jph.takephoto.model.TImage;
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
import com.jalvetor.zwy.bean.MainCategoryBean;
import com.jalvetor.zwy.bean.RadiusOfBusinessBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ToastUtil;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity owns every popup and all the selection state; popup views are held in fields so the
 * shared listener, the handler and the network callbacks can all reach them. Nothing is restored
 * from savedInstanceState, so a recreated activity starts an empty form.
 */
public class NewStoresActivity extends WorkActivity {


    /**
     * Assigned inside the category popup's getChildView; it stays null until initPpWindow has
     * built that popup.
     */
    private RecyclerView ppwindow_classify_new_stores_rv;
    private TextView ppwindow_classify_new_stores_cancel;
    private TextView ppwindow_classify_new_stores_submit;

    /**
     * The three region lists and their refresh wrappers are assigned only when initAddressPpWindow
     * builds the region popup, so initaddRessPpwindowRv and initLsn must run after it.
     */
    private RecyclerView ppwindow_address_province_rv;
    private RecyclerView ppwindow_address_city_rv;

    /**
     * Built once by initTimePicker1 and only shown on a date-button tap; its callback writes the
     * chosen day into new_stores_date_content.
     */
    private TimePickerView pvTime1;
    /**
     * Root view that anchors every popup at the bottom of the screen through showAtLocation.
     */
    private RelativeLayout newStoresMain;
    private PpwindowNewStoresAdapter ppwindowNewStoresAdapter;
    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;
    private CommonPopupWindow commonPopupWindow;
    private RelativeLayout new_stores_pic_btn;
    private TextView new_stores_address_content;
    private CommonPopupWindow addressPopupWindow;
    private RelativeLayout new_stores_address_rl;
    private CommonPopupWindow commonPicWindow;
    private LinearLayoutManager layoutManager;
    private RelativeLayout new_stores_shop_address_btn;
    private TextView ppwindow_address_submit_btn;
    private List<String> mData = new ArrayList<>();
    private RecyclerView ppwindow_address_area_rv;
    private LinearLayoutManager layoutManagerProvince;
    private LinearLayoutManager layoutManagerArea;
    private LinearLayoutManager layoutManagerCity;
    private CommonPopupWindow addressPpWindow;
    private AddressProviceAdapter addressProviceAdapter;
    private AddressAreaAdapter addressAreaAdapter;
    private AddressCityAdapter addressCityAdapter;
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private TextView ppwindow_operating_area_city;
    private TextView ppwindow_operating_area_area;
    private TextView ppwindow_operating_area_provice;
    private TextView ppwindow_operating_area_kilometre;
    private TextView new_stores_classify_content;
    private SmartRefreshLayout ppwindow_address_area_sf;
    private SmartRefreshLayout ppwindow_address_province_sf;
    private SmartRefreshLayout ppwindow_address_city_sf;
    private TextView ppwindow_address_area_tv;
    private TextView ppwindow_address_city_tv;
    private TextView new_stores_shop_address_content;
    private TextView new_stores_date_content;
    private RelativeLayout new_stores_date_btn;
    private TextView new_stores_btn;
    private SimpleDraweeView new_stores_poster;
    private RelativeLayout new_stores_classify_btn;
    private EditText new_stores_name_et;
    private EditText new_stores_businesslicense_name_et;
    private EditText new_stores_registration_address_et;
    private EditText new_stores_code_et;
    private EditText new_stores_detail_address_et;
    /**
     * Page rows held for each level. The province list is replaced on each page-1 province
     * response, but the adapters are what the handler indexes into, so adapter data is the source
     * of truth for positions.
     */
    private List<AddressBean.DataBean.RowsBean> mProvinceData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mCityData = new ArrayList<>();
    private List<AddressBean.DataBean.RowsBean> mAreaData = new ArrayList<>();
    /**
     * Paging metadata for each level, read by the load-more listeners through getTotalPage. The
     * province one is replaced on every province page; the city and area ones only on page 1 of
     * their level.
     */
    private AddressBean.DataBean dataProvinceBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataCityBean = new AddressBean.DataBean();
    private AddressBean.DataBean dataAreaBean = new AddressBean.DataBean();
    /**
     * Current page and page size for each level. A load-more increments the number before
     * requesting; choosing a new parent resets the child counters to 1 so a new list starts from
     * its first page.
     */
    private int pageProvinceNum = 1;
    private int pageProvinceSize = 15;
    /**
     * Positions of the currently checked row in each list. The handler unchecks the old position
     * before checking the new one, so each must remain a valid index into its adapter's current
     * data.
     */
    private int oldSeletedProvincePosition = 0;
    private int pageCityNum = 1;
    private int pageCitySize = 15;
    private int oldSeletedCityPosition = 0;
    private int pageAreaNum = 1;
    private int pageAreaSize = 15;
    private int oldSeletedAreaPosition;
    /**
     * Picker mode: 0 provinces only, 1 provinces and cities, 2 down to areas, 3 radius list, 4
     * shop address. It controls which child lists load after a tap and how the submit handler
     * builds the label.
     */
    private int seletedAddressType = 0;
    /**
     * Positions chosen in each list. These are indexes into adapter data, not ids, so the list
     * contents must not change between selection and the submit that reads them.
     */
    private List<Integer> seletedPIndexData = new ArrayList<>();
    private List<Integer> seletedCIndexData = new ArrayList<>();
    private List<Integer> seletedAIndexData = new ArrayList<>();
    private ImageView new_stores_detail_ditu_btn;
    /**
     * Index into the category adapter of the chosen main category; PostAddStore reads the id at
     * this index. Starts at 0 before any category is tapped.
     */
    private int classifyPosition = 0;
    /**
     * Set only by the photo callback registered in initLsn; an empty value blocks submission.
     */
    private String picPath = "";
    /**
     * Read from the launching intent; when non-empty it is sent as "id" with the store data. It is
     * null when the extra is absent, which TextUtils.isEmpty also treats as empty.
     */
    private String failStoreId = "";
    /**
     * Business-area value sent as businessAreaValue. It is filled either by the scope screen's
     * result or by a radius-list tap.
     */
    private String addressId;
    /**
     * Id of the area picked for the shop address; submission requires it.
     */
    private String detailAddressId;
    private PpwindowKilometreAdapter kilometreAdapter;
    private LinearLayoutManager kilometreLayoutManager;
    private CommonPopupWindow kilometrePopupWindow;
    private RecyclerView ppwindow_kilometre_rv;
    /**
     * Radius options from RadiusOfBusiness; replaced only when the server returns a non-empty
     * list.
     */
    private List<RadiusOfBusinessBean.DataBean> kilometreData = new ArrayList<>();
    /**
     * Coordinates returned by the map screen; both stay 0.0 until a result arrives and are sent as
     * strings.
     */
    private double latitude;
    private double longitude;

    /**
     * Order matters: init builds the popups and assigns their child views, the time picker must
     * exist before its button can show it, and initLsn attaches listeners to views that only exist
     * after init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stores);
        init();
        initTimePicker1();
        initLsn();
    }

    /**
     * Binds the form views and styles the title bar. The detail address field starts non-focusable
     * so that a first tap reaches the click listener and opens the map search instead of the
     * keyboard.
     */
    private void findById() {
        new_stores_poster = (SimpleDraweeView) findViewById(R.id.new_stores_poster);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        new_stores_detail_ditu_btn = (ImageView) findViewById(R.id.new_stores_detail_ditu_btn);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        new_stores_btn = (TextView) findViewById(R.id.new_stores_btn);
        new_stores_classify_btn = (RelativeLayout) findViewById(R.id.new_stores_classify_btn);
        newStoresMain = (RelativeLayout) findViewById(R.id.new_stores_main);
        new_stores_pic_btn = (RelativeLayout) findViewById(R.id.new_stores_pic_btn);

        new_stores_address_content = (TextView) findViewById(R.id.new_stores_address_content);

        new_stores_detail_address_et = (EditText) findViewById(R.id.new_stores_detail_address_et);
        new_stores_shop_address_content = (TextView) findViewById(R.id.new_stores_shop_address_content);

        new_stores_classify_content = (TextView) findViewById(R.id.new_stores_classify_content);
        new_stores_address_rl = (RelativeLayout) findViewById(R.id.new_stores_address_rl);

        new_stores_name_et = (EditText) findViewById(R.id.new_stores_name_et);
        new_stores_businesslicense_name_et = (EditText) findViewById(R.id.new_stores_businesslicense_name_et);
        new_stores_shop_address_btn = (RelativeLayout) findViewById(R.id.new_stores_shop_address_btn);
        new_stores_registration_address_et = (EditText) findViewById(R.id.new_stores_registration_address_et);
        new_stores_code_et = (EditText) findViewById(R.id.new_stores_code_et);
        new_stores_date_content = (TextView) findViewById(R.id.new_stores_date_content);
        new_stores_date_btn = (RelativeLayout) findViewById(R.id.new_stores_date_btn);

        titleName.setText("新增店铺");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // May be null when the activity is opened without this extra.
        failStoreId = getIntent().getStringExtra("failStoreId");
        new_stores_detail_address_et.setFocusable(false);
        new_stores_detail_address_et.setFocusableInTouchMode(false);
    }

    /**
     * Builds a year-month-day picker limited to today through the same day ten years later, with
     * today preselected.
     */
    private void initTimePicker1() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy ");

        // Each pattern ends in a space, and Double.parseDouble ignores surrounding whitespace, so
        // "MM " for the third month parses to 3. That value is then cast to int.
        int year = (int) Double.parseDouble(sdf.format(date));
        sdf = new SimpleDateFormat("MM ");
        int month = (int) Double.parseDouble(sdf.format(date));
        sdf = new SimpleDateFormat("dd ");
        int day = (int) Double.parseDouble(sdf.format(date));

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 is passed as index 2; the year is offset by
        // 10 for the end bound.
        startDate.set(year, month - 1, day);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year + 10, month - 1, day);
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker only shows year, month and day, so a fixed midnight time is appended
                // to fit the deadlineDate format sent by PostAddStore.
                new_stores_date_content.setText(getTime(date) + " 00:00:00");
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.RED)
                .setTextColorCenter(Color.RED)
                .setTextColorOut(Color.BLUE)
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as year-month-day, for example the fifth day of the third month as "yyyy-03-05" with
     * the year filled in.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Maps the picker mode to a string code: mode 0 gives "1", 1 gives "2", 2 gives "3", and any
     * other mode, including 3 and 4, gives "0".
     */
    public String getType() {
        if (seletedAddressType == 0) {
            return "1";
        } else if (seletedAddressType == 1) {
            return "2";
        } else if (seletedAddressType == 2) {
            return "3";
        } else {
            return "0";
        }
    }

    /**
     * Popups are created before the list setup, and the list setup before the data requests,
     * because initaddRessPpwindowRv and initKilometreRv use RecyclerViews that only exist once
     * their popups are built. setPpwindowRvData then starts the province request, which triggers a
     * city request when it returns.
     */
    @Override
    protected void init() {

        findById();
        initPpWindow();
        initPicWindow();
        initAddressPpWindow();
        initAddressStatePpWindow();
        initKilometrePopupWindow();
        initaddRessPpwindowRv();
        setPpwindowRvData();
        initKilometreRv();

    }


    /**
     * Full-screen region picker with three columns. Each column only loads more; pulling down does
     * nothing, so a list is reset only through page-1 requests.
     */
    private void initAddressPpWindow() {
        addressPpWindow = new CommonPopupWindow.Builder(this)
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
                            public void onClick(View view) {

                                addressPpWindow.dismiss();
                            }
                        });
                    }
                })
                .create();

    }

    /**
     * Menu that lets the user choose how the operating area is defined: by radius, province, city
     * or area. Its four text views get their click listener in initLsn.
     */
    private void initAddressStatePpWindow() {
        addressPopupWindow = new CommonPopupWindow.Builder(this)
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
                            public void onClick(View view) {

                                addressPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();

    }

    /**
     * Photo source sheet offering camera or album; the two buttons are wired in initLsn and closed
     * before the picker activity starts.
     */
    private void initPicWindow() {
        commonPicWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_cancel_btn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPicWindow.dismiss();
                            }
                        });
                    }
                })
                .create();

    }

    /**
     * Radius option sheet; its list is filled asynchronously by RadiusOfBusiness.
     */
    private void initKilometrePopupWindow() {
        kilometrePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_kilometre)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindow_cancel_btn = (ImageView) view.findViewById(R.id.ppwindow_kilometre_cancel);
                        ppwindow_kilometre_rv = (RecyclerView) view.findViewById(R.id.ppwindow_kilometre_rv);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                kilometrePopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }


    /**
     * Must run after initKilometrePopupWindow, because ppwindow_kilometre_rv is assigned there,
     * and then requests the radius options.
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
     * Builds the category popup and, from inside getChildView, creates its list and requests the
     * categories at once, so the category request runs as part of init.
     */
    private void initPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_classify_new_stores)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.pop_shop_anim)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindow_classify_new_stores_close = (ImageView) view.findViewById(R.id.ppwindow_classify_new_stores_close);
                        ppwindow_classify_new_stores_cancel = (TextView) view.findViewById(R.id.ppwindow_classify_new_stores_cancel);
                        ppwindow_classify_new_stores_submit = (TextView) view.findViewById(R.id.ppwindow_classify_new_stores_submit);
                        ppwindow_classify_new_stores_rv = (RecyclerView) view.findViewById(R.id.ppwindow_classify_new_stores_rv);
                        initPpwindowRv();
                        setClassifyData();
                        ppwindow_classify_new_stores_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * The adapter created here is the one initLsn and PostAddStore later read by position.
     */
    private void initPpwindowRv() {

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        ppwindow_classify_new_stores_rv.setLayoutManager(layoutManager);
        ppwindowNewStoresAdapter = new PpwindowNewStoresAdapter();
        ppwindow_classify_new_stores_rv.setAdapter(ppwindowNewStoresAdapter);
    }

    private void setClassifyData() {
        GetFindGoodsCategorySonById();
    }

    /**
     * Creates one vertical layout manager and adapter per level; the handler relies on these three
     * adapter instances staying the same for the life of the activity.
     */
    private void initaddRessPpwindowRv() {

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
     * First province page with parent "0"; GetfindAdress chains the first city page from it.
     */
    private void setPpwindowRvData() {
        GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
    }

    /**
     * Called after init, so every popup child view used below is already assigned. The photo
     * callback is the only place picPath is written.
     */
    @Override
    protected void initLsn() {
        setPhotoBeanOnLsn(new photoBeanLsn() {
            @Override
            public void photoBeanOnLsn(String s) {
                picPath = s;
            }
        });
        // A single listener class switches on view id, so each view gets its own instance but the
        // same logic.
        new_stores_date_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_operating_area_kilometre.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_address_submit_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_operating_area_provice.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_operating_area_city.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_shop_address_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_operating_area_area.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_address_rl.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_detail_address_et.setOnClickListener(new NewStoresOnClickLsn());
        // Empty text drops focusability again, so after clearing the field the next tap returns to
        // the map search.
        new_stores_detail_address_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有内容时才允许直接编辑，否则点击跳转到地图选点
                if (s.length() > 0) {
                    new_stores_detail_address_et.setFocusable(true);
                    new_stores_detail_address_et.setFocusableInTouchMode(true);
                    new_stores_detail_address_et.requestFocus();
                } else {
                    new_stores_detail_address_et.setFocusable(false);
                    new_stores_detail_address_et.setFocusableInTouchMode(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A category tap shows its name, remembers the index for PostAddStore and closes the
        // popup.
        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:
                        new_stores_classify_content.setText(ppwindowNewStoresAdapter.getData().get(position).getName() + "");
                        classifyPosition = position;
                        commonPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // A radius tap stores the option's value as addressId and shows its name after the fixed
        // prefix; isKilometre is not changed here.
        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ppwindow_new_stores_rl:

                        addressId = kilometreAdapter.getData().get(position).getLableValue();
                        new_stores_address_content.setText("周边店铺" + kilometreAdapter.getData().get(position).getLableName());
                        kilometrePopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Area taps are routed through mHandler with what 118 and the tapped position as payload;
        // the list and label updates happen in handleMessage after this returns.
        addressAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 118;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
        // City taps post what 117, which moves the city check mark and, outside mode 1, loads that
        // city's areas.
        addressCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 117;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
        // Province taps post what 116, which moves the province check mark and, outside mode 0,
        // loads that province's cities.
        addressProviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_address_provice_rl:
                        Message message = Message.obtain();
                        message.what = 116;
                        message.obj = position;
                        mHandler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
        // Paging rule for every level: stop with a toast when the current page equals the total
        // page count, otherwise increment and request. With a total of 3 pages, pages 2 and 3 load
        // and the next pull shows the toast.
        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                // dataProvinceBean starts as an empty DataBean and is replaced by the data of each
                // province response, so this branch runs only when a response carried no data.
                if (dataProvinceBean == null) {
                    // The first page has not loaded yet, so it is requested again.
                    ppwindow_address_province_sf.finishLoadMore();
                    GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");
                    return;
                }
                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_province_sf.finishLoadMore();
                    return;
                }
                pageProvinceNum++;
                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

            }
        });
        // City pages always belong to the province at oldSeletedProvincePosition, so that position
        // must still point at the province whose cities are shown.
        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                if (pageCityNum == dataCityBean.getTotalPage()) {
                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_city_sf.finishLoadMore();
                    return;
                }
                pageCityNum++;
                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");

            }
        });
        // Area pages use the city at oldSeletedCityPosition as parent, so it must match the city
        // whose areas are listed.
        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore", "+++");
                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    ppwindow_address_area_sf.finishLoadMore();
                    return;
                }
                pageAreaNum++;
                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
            }
        });
        titleBackBtn.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_btn.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_classify_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_classify_new_stores_cancel.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_detail_ditu_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_classify_new_stores_submit.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new NewStoresOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new NewStoresOnClickLsn());
        new_stores_pic_btn.setOnClickListener(new NewStoresOnClickLsn());
    }

    /**
     * Opens the photo screen with a source flag (1 for camera, 3 for album from the callers) and a
     * limit of 6; the request code decides how onActivityResult reads the reply.
     */
    private void startActForResult(int i, int flag) {
        startActivityForResult(new Intent(NewStoresActivity.this, TakePhotoActivity.class).putExtra("flag", i)
                .putExtra("seletedNum", 6), flag);
    }

    // 处理地址选择与图片选择后的界面更新
    private Handler mHandler = new Handler() {
        // Runs on the thread whose looper was current when the activity was built, so list taps
        // and photo results are applied after the posting code returns. Codes 116 to 118 come from
        // the list taps, 114 from photo results and 115 from the submit button.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adapter checkbox visibility switches between single choice, which moves the
                // check mark and loads children, and multi-choice, which toggles the row's
                // selected flag and records or removes its index.
                case 111:
                    int checkProvinceIndex = (int) msg.obj;
                    if (!addressProviceAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedPIndexData.clear();
                        addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                        addressProviceAdapter.getData().get(checkProvinceIndex).setCheck(true);
                        addressProviceAdapter.notifyDataSetChanged();
                        seletedPIndexData.add(checkProvinceIndex);
                        // In province-only mode no city list is shown, so no child request is
                        // sent.
                        if (seletedAddressType != 0) {
                            GetfindAdress("1", addressProviceAdapter.getData().get(checkProvinceIndex).getId() + "", "1", pageCitySize + "");
                            addressAreaAdapter.setNewData(null);
                            pageAreaNum = 1;
                            pageCityNum = 1;
                        }
                        oldSeletedProvincePosition = checkProvinceIndex;

                    } else {
                        // remove(new Integer(...)) removes by value, not by position; remove with
                        // a plain int would treat the index as a list position.
                        if (addressProviceAdapter.getData().get(checkProvinceIndex).isSeleted()) {
                            addressProviceAdapter.getData().get(checkProvinceIndex).setSeleted(false);
                            seletedPIndexData.remove(new Integer(checkProvinceIndex));
                        } else {
                            addressProviceAdapter.getData().get(checkProvinceIndex).setSeleted(true);
                            seletedPIndexData.add(checkProvinceIndex);
                        }
                        addressProviceAdapter.notifyItemChanged(checkProvinceIndex);
                    }

                    break;
                // The same two modes as the province case, one level down; in single choice,
                // cities clear the city and area selections and load areas unless the picker stops
                // at cities.
                case 112:
                    int checkCityIndex = (int) msg.obj;
                    if (!addressCityAdapter.getCheckVisible()) {
                        seletedCIndexData.clear();
                        seletedAIndexData.clear();
                        addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                        addressCityAdapter.getData().get(checkCityIndex).setCheck(true);
                        addressCityAdapter.notifyDataSetChanged();
                        seletedCIndexData.add(checkCityIndex);
                        if (seletedAddressType != 1) {
                            GetfindAdress("2", addressCityAdapter.getData().get(checkCityIndex).getId() + "", "1", pageAreaSize + "");
                            pageAreaNum = 1;
                        }

                        oldSeletedCityPosition = checkCityIndex;


                    } else {
                        if (addressCityAdapter.getData().get(checkCityIndex).isSeleted()) {
                            addressCityAdapter.getData().get(checkCityIndex).setSeleted(false);
                            seletedCIndexData.remove(new Integer(checkCityIndex));
                        } else {
                            addressCityAdapter.getData().get(checkCityIndex).setSeleted(true);
                            seletedCIndexData.add(checkCityIndex);
                        }
                        addressCityAdapter.notifyItemChanged(checkCityIndex);
                    }
                    break;
                // Areas only toggle, with no single-choice branch, because nothing lies below
                // them.
                case 113:
                    int checkAreaIndex = (int) msg.obj;
                    if (addressAreaAdapter.getData().get(checkAreaIndex).isSeleted()) {
                        addressAreaAdapter.getData().get(checkAreaIndex).setSeleted(false);
                        seletedAIndexData.remove(new Integer(checkAreaIndex));
                    } else {
                        addressAreaAdapter.getData().get(checkAreaIndex).setSeleted(true);
                        seletedAIndexData.add(checkAreaIndex);
                    }
                    addressAreaAdapter.notifyItemChanged(checkAreaIndex);
                    break;
                // Payload is a local file path; the poster shows it as a file URI and the same URI
                // is passed to upload.
                case 114:
                    String data = (String) msg.obj;
                    new_stores_poster.setImageURI("file://" + data);
                    upload("file://" + data);
                    break;
                // Mode 3 takes the last branch together with mode 2. After any mode, including 4,
                // the region popup closes.
                case 115:
                    // seletedAddressType selects how the label is built: 0 joins province names, 1
                    // gives provinces followed by cities, and 2 and 3 give provinces, cities
                    // and areas. Type 4 leaves the label as it is. Names are joined with commas and no trailing comma on the last
                    // list. For example, provinces A and cities B, C give "A,B,C". Each index list
                    // must still index its adapter's current data.
                    if (seletedAddressType == 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            if (i == seletedPIndexData.size() - 1) {
                                buffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName());
                            } else {
                                buffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        new_stores_address_content.setText(buffer.toString());
                    } else if (seletedAddressType == 1) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            buffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedCIndexData.size(); i++) {
                            if (i == seletedCIndexData.size() - 1) {
                                buffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName());
                            } else {
                                buffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        new_stores_address_content.setText(buffer.toString());
                    } else if (seletedAddressType != 4) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < seletedPIndexData.size(); i++) {
                            buffer.append(addressProviceAdapter.getData().get(seletedPIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedCIndexData.size(); i++) {
                            buffer.append(addressCityAdapter.getData().get(seletedCIndexData.get(i)).getFullName() + ",");
                        }
                        for (int i = 0; i < seletedAIndexData.size(); i++) {
                            if (i == seletedAIndexData.size() - 1) {
                                buffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName());
                            } else {
                                buffer.append(addressAreaAdapter.getData().get(seletedAIndexData.get(i)).getFullName() + ",");
                            }
                        }
                        new_stores_address_content.setText(buffer.toString());
                    }
                    // Closes the picker even when no index was chosen, which leaves an empty label
                    // in modes 0 to 3.
                    addressPpWindow.dismiss();
                    break;
                // Province tap. Children are reset only when lower levels are in use: the area
                // list is emptied, both child page counters return to 1 and the city position
                // returns to 0, matching the new city list that starts at row 0.
                case 116:
                    int checkProvinceIndex1 = (int) msg.obj;

                    addressProviceAdapter.getData().get(oldSeletedProvincePosition).setCheck(false);
                    addressProviceAdapter.getData().get(checkProvinceIndex1).setCheck(true);
                    addressProviceAdapter.notifyDataSetChanged();
                    // Appends without clearing, so seletedPIndexData keeps every province tapped
                    // until a mode switch resets it.
                    seletedPIndexData.add(checkProvinceIndex1);
                    if (seletedAddressType != 0) {
                        GetfindAdress("1", addressProviceAdapter.getData().get(checkProvinceIndex1).getId() + "", "1", pageCitySize + "");
                        addressAreaAdapter.setNewData(null);
                        pageAreaNum = 1;
                        pageCityNum = 1;
                        oldSeletedCityPosition = 0;
                    }
                    oldSeletedProvincePosition = checkProvinceIndex1;
                    break;
                // City tap. Except in city-only mode it loads page 1 of the new city's areas and
                // restarts area paging.
                case 117:
                    int checkCityIndex1 = (int) msg.obj;
                    addressCityAdapter.getData().get(oldSeletedCityPosition).setCheck(false);
                    addressCityAdapter.getData().get(checkCityIndex1).setCheck(true);
                    addressCityAdapter.notifyDataSetChanged();
                    seletedCIndexData.add(checkCityIndex1);
                    if (seletedAddressType != 1) {
                        GetfindAdress("2", addressCityAdapter.getData().get(checkCityIndex1).getId() + "", "1", pageAreaSize + "");
                        pageAreaNum = 1;
                    }
                    oldSeletedCityPosition = checkCityIndex1;

                    break;
                // Area tap completes the shop address: it closes the picker, joins the current
                // province, city and area names with commas, for example "P,C,A", and stores the
                // area id checked at submit.
                case 118:
                    int checkAreaIndex1 = (int) msg.obj;
                    addressPpWindow.dismiss();
                    oldSeletedAreaPosition = checkAreaIndex1;
                    // Uses the remembered province and city positions, so those must still index
                    // the rows whose area was tapped.
                    new_stores_shop_address_content.setText(
                            addressProviceAdapter.getData().get(oldSeletedProvincePosition).getFullName() + ","
                                    + addressCityAdapter.getData().get(oldSeletedCityPosition).getFullName() + ","
                                    + addressAreaAdapter.getData().get(checkAreaIndex1).getFullName());
                    detailAddressId = addressAreaAdapter.getData().get(checkAreaIndex1).getId() + "";
                    break;
            }

        }
    };
    /**
     * Marks that a mode other than province-only last seeded seletedPIndexData with the current
     * province, so hideCityAera knows to discard that seed.
     */
    private boolean isOpenHideAear = false;

    /**
     * Province-only mode: hides the city and area columns and shows checkboxes on provinces only.
     * Earlier multi-selections survive repeated uses of this mode; after any other mode the seeded
     * province is dropped first.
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
     * Shop address mode: all three columns visible and no checkboxes, so every tap takes the
     * single-choice path and the area tap finishes the pick.
     */
    private void showAddress1() {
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
     * City mode: province and city columns, checkboxes on cities. The province list is reset to
     * the current province so the label starts with that one name.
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
     * Area mode: all three columns, checkboxes on areas, with the current province as the only
     * chosen province.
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
     * Radius flag returned by the scope screen; -1 means no result yet, and PostAddStore then
     * omits businessAreaType.
     */
    private int isKilometre = -1;

    /**
     * The scope and map replies are matched on their own result codes before the RESULT_OK check,
     * because they do not return RESULT_OK; only the photo replies pass that check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the previous business area and label unchanged.
        if (requestCode == 205 && resultCode == 110) {
            if (data == null) {
                return;
            } else {
                addressId = data.getStringExtra("AddressId");
                isKilometre = data.getIntExtra("isKilometre", -1);
                // The label becomes "已添加" only when an id was returned; the submit check looks for
                // that exact text.
                if (!TextUtils.isEmpty(addressId)) {
                    new_stores_address_content.setText("已添加");
                } else {
                    new_stores_address_content.setText("请选择");
                }
            }
        }
        // Map reply: coordinates default to 0 when absent and are shown in a toast.
        if (requestCode == 128 && resultCode == 108) {
            String location = data.getStringExtra("location");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            ToastUtil.show(NewStoresActivity.this, "经纬度：" + latitude + "---:" + longitude);
            // The field is made focusable before the text is set, so the text watcher sees
            // non-empty text and keeps it editable.
            if (!TextUtils.isEmpty(location)){
                new_stores_detail_address_et.setFocusable(true);
                new_stores_detail_address_et.setFocusableInTouchMode(true);
                new_stores_detail_address_et.requestFocus();
                new_stores_detail_address_et.setText(location);
            }
        }
        // Cancelled photo pickers end here without changing the poster.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Camera replies carry a single path string, while album replies carry an image list
            // of which only the first original path is used.
            case 101:
                String data1 = data.getStringExtra("data");
                Message message = Message.obtain();
                message.what = 114;
                message.obj = data1;
                mHandler.sendMessage(message);
                break;
            case 102:
                String dataVideo = data.getStringExtra("data");
                break;
            case 103:
                ArrayList<TImage> data2 = data.getParcelableArrayListExtra("data");
                Message messageGallery = Message.obtain();
                messageGallery.what = 114;
                messageGallery.obj = data2.get(0).getOriginalPath();
                mHandler.sendMessage(messageGallery);
                break;

            default:
                break;
        }

    }

    /**
     * Shared click handler. Popups are shown with a 0.5 background level at the bottom of the root
     * view; the else branches rebuild a popup and reattach its listeners if its field is null.
     */
    class NewStoresOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // Switches to radius mode, shows the radius list and closes the operating-area
                // menu.
                case R.id.ppwindow_operating_area_kilometre:
                    seletedAddressType = 3;
                    if (kilometrePopupWindow != null) {
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initKilometrePopupWindow();
                        kilometreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.item_ppwindow_new_stores_rl:
                                        addressId = kilometreAdapter.getData().get(position).getLableValue();
                                        new_stores_address_content.setText("周边店铺" + kilometreAdapter.getData().get(position).getLableName());
                                        kilometrePopupWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        kilometrePopupWindow.setBackGroundLevel(0.5f);
                        kilometrePopupWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    }
                    addressPopupWindow.dismiss();
                    break;
                // The scope screen answers with request code 205; onActivityResult reads AddressId
                // and isKilometre from it.
                case R.id.new_stores_address_rl:
                    Intent intent = new Intent(NewStoresActivity.this, ScopeBusinessActivity.class);
                    intent.putExtra("isSetShop", true);
                    startActivityForResult(intent, 205);
                    break;
                case R.id.new_stores_detail_address_et:
                    // Only an empty field is non-focusable, so taps open the map search until text
                    // exists; after that taps simply edit the text.
                    if (!new_stores_detail_address_et.isFocusable()) {
                        Intent intent1 = new Intent(NewStoresActivity.this, PoiAroudSearchActivity.class);
                        startActivityForResult(intent1, 128);
                    }

                    break;
                case R.id.new_stores_detail_ditu_btn:
                    Intent intent2 = new Intent(NewStoresActivity.this, PoiAroudSearchActivity.class);
                    startActivityForResult(intent2, 128);
                    break;
                // Shop address mode resets the province seed and shows all columns without
                // checkboxes before opening the region picker.
                case R.id.new_stores_shop_address_btn:
                    seletedAddressType = 4;
                    showAddress1();
                    if (addressPpWindow != null) {
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(this);
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");

                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);

                    }
                    break;
                // Posting 115 builds the operating-area label from the chosen indexes in the
                // current mode.
                case R.id.ppwindow_address_submit_btn:
                    mHandler.sendEmptyMessage(115);
                    break;
                // Area mode: the operating-area menu closes before the region picker opens with
                // area checkboxes.
                case R.id.ppwindow_operating_area_area:

                    addressPopupWindow.dismiss();
                    seletedAddressType = 2;
                    showAddress();
                    if (addressPpWindow != null) {
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(this);
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");

                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);

                    }

                    break;
                // City mode shows provinces and cities, with multi-choice on cities.
                case R.id.ppwindow_operating_area_city:
                    addressPopupWindow.dismiss();
                    seletedAddressType = 1;
                    hideAera();
                    if (addressPpWindow != null) {
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(this);
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");

                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);

                    }

                    break;
                // Province mode shows only provinces, with multi-choice on them.
                case R.id.ppwindow_operating_area_provice:
                    addressPopupWindow.dismiss();
                    seletedAddressType = 0;
                    hideCityAera();
                    if (addressPpWindow != null) {
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressPpWindow();
                        ppwindow_address_submit_btn.setOnClickListener(this);
                        ppwindow_address_province_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageProvinceNum == dataProvinceBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_province_sf.finishLoadMore();
                                    return;
                                }
                                pageProvinceNum++;
                                GetfindAdress("0", "0", pageProvinceNum + "", pageProvinceSize + "");

                            }
                        });
                        ppwindow_address_city_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageCityNum == dataCityBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_city_sf.finishLoadMore();
                                    return;
                                }
                                pageCityNum++;
                                GetfindAdress("1", addressProviceAdapter.getData().get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");

                            }
                        });
                        ppwindow_address_area_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                Log.d("onLoadMore", "+++");
                                if (pageAreaNum == dataAreaBean.getTotalPage()) {
                                    Toast.makeText(NewStoresActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    ppwindow_address_area_sf.finishLoadMore();
                                    return;
                                }
                                pageAreaNum++;
                                GetfindAdress("2", addressCityAdapter.getData().get(oldSeletedCityPosition).getId() + "", pageAreaNum + "", pageAreaSize + "");
                            }
                        });
                        addressPpWindow.setBackGroundLevel(0.5f);
                        addressPpWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);

                    }

                    break;
                case R.id.new_stores_pic_btn:
                    if (commonPicWindow != null) {
                        commonPicWindow.setBackGroundLevel(0.5f);
                        commonPicWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(this);
                        ppwindow_album_btn.setOnClickListener(this);
                        commonPicWindow.setBackGroundLevel(0.5f);
                        commonPicWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // Shows the picker built in initTimePicker1; the chosen date replaces the label.
                case R.id.new_stores_date_btn:
                    pvTime1.show();
                    break;
                // Category sheet; its list was already requested when the popup was built.
                case R.id.new_stores_classify_btn:
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_classify_new_stores_cancel.setOnClickListener(this);
                        ppwindow_classify_new_stores_submit.setOnClickListener(this);
                        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.item_ppwindow_new_stores_rl:
                                        new_stores_classify_content.setText(ppwindowNewStoresAdapter.getData().get(position).getName()
                                                + "");
                                        classifyPosition = position;
                                        commonPopupWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(newStoresMain, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_classify_new_stores_cancel:
                    commonPopupWindow.dismiss();
                    break;
                case R.id.ppwindow_classify_new_stores_submit:
                    commonPopupWindow.dismiss();
                    break;
                case R.id.title_back_btn:
                    finish();
                    break;

                // The camera and album buttons close the source sheet first, then start the photo
                // screen with request codes 101 and 103, which onActivityResult uses to read the
                // reply.
                case R.id.ppwindow_photograph_btn:
                    if (commonPicWindow.isShowing()) {
                        commonPicWindow.dismiss();
                    }
                    startActForResult(1, 101);
                    break;
                case R.id.ppwindow_album_btn:
                    if (commonPicWindow.isShowing()) {
                        commonPicWindow.dismiss();
                    }
                    startActForResult(3, 103);
                    break;

                // Checks run in a fixed order and stop at the first failure with its own toast, so
                // only one message appears per tap.
                case R.id.new_stores_btn:
                    if (TextUtils.isEmpty(new_stores_name_et.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请输入店铺名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(new_stores_classify_content.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请选择主营类目", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The business area counts as set only when the label is exactly "已添加".
                    if (!new_stores_address_content.getText().toString().equals("已添加")) {
                        Toast.makeText(NewStoresActivity.this, "请选择经营区域", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(new_stores_code_et.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请输入信用代码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(new_stores_businesslicense_name_et.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请输入营业执照名称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(new_stores_registration_address_et.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请输入注册地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The date counts as unset while the label still reads "请选择".
                    if (new_stores_date_content.getText().toString().equals("请选择")) {
                        Toast.makeText(NewStoresActivity.this, "请选择营业有效时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The shop address counts as set only after an area tap has stored its id
                    // through handler code 118.
                    if (TextUtils.isEmpty(detailAddressId)) {
                        Toast.makeText(NewStoresActivity.this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(new_stores_detail_address_et.getText().toString())) {
                        Toast.makeText(NewStoresActivity.this, "请输入详情店铺地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(picPath)) {
                        Toast.makeText(NewStoresActivity.this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // The server name check comes before the store post, and its failure message
                    // is shown instead of posting.
                    GetCheckName();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Loads the main categories into the category list; failures only show the error message.
     */
    private void GetFindGoodsCategorySonById() {
        HttpSubscribe.GetFindGoodsCategorySonById(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The category list is replaced with the returned data.
                        MainCategoryBean dataBean = new Gson().fromJson(result, MainCategoryBean.class);
                        ppwindowNewStoresAdapter.setNewData(dataBean.getData());
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(NewStoresActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Fetches one page of regions. The type selects the level ("0" provinces, "1" cities, "2"
     * areas), pid is the parent id ("0" for provinces), and all paging values are sent as strings.
     */
    private void GetfindAdress(String type, String pid, final String pageNum, String pageSize) {
        // The final copy lets the callback know which list the response belongs to.
        final String deep = type;
        HttpSubscribe.GetFindRegion(type, pid, pageNum, pageSize,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        AddressBean dataBean = new Gson().fromJson(result, AddressBean.class);

                        if (deep.equals("0")) {
                            dataProvinceBean = dataBean.getData();
                            // Page 1 replaces a list; later pages append and end the load-more
                            // spinner.
                            if (Integer.parseInt(pageNum) == 1) {
                                mProvinceData = dataBean.getData().getRows();
                                // Requires the first page to hold a row at
                                // oldSeletedProvincePosition, because that row is marked checked
                                // and its cities are requested next.
                                mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                                addressProviceAdapter.setNewData(mProvinceData);
                                // The chained city request uses the current pageCityNum, which is
                                // 1 unless city paging has advanced.
                                GetfindAdress("1", mProvinceData.get(oldSeletedProvincePosition).getId() + "", pageCityNum + "", pageCitySize + "");
                            } else {
                                addressProviceAdapter.addData(dataBean.getData().getRows());
                                ppwindow_address_province_sf.finishLoadMore();
                            }

                        } else if (deep.equals("1")) {
                            // City metadata is kept only from page 1, and the load-more listener
                            // compares against it.
                            if (Integer.parseInt(pageNum) == 1) {
                                dataCityBean = dataBean.getData();
                                mCityData = dataBean.getData().getRows();
                                addressCityAdapter.setNewData(mCityData);
                            } else {
                                addressCityAdapter.addData(dataBean.getData().getRows());
                                ppwindow_address_city_sf.finishLoadMore();
                            }

                        } else if (deep.equals("2")) {
                            if (Integer.parseInt(pageNum) == 1) {
                                dataAreaBean = dataBean.getData();
                                mAreaData = dataBean.getData().getRows();
                                addressAreaAdapter.setNewData(mAreaData);
                            } else {
                                addressAreaAdapter.addData(dataBean.getData().getRows());
                                ppwindow_address_area_sf.finishLoadMore();
                            }
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(NewStoresActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Builds a raw map of string values for the store request. businessAreaType is added only for
     * isKilometre 1 or 0, so it is omitted when no scope result arrived.
     */
    private void PostAddStore() {
        final Map map = new HashMap();
        if (isKilometre == 1) {
            map.put("businessAreaType", "1");
        } else if (isKilometre == 0) {
            map.put("businessAreaType", "0");
        }
        // Unset coordinates are sent as "0.0".
        map.put("latitude",latitude+"");
        map.put("longitude",longitude+"");
        map.put("businessAreaValue", addressId);
        map.put("name", new_stores_name_et.getText().toString());
        map.put("storeBusinessLicense", new_stores_businesslicense_name_et.getText().toString());
        // The category id is looked up by the remembered index, so the category list must still
        // hold that row.
        map.put("storeClassId", ppwindowNewStoresAdapter.getData().get(classifyPosition).getId() + "");
        map.put("storeLicense", picPath);
        map.put("storeRegistration", new_stores_code_et.getText().toString());
        map.put("registeredAddress", new_stores_registration_address_et.getText().toString());
        map.put("deadlineDate", new_stores_date_content.getText().toString());
        map.put("storeAddress", new_stores_detail_address_et.getText().toString());
        map.put("areaId", detailAddressId);
        // Present only when the activity was started with a failStoreId, so the same request
        // either creates a store or sends it again under that id.
        if (!TextUtils.isEmpty(failStoreId))
            map.put("id", failStoreId);

        HttpSubscribe.PostAddStore(
                map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // After success the form closes and ExamineActivity opens in its place.
                        finish();
                        startActivity(new Intent(NewStoresActivity.this, ExamineActivity.class));
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(NewStoresActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Server name check for the entered store name; success leads straight to PostAddStore,
     * failure shows the server's message.
     */
    private void GetCheckName() {
        HttpSubscribe.getCheckStore(
                new_stores_name_et.getText().toString(),
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        PostAddStore();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(NewStoresActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Loads the radius options; failures are ignored, so the list stays as it was.
     */
    private void RadiusOfBusiness() {
        HttpSubscribe.RadiusOfBusiness(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // A Gson built with IntTypeAdapter for both int and Integer fields parses
                        // the radius response.
                        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                                .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                        RadiusOfBusinessBean dataBean = gson.fromJson(result, RadiusOfBusinessBean.class);
                        // A missing body, missing list or empty list leaves the current options
                        // unchanged.
                        if (dataBean != null) {
                            if (dataBean.getData() != null) {
                                if (dataBean.getData().size() > 0) {
                                    kilometreData = dataBean.getData();
                                    kilometreAdapter.setNewData(kilometreData);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                    }
                })
        );
    }
}
