/*
 * Robolectric tests of HomeActivity against the local backend. One test checks that the mine tab
 * shows the user's name and order counters. Another checks that a refused location opens the
 * app-settings page once and not again after a stop/restart cycle. A third checks that a recreated
 * activity keeps exactly one visible fragment in home_content. `settingsOpened` drains the queue
 * of started activities, so each call counts only the launches since the previous call.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.view.fragment.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void theMineTabShowsMyNameAndMyOrdersCounts() throws Exception {
        // Four orders between the two phones; two are moved to SHIPPED and RECEIVED, and the other
        // two keep the state that the first counter shows as "2".
        OrderApi.Order[] mine = OrderActivityTest.orders("13800002021", "13800002022", 4);
        mine[2].state = OrderApi.SHIPPED;
        mine[3].state = OrderApi.RECEIVED;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_mine_btn).performClick();
        // The tab's fragment is found by its class-name tag; its view exists only once the
        // fragment has been created, so the test waits for it.
        Backend.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView() != null);
        View tab = home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();

        TextView pay = tab.findViewById(R.id.tv_dindang1);
        // The name is built from the last four digits of the second phone.
        Backend.waitFor(() -> "用户2022".equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));
        Backend.waitFor(() -> "2".equals(pay.getText().toString()));
        // The second counter is hidden rather than showing zero; the third and fourth each count
        // one order.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_dindang2).getVisibility());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_dindang3)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_dindang4)).getText().toString());
    }

    @Test
    public void aRefusedLocationOpensTheSettingsOnceNotAgainOnReturn() throws Exception {
        Backend.loginApp("13800002023", "pass2023");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The first setup opens the settings page once for the refused location.
        assertEquals(1, settingsOpened(controller.get()));
        // A full stop/restart cycle must not open the settings page again.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, settingsOpened(controller.get()));
    }

    @Test
    public void aRecreatedHomeShowsOneTab() throws Exception {
        Backend.loginApp("13800002024", "pass2024");
        // After recreate, only one fragment in home_content may be visible; the filter ignores
        // hidden fragments.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.home_content && !f.isHidden()).count());
    }

    /** How many times the app's settings page was opened since the last call. */
    private static int settingsOpened(HomeActivity home) {
        int count = 0;
        // getNextStartedActivity removes each intent it returns, so the loop ends when the queue
        // is empty and later calls see only newer launches.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                count++;
            }
        }
        return count;
    }
}
