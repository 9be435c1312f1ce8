/*
 * Opens activities, a fragment, a list adapter and two file providers, and checks that each shows
 * its expected text. A single test does this in order: each activity from a class-to-title table,
 * the comment list, MsgFragment in a plain host, an adapter bound to a bean parsed from JSON, and
 * URIs from two FileProvider authorities.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ReleaseGoodsJinHuoAdapter;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;
import com.jalvetor.zwy.view.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The screens, list rows and file providers that nothing in the app starts yet open and show their titles. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
    @Test
    @SuppressWarnings("unchecked")
    public void openWithoutCrashing() {
        // Each row pairs an activity class with the text expected in its title_name view;
        // DistributorManagementActivity and SourceSupplyActivity expect the same title.
        Object[][] titles = {{CommentActivity.class, "评价"}, {DistributorManagementActivity.class, "分销商管理"},
                {DynamicsActivity.class, "我的动态"}, {OrderBenefitActivity.class, "订单收益"}, {ReleassSuccessActivity.class, "发布成功"},
                {SetupShopActivity.class, "我要开店"}, {SourceSupplyActivity.class, "分销商管理"}, {StaffManagementActivity.class, "员工管理"},
                {StoreManagementActivity.class, "管理店铺"}, {SupplyMarketActivity.class, "供货市场"}, {WorkOrderDetailActivity.class, "确认订单"}};
        for (Object[] t : titles) {
            // Casting an Object to the class type is the unchecked cast the method suppresses;
            // setup takes each screen through its lifecycle up to resume.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) t[0]).setup().get();
            assertEquals(t[1], ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        }
        RecyclerView comments = Robolectric.buildActivity(CommentActivity.class).setup().get().findViewById(R.id.comment_edit_rv);
        // Asking for row 3 requires the comment list to provide at least four rows.
        ReceivingAddressActivityTest.laidOut(comments, 3);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment right away, so its title view can be read on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        assertEquals("对话", ((TextView) host.findViewById(R.id.title_name)).getText());

        // Gson builds a bean with one attribute name and one value, and the adapter's first row
        // must show that name.
        FindGoodsAttributeBean.DataBean colour = new Gson().fromJson("{\"name\":\"颜色\",\"pmsGoodsAttributeValueVoList\":[{\"value\":\"红\"}]}", FindGoodsAttributeBean.DataBean.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ReleaseGoodsJinHuoAdapter(host, Arrays.asList(colour)));
        assertEquals("颜色", ReceivingAddressActivityTest.text(ReceivingAddressActivityTest.laidOut(list, 0), R.id.tv_name));

        Context app = RuntimeEnvironment.getApplication();
        File pic = new File(app.getExternalFilesDir("Pictures"), "a.jpg");
        // getUriForFile gives a content URI only for a declared authority whose configured paths
        // cover the file; the pictures and download segments come from that configuration.
        assertEquals("content://com.jalvetor.zwy.picprovider/pictures/a.jpg", FileProvider.getUriForFile(app, "com.jalvetor.zwy.picprovider", pic).toString());
        File apk = new File(app.getExternalFilesDir("Download"), "zwy.apk");
        assertEquals("content://com.jalvetor.zwy.updateapkprovider/download/zwy.apk", FileProvider.getUriForFile(app, "com.jalvetor.zwy.updateapkprovider", apk).toString());
    }
}
