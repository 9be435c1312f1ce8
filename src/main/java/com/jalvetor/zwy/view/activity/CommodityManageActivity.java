/*
 * Hosts two tabs over a ViewPager, one fragment per tab, and a title-bar action that opens
 * ReleaseGoodsActivity with the current tab index as the "type" extra. After the tabs are laid
 * out, reflection reaches the TabLayout's internal tab container so that every tab gets an equal
 * width and fixed side margins. The page-change listener and the click handler both write type,
 * and the click handler sets it from the pager's current item just before using it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.CommodityManageFenXiaoFragment;
import com.jalvetor.zwy.view.fragment.CommodityManageFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommodityManageActivity extends WorkActivity {
    private TextView titleName,titleBack,titleBg,titleMore;
    private RelativeLayout titleBackBtn;
    private TabLayout commodity_manage_tablayout;
    private ViewPager commodity_manage_viewpager;

    /**
     * mTitle and mFragment run in parallel: index i gives tab i's title and fragment, so entries
     * must be added to both in the same order.
     */
    private List<String> mTitle=new ArrayList<>();
    private List<Fragment> mFragment=new ArrayList<>();

    /**
     * "0" stands for the first tab and "1" for the second, matching the pager positions.
     */
    private String type="0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commodity_manage);
        init();
        initLsn();
    }
    private void findById(){
        titleName=(TextView)findViewById(R.id.title_name);
        titleBack=(TextView)findViewById(R.id.title_back);
        titleBackBtn=(RelativeLayout)findViewById(R.id.title_back_btn);
        titleBg=(TextView)findViewById(R.id.title_bg);
        titleMore=(TextView)findViewById(R.id.title_more);
        commodity_manage_tablayout=(TabLayout) findViewById(R.id.commodity_manage_tablayout);
        commodity_manage_viewpager=(ViewPager) findViewById(R.id.commodity_manage_viewpager);


        titleName.setText("商品管理");
        titleMore.setText("发布商品");
        titleMore.setTextSize(14);
        titleMore.setTextColor(Color.WHITE);
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }
    @Override
    protected void init() {
        findById();
        initViewPager();
    }

    private void initViewPager(){
        mTitle.add("自营商品");
        mTitle.add("分销商品");
        mFragment.add(CommodityManageFragment.newInstance(0));
        // The fragments are built with indices 0 and 1, matching their tab positions.
        mFragment.add(CommodityManageFenXiaoFragment.newInstance(1));
        // The adapter returns the fragments built above; the count comes from mFragment, so mTitle
        // must be at least as long for getPageTitle.
        commodity_manage_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // Creates one tab per page, titled by getPageTitle.
        commodity_manage_tablayout.setupWithViewPager(commodity_manage_viewpager);
        // Posted so it runs after the TabLayout has created its tab views; before that, the
        // container has no children to adjust.
        commodity_manage_tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(commodity_manage_tablayout,30,30);
            }
        });
    }

    /**
     * 通过反射设置TabLayout各标签的左右边距，单位是dp
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Looks up the private field by name on the runtime class of tabs; if it is missing,
            // the exception is only printed.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to px with the system display metrics; for example, 30 dp at density 3.0
        // gives 90 px, and the cast truncates any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set the spacing between tabs.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the width left after the
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new CommodityManageOnClickLsn());
        titleMore.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave type unchanged.
                if (position==0){
                    type="0";
                }else if (position==1){
                    type="1";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class CommodityManageOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    // Re-reading the current item here makes type match the visible tab even if no
                    // page-change event has fired.
                    type=String.valueOf(commodity_manage_viewpager.getCurrentItem());
                    startActivity(new Intent(CommodityManageActivity.this,ReleaseGoodsActivity.class)
                            .putExtra("type",type)
                            .putExtra("typename",""));
                    break;
            }
        }
    }
}
