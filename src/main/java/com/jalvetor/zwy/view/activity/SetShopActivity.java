/*
 * Runs a four-step shop-opening flow as pages of a ViewPager, in the order basic data,
 * authentication data, corporate data and data audit. Each page fragment asks the activity to move
 * forward through a callback. The page-change listener then redraws the step indicator and copies
 * the values entered on pages 0 and 1 into activity fields, which the public getters expose.
 * Intent extras read during init supply the arguments for the first and last pages and decide
 * whether the flow opens directly on the audit page. Back navigation steps one page backward,
 * except on the first and last pages, where it closes the activity.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.SetShopAuthenticationDataFragment;
import com.jalvetor.zwy.view.fragment.SetShopBasicDataFragment;
import com.jalvetor.zwy.view.fragment.SetShopCorporateDataFragment;
import com.jalvetor.zwy.view.fragment.SetShopDataAuditFragment;
import com.jalvetor.zwy.weiget.NoScrollHorizontalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店
 */
public class SetShopActivity extends BaseActivity {

    /**
     * Holds the four fragments in the order basic, authentication, corporate, audit; positions 0
     * to 3 used throughout this class refer to that order.
     */
    private NoScrollHorizontalViewPager set_shop_viewpager;
    private SetShopDataAuditFragment dataAuditFragment;//资料审核
    private SetShopCorporateDataFragment corporateDataFragment;//法人资料
    private SetShopAuthenticationDataFragment authenticationDataFragment;//认证资料
    private SetShopBasicDataFragment basicDataFragment;//基础资料
    //添加viewpager页面
    private List<Fragment> mFragment = new ArrayList<Fragment>();
    //标题
    private TextView titleName;
    //返回按钮
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    //进度条
    private TextView set_shop_line1, set_shop_tv2, set_shop_tv22, set_shop_line2, set_shop_line5,
            set_shop_tv3, set_shop_tv33, set_shop_line3, set_shop_tv1, set_shop_tv11, set_shop_line4;
    /**
     * Last position reported by onPageSelected, read by the back button and onBackPressed to
     * choose between stepping back and finishing. It is not changed when initViewPager jumps to
     * page 3, because no listener is attached at that point; index 0 and index 3 are handled
     * alike.
     */
    private int currentPageIndex = 0;
    //经纬度
    private double latitude, longitude;
    //营业执照
    private String businesslicense;
    //图片路径
    private String picPath;
    //营业执照号码
    private String creditcode;
    //注册地址
    private String registeredaddress;
    //营业期限
    private String date;
    /**
     * Starts as an empty string, like most basic-page values below, so those getters return ""
     * rather than null until page 1 is first selected.
     */
    private String addressContent = "";

    /**
     * Returns the primitive boxed as a Double, which is 0.0 until page 1 has been selected at
     * least once.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public String getDate() {
        return date;
    }

    /**
     * type and areaId have no initial value and stay null until page 1 is selected.
     */
    private String type;
    private String addressShopContent = "";
    private String classifyName = "";
    private String constacts = "";
    private String detailAddressContent = "";
    private String detailInvitationCode = "";
    private String phone = "";
    private String shopName = "";
    private String vifty = "";
    private String areaId;
    private String failContent = "";
    private String failStoreId = "";
    private String InvitationCode = "";

    /**
     * Value of the StoreType extra, or -1 when it is absent; any other value makes initViewPager
     * open on the audit page, and the value is passed to that page.
     */
    private int StoreType;


    public String getType() {

        return type;
    }


    public String getAddressShopContent() {

        return addressShopContent;
    }


    public String getClassifyName() {

        return classifyName;
    }


    public String getConstacts() {

        return constacts;
    }


    public String getAreaId() {
        return areaId;
    }

    public String getDetailAddressContent() {
        return detailAddressContent;
    }


    public String getPhone() {
        return phone;
    }


    public String getShopName() {
        return shopName;
    }


    public String getVifty() {
        return vifty;
    }


    /**
     * picPath, creditcode, businesslicense, registeredaddress and date stay null until page 2 is
     * first selected.
     */
    public String getPicPath() {
        return picPath;
    }


    public String getCreditcode() {
        return creditcode;
    }


    public String getBusinesslicense() {
        return businesslicense;
    }


    public String getRegisteredaddress() {
        return registeredaddress;
    }


    public String getDetailInvitationCode() {
        return detailInvitationCode;
    }

    //传递店铺id(为空时返回"")
    public String getFailStoreId() {
        // Both a missing extra (null) and an empty string map to "", so callers never receive
        // null.
        if (!TextUtils.isEmpty(failStoreId)) {
            return failStoreId;
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init binds the pager and reads the extras that initViewPager needs for
        // its tag lookups and fragment arguments, and initLsn needs the fragments that
        // initViewPager assigns.
        setContentView(R.layout.activity_set_shop);
        init();
        initViewPager();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        set_shop_viewpager = (NoScrollHorizontalViewPager) findViewById(R.id.set_shop_viewpager);
        set_shop_line1 = (TextView) findViewById(R.id.set_shop_line1);
        set_shop_tv2 = (TextView) findViewById(R.id.set_shop_tv2);
        set_shop_tv22 = (TextView) findViewById(R.id.set_shop_tv22);
        set_shop_line2 = (TextView) findViewById(R.id.set_shop_line2);
        set_shop_line5 = (TextView) findViewById(R.id.set_shop_line5);
        set_shop_tv3 = (TextView) findViewById(R.id.set_shop_tv3);
        set_shop_tv33 = (TextView) findViewById(R.id.set_shop_tv33);
        set_shop_line3 = (TextView) findViewById(R.id.set_shop_line3);
        set_shop_tv1 = (TextView) findViewById(R.id.set_shop_tv1);
        set_shop_tv11 = (TextView) findViewById(R.id.set_shop_tv11);
        set_shop_line4 = (TextView) findViewById(R.id.set_shop_line4);
        titleName.setText("我要开店");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        // A missing int extra gives -1, while a missing string extra sets the field to null,
        // replacing failContent's initial "".
        StoreType = getIntent().getIntExtra("StoreType", -1);
        failContent = getIntent().getStringExtra("failContent");
        failStoreId = getIntent().getStringExtra("failStoreId");
        InvitationCode = getIntent().getStringExtra("InvitationCode");
    }


    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // After recreation the FragmentManager already holds the pager's fragments. Looking them
        // up by tag reuses those instances, so the listeners set in initLsn reach the fragments
        // actually shown. A new fragment is created only when the lookup finds nothing or finds a
        // fragment of another type.
        Fragment restored = findPagerFragment(1);
        authenticationDataFragment = restored instanceof SetShopAuthenticationDataFragment
                ? (SetShopAuthenticationDataFragment) restored : new SetShopAuthenticationDataFragment();
        restored = findPagerFragment(0);
        basicDataFragment = restored instanceof SetShopBasicDataFragment
                ? (SetShopBasicDataFragment) restored : SetShopBasicDataFragment.newInstance(InvitationCode);
        restored = findPagerFragment(2);
        corporateDataFragment = restored instanceof SetShopCorporateDataFragment
                ? (SetShopCorporateDataFragment) restored : new SetShopCorporateDataFragment();
        restored = findPagerFragment(3);
        dataAuditFragment = restored instanceof SetShopDataAuditFragment
                ? (SetShopDataAuditFragment) restored : SetShopDataAuditFragment.newInstance(StoreType, failContent);
        //添加到对应的集合数组
        mFragment.add(basicDataFragment);
        // The add order must match the positions used by findPagerFragment, setprogress and the
        // navigation callbacks.
        mFragment.add(authenticationDataFragment);
        mFragment.add(corporateDataFragment);
        mFragment.add(dataAuditFragment);
        ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager());
        // The list is complete before the adapter is set, so the pager sees all four pages from
        // the start.
        set_shop_viewpager.setAdapter(adapter);
        //保留其余3个页面不被销毁
        set_shop_viewpager.setOffscreenPageLimit(3);
        // The indicator is set by hand here because the page-change listener is only attached
        // later, in initLsn; the jump to page 3 is not animated.
        if (StoreType != -1) {
            set_shop_viewpager.setCurrentItem(3, false);
            setprogress(3);
        }
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives its fragments, "android:switcher:<pager
     * id>:<item id>". The item id equals the position because ContentPagerAdapter keeps the
     * default getItemId, so for a pager with id 42, position 1 gives "android:switcher:42:1".
     * Returns null when no such fragment is attached.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + set_shop_viewpager.getId() + ":" + position);
    }

    @Override
    protected void init() {
        findById();
    }

    /**
     * Serves fragments from mFragment by index; the list is filled before the adapter is created
     * and is not changed afterwards, so getCount stays at 4.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }
    }

    /**
     * 设置进度条
     */
    private void setprogress(int position) {
        // Positions 1, 2 and 3 switch on a growing set of indicator views, while 0 or any other
        // value switches all of them off. For position 2, line1, tv2, tv22, line2, line5, tv3 and
        // tv33 get the main shape or the highlight color, while line3, tv1, tv11 and line4 keep
        // the ee shape or the other color.
        if (position == 1) {
            set_shop_line1.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv2.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv22.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line2.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_line5.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv3.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv33.setTextColor(Color.parseColor("#999999"));
            set_shop_line3.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv1.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv11.setTextColor(Color.parseColor("#999999"));
            set_shop_line4.setBackgroundResource(R.drawable.bg_shape_ee_25);
        } else if (position == 2) {
            set_shop_line1.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv2.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv22.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line2.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_line5.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv3.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv33.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line3.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv1.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv11.setTextColor(Color.parseColor("#999999"));
            set_shop_line4.setBackgroundResource(R.drawable.bg_shape_ee_25);
        } else if (position == 3) {
            set_shop_line1.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv2.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv22.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line2.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_line5.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv3.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv33.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line3.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv1.setBackgroundResource(R.drawable.bg_shape_25_all_main);
            set_shop_tv11.setTextColor(Color.parseColor("#FF7700"));
            set_shop_line4.setBackgroundResource(R.drawable.bg_shape_25_all_main);
        } else {
            set_shop_line1.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv2.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv22.setTextColor(Color.parseColor("#999999"));
            set_shop_line2.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_line5.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv3.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv33.setTextColor(Color.parseColor("#999999"));
            set_shop_line3.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv1.setBackgroundResource(R.drawable.bg_shape_ee_25);
            set_shop_tv11.setTextColor(Color.parseColor("#999999"));
            set_shop_line4.setBackgroundResource(R.drawable.bg_shape_ee_25);
        }
    }

    @Override
    protected void initLsn() {
        // Restarting from the audit page returns to page 0 and resets the indicator to its empty
        // state.
        dataAuditFragment.setOnBackAgainLsn(new SetShopDataAuditFragment.backAgainLsn() {
            @Override
            public void onBackAgainLsn() {
                set_shop_viewpager.setCurrentItem(0);
                setprogress(0);

            }
        });
        titleBackBtn.setOnClickListener(new SetShopOnClickLsn());
        // Each page's next callback moves exactly one step forward, and onPageSelected then copies
        // that page's data and redraws the indicator.
        basicDataFragment.setOnNextPageLsn(new SetShopBasicDataFragment.OnNextPageLsn() {
            @Override
            public void onNextPageLinstener() {
                set_shop_viewpager.setCurrentItem(1);
            }
        });
        authenticationDataFragment.setOnNextPageLsn(new SetShopAuthenticationDataFragment.OnNextPageLsn() {
            @Override
            public void onNextPageLinstener() {
                set_shop_viewpager.setCurrentItem(2);
            }
        });

        corporateDataFragment.setOnNextPageLsn(new SetShopCorporateDataFragment.OnNextPageLsn() {
            @Override
            public void onNextPageLinstener() {
                set_shop_viewpager.setCurrentItem(3);
            }
        });
        set_shop_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every page change, including back steps, so the indicator always
                // follows the page shown.
                setprogress(position);
                currentPageIndex = position;
                //获得各个页面存储的值
                if (position == 1) {
                    // Values are copied each time page 1 is selected, whether the user moves
                    // forward from 0 or back from 2. Edits made on page 0 are therefore captured
                    // whenever the user leaves it for page 1. For example, 0 → 1 copies shop name,
                    // phone and coordinates, and 1 → 2 then copies the authentication values.
                    if (null != basicDataFragment) {
                        addressContent = basicDataFragment.getAddressContent();
                        addressShopContent = basicDataFragment.getAddressShopContent();
                        classifyName = basicDataFragment.getClassifyName();
                        constacts = basicDataFragment.getConstacts();
                        detailInvitationCode = basicDataFragment.getInvitationCode();
                        detailAddressContent = basicDataFragment.getDetailAddressContent();

                        phone = basicDataFragment.getPhone();
                        latitude = basicDataFragment.getDetailLatitude();
                        longitude = basicDataFragment.getDetailLongitude();
                        shopName = basicDataFragment.getShopName();
                        vifty = basicDataFragment.getVifty();
                        areaId = basicDataFragment.getAreaId();
                        type = basicDataFragment.getType();
                    }
                } else if (position == 2) {
                    // Authentication values are taken only on arrival at page 2, so they reflect
                    // page 1 as it was then; going back never clears any value already copied.
                    if (null!= authenticationDataFragment) {
                        businesslicense = authenticationDataFragment.getBusinesslicense();
                        picPath = authenticationDataFragment.getPicPath();
                        creditcode = authenticationDataFragment.getCreditcode();
                        registeredaddress = authenticationDataFragment.getRegisteredaddress();
                        date = authenticationDataFragment.getDate();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    class SetShopOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Applies the same rule as onBackPressed: pages 0 and 3 close the activity, pages 1
            // and 2 go back one page, and any other index does nothing.
            if (view.getId() == R.id.title_back_btn) {
                if (currentPageIndex == 0 || currentPageIndex == 3) {
                    finish();
                } else if (currentPageIndex == 1) {
                    set_shop_viewpager.setCurrentItem(0);
                } else if (currentPageIndex == 2) {
                    set_shop_viewpager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * Forwards to the audit fragment, which is only assigned once onCreate has run initViewPager.
     */
    public void setTypePage() {
        dataAuditFragment.setType();
    }

    @Override
    public void onBackPressed() {
        // Pages 0 and 3 close the activity without going back through the earlier steps; pages 1
        // and 2 move back one page, which also redraws the indicator through onPageSelected.
        if (currentPageIndex == 0 || currentPageIndex == 3) {
            finish();
        } else if (currentPageIndex == 1) {
            set_shop_viewpager.setCurrentItem(0);
        } else if (currentPageIndex == 2) {
            set_shop_viewpager.setCurrentItem(1);
        }
    }
}
