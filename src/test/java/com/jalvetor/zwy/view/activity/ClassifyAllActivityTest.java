/*
 * One Robolectric test walks the category screens. It opens a store and releases goods in two
 * specifications, then checks the rows of ClassifyAllActivity. Tapping a main category opens
 * ClassifyDetailActivity, where the test checks the sub-categories and recommended goods. Tapping
 * one of those goods opens its page in WebViewActivity. Row and text lookups come from
 * ReceivingAddressActivityTest.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyAllActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void aCategoryShowsItsSubCategoriesAndGoodsThatOpenTheirPage() throws Exception {
        int store = openedStore("13800001601", "一六零一小店");
        String goods = released(store, "抽纸", new String[]{"白色", "12.5", "10"}, new String[]{"灰色", "9.9", "10"});
        // The screen is built with a titleName and an empty id extra.
        ClassifyAllActivity all = Robolectric.buildActivity(ClassifyAllActivity.class,
                new Intent().putExtra("titleName", "全部分类").putExtra("id", "")).setup().get();
        View root = all.getWindow().getDecorView();
        // Each main category heads a full row, its sub-categories under it.
        assertEquals("食品饮料", text(row(root, R.id.classify_all_rv, 0), R.id.tv_title));
        // Row 2 is a sub-category row, read through tv_name rather than tv_title.
        assertEquals("酒水饮料", text(row(root, R.id.classify_all_rv, 2), R.id.tv_name));
        // Row 6 is the next main-category row.
        View daily = row(root, R.id.classify_all_rv, 6);
        assertEquals("日用百货", text(daily, R.id.tv_title));

        daily.findViewById(R.id.tv_title).performClick();
        ClassifyDetailActivity detail = next(all, ClassifyDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        assertEquals("日用百货", text(detail, R.id.title_name));
        assertEquals("厨房用品", text(row(page, R.id.classify_child_rv, 0), R.id.tv_name));
        assertEquals("清洁用品", text(row(page, R.id.classify_child_rv, 1), R.id.tv_name));
        // The recommended goods follow the full-width header, the newest first.
        View shown = row(page, R.id.classify_detail_rv, 1);
        View header = row(page, R.id.classify_detail_rv, 0);
        assertEquals(480, header.getWidth());
        // The first goods row begins exactly where the header row ends.
        assertEquals(header.getBottom(), shown.getTop());
        assertEquals("抽纸", text(shown, R.id.tv_name));
        // 9.90 is the lower of the two specification prices, 12.5 and 9.9, printed with two
        // decimals.
        assertEquals("¥9.90", text(shown, R.id.tv_price));
        assertEquals("一六零一小店 >", text(shown, R.id.tv_shopname));

        shown.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The goods page URL is relative and carries the new store id and goods id.
        assertEquals("/commodity?storeId=" + store + "&goodsId=" + goods + "&address=,,,,", opened.getStringExtra("url"));
    }
}
