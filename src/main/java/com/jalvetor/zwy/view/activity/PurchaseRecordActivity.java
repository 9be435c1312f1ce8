/*
 * Builds a five-tab pager of purchase records. Each title in mTitle gets a PurchaseRecordFragment
 * whose argument is that tab's index. All fragments are created up front in init, and the adapter
 * hands out those same instances. setupWithViewPager then names the tabs from getPageTitle.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.PurchaseRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货记录: my store's purchase orders, one PurchaseRecordFragment per order state it takes
 * (0 all, 1 waiting for a price, 2 unpaid, 3 waiting to be shipped, 4 shipped).
 */
public class PurchaseRecordActivity extends WorkActivity {
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private TabLayout purchase_record_tab;
    private ViewPager purchase_record_viewpager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        purchase_record_tab = (TabLayout) findViewById(R.id.purchase_record_tab);
        purchase_record_viewpager = (ViewPager) findViewById(R.id.purchase_record_viewpager);
        titleName.setText("进货记录");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // The order of these titles fixes each tab's index, and that index is the state passed to
        // the fragment, so moving a title changes which orders its tab shows.
        mTitle.add("全部");
        mTitle.add("待定价");
        mTitle.add("待付款");
        mTitle.add("待发货");
        mTitle.add("待收货");
        // One fragment per title keeps mFragment and mTitle the same size, which getCount and
        // getPageTitle both rely on.
        for (int i = 0; i < mTitle.size(); i++) {
            mFragment.add(PurchaseRecordFragment.newInstance(i));
        }
        purchase_record_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance made in init rather than building a new one per call.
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
        // Called after the adapter is set, so the tabs take their count and titles from it.
        purchase_record_tab.setupWithViewPager(purchase_record_viewpager);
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
