/*
 * Hosts two pages in a ViewPager with a TabLayout: a CollectionFragment and a ConcernsFragment,
 * titled by the matching entries in mTitle. After the tabs are linked to the pager, a posted task
 * uses reflection to reach the TabLayout's internal tab strip and give every tab equal width with
 * fixed side margins. The page shown first comes from the intent extra "type" and defaults to the
 * first page. The header button closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.res.Resources;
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

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.CollectionFragment;
import com.jalvetor.zwy.view.fragment.ConcernsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CollectionConcernsActivity extends BaseActivity {

    private TabLayout collection_concerns_tablayout;
    private RelativeLayout collection_concerns_btn;

    private ViewPager collection_concerns_viewpager;
    /**
     * Tab titles, matched to mFragment by index, so both lists must be filled in the same order
     * and to the same length.
     */
    private List<String> mTitle=new ArrayList<>();
    private List<Fragment> mFragment=new ArrayList<>();

    private CollectionFragment collectionFragment;
    private ConcernsFragment concernsFragment;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_concerns);
        init();
        initViewPager();
        initLsn();

    }

    private void findById() {
        collection_concerns_tablayout = (TabLayout) findViewById(R.id.collection_concerns_tablayout);
        collection_concerns_btn = (RelativeLayout) findViewById(R.id.collection_concerns_btn);
        collection_concerns_viewpager = (ViewPager) findViewById(R.id.collection_concerns_viewpager);

    }

    private void initViewPager() {

        mTitle.add("商品");
        mTitle.add("店铺");


        collectionFragment=new CollectionFragment();
        concernsFragment=new ConcernsFragment();
        mFragment.add(collectionFragment);
        mFragment.add(concernsFragment);





        // The adapter reads the live lists, so its page count is mFragment.size() and getPageTitle
        // uses the same index into mTitle.
        collection_concerns_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

        // Creates one tab per page from getPageTitle, replacing any tabs already in the layout.
        collection_concerns_tablayout.setupWithViewPager(collection_concerns_viewpager);

        // Posted so it runs after the current pass, once setupWithViewPager has created the tab
        // views that setIndicator resizes.
        collection_concerns_tablayout.post(new Runnable() {
            @Override
            public void run() {

                setIndicator(collection_concerns_tablayout, 60, 60);
            }
        });

        // Index 0 is the first fragment and 1 the second; the smooth-scroll flag animates the move
        // away from page 0.
        collection_concerns_viewpager.setCurrentItem(getIntent().getExtras().getInt("type", 0), true);

    }

    /**
     * 修改指示点长度
     *
     * @param tabs            TabLayout Object
     * @param leftDip         单位为dip
     * @param rightDip        单位为dip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {

        // Reflection reads the private field "slidingTabIndicator" on the runtime TabLayout class;
        // its value is the LinearLayout whose children are the tab views.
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

        // Converts dip to pixels with the system display metrics and truncates to int; at density
        // 2.0, 60 dip gives 120 px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs, and the left and right
            // margins then narrow each tab's view inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    @Override
    protected void init() {
        findById();

    }

    @Override
    protected void initLsn() {
        collection_concerns_btn.setOnClickListener(new CollcetionConcernsOnClickLsn());

    }

    /**
     * Bound only to the header button, whose id is the single case.
     */
    class CollcetionConcernsOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.collection_concerns_btn:
                CollectionConcernsActivity.this.finish();
                    break;

            }


        }
    }

}
