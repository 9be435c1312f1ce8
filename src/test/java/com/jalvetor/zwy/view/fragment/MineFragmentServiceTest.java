/*
 * Opens the mine tab for a logged-in user and checks its two service entries: the customer-service
 * button starts a rong conversation intent, and help starts WebViewActivity, which loads the help
 * page with the login token appended.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentServiceTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void theServiceEntryChatsWithTheServiceAccountAndHelpOpensItsPage() throws Exception {
        String token = Backend.loginApp("13800004021", "pass4021");
        HomeActivity home = MallFragmentScanTest.home();
        home.findViewById(R.id.home_mine_btn).performClick();
        // Runs the tab switch's pending main-looper work so the mine fragment is added before it
        // is looked up by tag.
        shadowOf(home.getMainLooper()).idle();
        View mine = home.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView();

        mine.findViewById(R.id.mine_customer_service_btn).performClick();
        assertEquals("rong://com.jalvetor.zwy/conversation/private?targetId=63&title=%E5%AE%A2%E6%9C%8D",
                shadowOf(home).getNextStartedActivity().getDataString());
        mine.findViewById(R.id.mine_help_btn).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        // The token from the login above is appended to the page's address.
        assertEquals("http://h5.shop.example/#/helpcenter&token=" + token,
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
