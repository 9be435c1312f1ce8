/*
 * Displays two paged reward history lists, earnings and withdrawals, under a tab strip. onCreate
 * binds the views, builds the pager and then sets the back listener. initViewPager must run after
 * findById because it uses the tab layout and pager fields. The tabs take their labels from the
 * adapter's page titles. After layout, setIndicator gives the tab views equal widths with fixed
 * side margins.
 */
package com.jalvetor.zwy.view.activity;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.view.fragment.RecCashFragment;
import com.jalvetor.zwy.view.fragment.RecProfitFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RecAwardDetailedActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;

    private TabLayout rec_award_detail_tablayout;
    private ViewPager rec_award_detail_viewpager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.rec_award_detailed_activity);

        init();
        initViewPager();
        initLsn();
    }

    @Override
    protected void init() {
        findById();
    }

    /**
     * mTitle and mFragment are read at the same position, so entries must be added in matching
     * order and the two lists kept the same length.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private RecProfitFragment recProfitFragment;
    private RecCashFragment recCashFragment;
    private void initViewPager() {
        mTitle.add("收益记录");
        mTitle.add("提现记录");

        recProfitFragment = new RecProfitFragment();
        recCashFragment = new RecCashFragment();

        mFragment.add(recProfitFragment);
        mFragment.add(recCashFragment);

        // The adapter returns the instances already stored in mFragment and does not build new
        // ones per position.
        rec_award_detail_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // Links the tabs to the pager, so tab labels come from getPageTitle and selecting a tab
        // changes the page.
        rec_award_detail_tablayout.setupWithViewPager(rec_award_detail_viewpager);
        // Posted so it runs after the TabLayout has created its tab views; before that the strip
        // may have no children to adjust.
        rec_award_detail_tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(rec_award_detail_tablayout, 60, 60);
            }
        });
        rec_award_detail_viewpager.setCurrentItem(0);
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field by reflection to get the LinearLayout
     * that holds the tab views. Each tab then gets zero width with weight 1, so all tabs share the
     * strip width equally once margins are taken out.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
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

        // Converts dip to pixels with the system display metrics and truncates the result; at
        // density 3.0, 60 dip gives 180 px per side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // With padding cleared, only the margins set the spacing around each tab's content.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);

        rec_award_detail_tablayout = (TabLayout) findViewById(R.id.rec_award_detail_tablayout);
        rec_award_detail_viewpager = (ViewPager) findViewById(R.id.rec_award_detail_viewpager);

        titleName.setText("奖励金明细");
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundResource(R.color.zwy_main);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
