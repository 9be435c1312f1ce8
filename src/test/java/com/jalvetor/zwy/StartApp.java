package com.jalvetor.zwy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.view.activity.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: starts the backend stand-in and the app's launcher with
 * nothing saved on a device that has a place and allows what the app asks, goes where the app goes (welcome, guide pages, log-in, register, log-in, home and
 * its tabs, the workbench's with a store of the user's) and saves a PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        Backend.server();
        // A device as a user has one: it has a place (one of the place search's), and the user
        // allowed what the app asks for at the system's prompt.
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.5405, 113.9530, "广东省", "深圳市", "南山区", "科技园"));
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in the manifest is granted, so no system prompt stops the flow.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shot(welcome, "welcome");
        // The main looper runs three seconds ahead so that whatever the welcome screen scheduled
        // fires and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = next(welcome);
        ViewPager pages = guide.findViewById(R.id.splash_viewpager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            // Without smooth scrolling, each shot shows the page in its settled place.
            pages.setCurrentItem(i, false);
            shot(guide, "guide" + (i + 1));
        }
        guide.findViewById(R.id.guide_four_pass_btn).performClick();
        Activity login = next(guide);
        shot(login, "login");
        login.findViewById(R.id.login_register_btn).performClick();

        Activity register = next(login);
        // The backend keeps its users for the whole JVM, so this number must differ from those the
        // other tests register.
        String phone = "13800002900";
        type(register, R.id.register_phone_et, phone);
        register.findViewById(R.id.register_qr_code_btn).performClick();
        settle();
        type(register, R.id.register_qr_code_et, Backend.verifyCode(phone));
        type(register, R.id.register_pwd_et, "start123");
        type(register, R.id.register_pwdr_et, "start123");
        ((CheckBox) register.findViewById(R.id.register_check)).setChecked(true);
        shot(register, "register");
        register.findViewById(R.id.register_submit_btn).performClick();
        // The register screen finishing marks that the backend accepted the account.
        Backend.waitFor(register::isFinishing);
        // The platform approves a store the new user opened, so that the workbench tab shows too.
        int store = Backend.call("POST", "api/shop/pmsStore/addStore", Backend.login(phone, "start123"), "name", "样板店",
                "storeClassId", "1", "areaId", "3", "storeAddress", "科技园1号", "storeLicense", "a.jpg", "storeRegistration", "914403",
                "storeBusinessLicense", "样板店公司", "registeredAddress", "深圳", "deadlineDate", "2030-01-01 00:00:00",
                "businessAreaType", "0", "businessAreaValue", "5", "latitude", "22.5408", "longitude", "113.9535").get("data").getAsInt();
        Backend.server().money.stores.get(store).storeState = 1;
        // The long literal keeps the product out of int range. 365 × 24 × 3600 × 1000 is
        // 31,536,000,000 ms, one year, which would overflow an int.
        Backend.server().money.stores.get(store).serviceEnd = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;

        // This is the log-in screen that the finished register screen started.
        login = next(register);
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_pwd_et, "start123");
        login.findViewById(R.id.login_submit_btn).performClick();
        Backend.waitFor(login::isFinishing);
        Activity home = next(login);
        shot(home, "home-mall");
        for (int tab : new int[]{R.id.home_community_btn, R.id.home_work_btn, R.id.home_msg_btn, R.id.home_mine_btn}) {
            // A tab that is hidden for this user gets no click and no shot.
            if (home.findViewById(tab).getVisibility() == View.VISIBLE) {
                home.findViewById(tab).performClick();
                // The second part of the id's name becomes the file name, so home_work_btn gives
                // "home-work".
                shot(home, "home-" + home.getResources().getResourceEntryName(tab).split("_")[1]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen is built once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // The screen is built from the intent itself, so it sees the extras its caller put in.
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the stand-in's answers arrive and the screen show them. */
    private static void settle() throws InterruptedException {
        // About 1.5 s of real time lets the replies from the network threads arrive between idles.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private void shot(Activity screen, String name) throws Exception {
        settle();
        View view = screen.getWindow().getDecorView();
        // The size comes from the qualifiers in @Config. The view has no size before layout, so
        // settle must run first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The two-digit counter keeps the files in visiting order, for example "03-login.png".
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
