/*
 * Checks where the launcher screen leads after its delay. It opens the guide on the very first
 * start and log-in after that. It goes home when a saved token refreshes, to log-in when the token
 * does not refresh, and nowhere if the screen is gone before the delay ends. start() builds the
 * screen and advances the paused main looper by three seconds so the delayed navigation runs.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Looper;

import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Starts the launcher, lets its delay pass and names the screen it opened. */
    private static String start() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Three seconds of main-looper time run any step posted with a delay within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideAndTheNextOneTheLogIn() {
        assertEquals(SplashActivity.class.getName(), start());
        // The second start sees what the first one saved and goes to log-in instead of the guide.
        assertEquals(LoginActivity.class.getName(), start());
    }

    @Test
    public void leavingDuringTheWelcomeOpensNoOtherScreen() {
        // The screen is paused, stopped and destroyed before any looper time passes.
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSavedTokenIsRefreshedAndLeadsHome() throws Exception {
        String token = Backend.loginApp("13800001701", "welcome1");
        ShareUtils.putString(ZwyApplication.getConText(), "cellphone", "13800001701");
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();

        // The stored userToken moving away from the login token shows that the refresh answer came
        // back.
        Backend.waitFor(() -> !token.equals(ShareUtils.getString(activity, "userToken", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The old token was traded in: it no longer refreshes.
        assertEquals(401, Backend.call("POST", "api/auth/jwt/refresh", null, "oldToken", token).get("code").getAsInt());
    }

    @Test
    public void aTokenThatNoLongerRefreshesLeadsToTheLogIn() throws Exception {
        // Marks the guide as seen, so the expired token alone decides the next screen.
        ShareUtils.putBoolean(ZwyApplication.getConText(), "isSplash", true);
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", "expired");
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
