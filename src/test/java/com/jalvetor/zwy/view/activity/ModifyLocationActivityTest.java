/*
 * Robolectric tests of ModifyLocationActivity. The screen starts with the location passed in the
 * "location" extra. Picking a saved delivery address shows its street and writes its city,
 * district and latitude into the address preferences. Tapping tv_location uses the position
 * AMapLocationClient reports. The second test checks that a failed locate can be retried.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyLocationActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void setsMyLocationFromADeliveryAddressOrWhereIAm() throws Exception {
        String token = Backend.loginApp("13800000404", "pass0404");
        // Saves one delivery address, which becomes row 0 of rc_location and reads "丙路1号" in 深圳市,
        // 南山区.
        ReceivingAddressActivityTest.save(token, "丙", "0");
        ModifyLocationActivity screen = Robolectric.buildActivity(ModifyLocationActivity.class,
                new Intent().putExtra("location", "旧位置")).setup().get();
        TextView current = screen.findViewById(R.id.tv_loction);
        assertEquals("旧位置", current.getText().toString());

        ReceivingAddressActivityTest.row(screen.getWindow().getDecorView(), R.id.rc_location, 0).performClick();
        assertEquals("丙路1号", current.getText().toString());
        assertEquals("深圳市", ShareUtils.getAddressString(screen, "city", ""));
        assertEquals("南山区", ShareUtils.getAddressString(screen, "ad", ""));
        // Coordinates are stored as strings in the address preferences.
        assertEquals("22.5333", ShareUtils.getAddressString(screen, "latitude", ""));

        // Sets the position the location client reports; locating completes asynchronously, hence
        // the wait.
        AMapLocationClient.setDeviceLocation(new AMapLocation(30.25, 120.13, "浙江省", "杭州市", "西湖区", "西湖文化广场"));
        screen.findViewById(R.id.tv_location).performClick();
        Backend.waitFor(() -> current.getText().toString().equals("西湖文化广场"));
        assertEquals("杭州市", ShareUtils.getAddressString(screen, "city", ""));
        assertEquals("120.13", ShareUtils.getAddressString(screen, "longitude", ""));
    }

    @Test
    public void aFailedLocatingCanBeTriedAgain() throws Exception {
        Backend.loginApp("13800000406", "pass0406");
        ModifyLocationActivity screen = Robolectric.buildActivity(ModifyLocationActivity.class,
                new Intent().putExtra("location", "旧位置")).setup().get();
        // With no position, the first locate fails; idling the main looper lets it finish before
        // the retry.
        AMapLocationClient.setDeviceLocation(null);
        screen.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AMapLocationClient.setDeviceLocation(new AMapLocation(30.25, 120.13, "浙江省", "杭州市", "西湖区", "西湖文化广场"));
        // The retry must still work after the failure and replace the text in tv_loction.
        screen.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("西湖文化广场", ((TextView) screen.findViewById(R.id.tv_loction)).getText().toString());
    }
}
