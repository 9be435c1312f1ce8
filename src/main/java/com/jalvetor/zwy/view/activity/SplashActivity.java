/*
 * Shows four guide pages in a swipeable ViewPager, each page being one of the guide fragments
 * created in init. The adapter serves pages straight from mFragments, so the order of the add
 * calls is the page order and the list size is the page count; the screen sets no listeners.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.GuideFourFragment;
import com.jalvetor.zwy.view.fragment.GuideOneFragment;
import com.jalvetor.zwy.view.fragment.GuideThreeFragment;
import com.jalvetor.zwy.view.fragment.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {


    private ViewPager splash_viewpager;
    /**
     * Filled once in init; getItem returns these same instances by position, 0 to 3.
     */
    private List<Fragment> mFragments = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }
    @Override
    protected void init() {
        splash_viewpager= (ViewPager) findViewById(R.id.splash_viewpager);
        mFragments.add(new GuideOneFragment());
        mFragments.add(new GuideTwoFragment());
        mFragments.add(new GuideThreeFragment());
        mFragments.add(new GuideFourFragment());
        splash_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {

                return mFragments.size();
            }
        });
    }


    @Override
    protected void initLsn() {

    }
}
