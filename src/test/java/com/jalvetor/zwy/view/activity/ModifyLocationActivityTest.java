package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyLocationActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void setsMyLocationFromAnAddressOrWhereIAm() throws Exception {
        String token = Backend.loginApp("13800000404", "pass0404");
        ReceivingAddressActivityTest.save(token, "丙", "0");
        ModifyLocationActivity screen = Robolectric.buildActivity(ModifyLocationActivity.class,
                new Intent().putExtra("location", "旧位置")).setup().get();
        TextView current = screen.findViewById(R.id.tv_loction);
        assertEquals("旧位置", current.getText().toString());

        ReceivingAddressActivityTest.row(screen.getWindow().getDecorView(), R.id.rc_location, 0).performClick();
        assertEquals("丙路1号", current.getText().toString());
        assertEquals("深圳市", ShareUtils.getAddressString(screen, "city", ""));
        assertEquals("南山区", ShareUtils.getAddressString(screen, "ad", ""));
        assertEquals("22.5333", ShareUtils.getAddressString(screen, "latitude", ""));

        AMapLocationClient.setDeviceLocation(new AMapLocation(30.25, 120.13, "浙江省", "杭州市", "西湖区", "西湖文化广场"));
        screen.findViewById(R.id.tv_location).performClick();
        Backend.waitFor(() -> current.getText().toString().equals("西湖文化广场"));
        assertEquals("杭州市", ShareUtils.getAddressString(screen, "city", ""));
        assertEquals("120.13", ShareUtils.getAddressString(screen, "longitude", ""));

        screen.findViewById(R.id.rl_search).performClick();
        Intent toSearch = shadowOf(screen).peekNextStartedActivityForResult().intent;
        LocationAddtessActivity search = ReceivingAddressActivityTest.next(screen, LocationAddtessActivity.class);
        // Typing asks AMap's search, which can't be reached here; its answer is played as AMap gives one.
        ((EditText) search.findViewById(R.id.location_search_ed)).setText("西湖");
        PoiItem place = new PoiItem("B1", new LatLonPoint(30.26, 120.16), "西湖银泰", "延安路98号");
        place.setProvinceName("浙江省");
        place.setCityName("杭州市");
        place.setAdName("上城区");
        search.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 10, 1, new ArrayList<>(Collections.singletonList(place))), 1000);
        ReceivingAddressActivityTest.row(search.getWindow().getDecorView(), R.id.location_vague_rv, 0).performClick();
        assertTrue(search.isFinishing());
        assertEquals("上城区", ShareUtils.getAddressString(screen, "ad", ""));
        assertEquals("30.26", ShareUtils.getAddressString(screen, "latitude", ""));

        shadowOf(screen).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("西湖银泰", current.getText().toString());
    }
}
