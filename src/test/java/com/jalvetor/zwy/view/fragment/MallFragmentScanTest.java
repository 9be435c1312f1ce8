/*
 * Tests what the mall tab's scan button does with each kind of scanned text, typing the text into
 * the QR library's capture screen instead of using the camera. scan clicks the button, builds
 * CaptureActivity from the intent the home screen started, and fills and submits that screen. It
 * then hands the capture result back to the home screen and returns whatever that screen starts
 * next. Codes are QrBean JSON made the way the app makes them. Types 1, 2, 3 and 6, a pickup link
 * and a plain barcode are covered, each checked by the screen started, a toast or the server's
 * data.
 */
package com.jalvetor.zwy.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.BackendServer;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.OrderManageNewActivityTest;
import com.jalvetor.zwy.view.activity.SetShopActivity;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;
import com.jalvetor.zwy.view.activity.ShopManageActivityTest;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentScanTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A code's text as the app makes it (the workbench's store codes, MineQrActivity's, RecCodeActivity's). */
    static String code(String type, String data, String name) {
        // Gson leaves null fields out by default, so a code made with a null name has no name key.
        QrBean qr = new QrBean();
        qr.setType(type);
        qr.setData(data);
        qr.setName(name);
        return new Gson().toJson(qr);
    }

    /** The home screen once it knows my stores, the camera allowed. */
    static HomeActivity home() throws Exception {
        // Granting these permissions lets the home screen and the scan button go ahead without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the home screen has loaded the store information. The invitation test shows
        // that scanning depends on whether the user already owns a store.
        Backend.waitFor(() -> home.getStoreInformationBean() != null);
        return home;
    }

    /** Scans the text from the mall's scan button and returns the screen it starts, if any. */
    static Intent scan(HomeActivity home, String text) {
        // The mall fragment is found by its class name used as the tag.
        MallFragment mall = (MallFragment) home.getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName());
        mall.getView().findViewById(R.id.search_qr_btn).performClick();
        Intent toScan = shadowOf(home).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toScan).setup().get();
        // The capture screen's content root is read positionally: its first child takes the text
        // and its second submits it.
        ViewGroup screen = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(text);
        screen.getChildAt(1).performClick();
        // Passes the capture screen's result code and intent back to the home screen as the answer
        // to the scan request. What the home screen starts, if anything, is then returned, or null
        // when nothing started.
        shadowOf(home).receiveResult(toScan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aStoresCodeOpensTheStoreAndAUsersCodeAChat() throws Exception {
        Backend.loginApp("13800004001", "pass4001");
        String friend = Backend.registerAndLogin("13800004002", "pass4002");
        String id = Backend.call("GET", "api/admin/user/selectUserInfo", friend).getAsJsonObject("data").get("id").getAsString();
        HomeActivity home = home();

        // A type 2 code opens ShopDetailActivity with the code's data, here "17", in the "type"
        // extra.
        Intent store = scan(home, code("2", "17", ""));
        assertEquals(ShopDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("17", store.getStringExtra("type"));
        Intent chat = scan(home, code("1", id, "用户4002"));
        // A type 1 code opens a private conversation URI. The target is the user id, and the title
        // is the name percent-encoded as UTF-8.
        assertEquals("rong://com.jalvetor.zwy/conversation/private?targetId=" + id + "&title=%E7%94%A8%E6%88%B74002", chat.getDataString());
    }

    @Test
    public void aWebLoginCodeGivesTheWebsiteMyToken() throws Exception {
        String token = Backend.loginApp("13800004003", "pass4003");
        // The key is created with no token, as a website would.
        String key = Backend.call("POST", "api/admin/qr/createKey", null).get("data").getAsString();
        scan(home(), code("3", key, null));
        Backend.toast("登录成功");
        // Scanning the type 3 code gives 登录成功, and the server now maps that key to the scanning
        // user's token.
        assertEquals(token, Backend.server().admin.webLogins.get(key));
    }

    @Test
    public void anUnknownWebLoginCodeReportsTheError() throws Exception {
        Backend.loginApp("13800004004", "pass4004");
        scan(home(), code("3", "nosuchkey", null));
        Backend.toast("二维码已失效");
        BackendServer server = Backend.server();
        // The server records the error for the unknown key. It is sent after the toast, so the
        // test waits for it.
        Backend.waitFor(() -> server.admin.qrErrors.containsValue("error:二维码已失效"));
    }

    @Test
    public void anInvitationOpensSetShopButNotForAStoreOwner() throws Exception {
        Backend.loginApp("13800004005", "pass4005");
        // A type 6 code opens SetShopActivity with its data in the "InvitationCode" extra.
        Intent setShop = scan(home(), code("6", "INV4005", null));
        assertEquals(SetShopActivity.class.getName(), setShop.getComponent().getClassName());
        assertEquals("INV4005", setShop.getStringExtra("InvitationCode"));

        ShopManageActivityTest.openedStore("13800004006", "四零零六小店");
        // After the user has opened a store, the same kind of code starts nothing and a toast
        // explains why.
        assertEquals(null, scan(home(), code("6", "INV4006", null)));
        Backend.toast("您已经是店主了");
    }

    @Test
    public void aPickupLinkConfirmsTheOrderOnce() throws Exception {
        OrderApi.Order order = OrderManageNewActivityTest.ordered("13800004007", "13800004008", "1", OrderApi.PAID);
        HomeActivity home = home();
        // The order is delivered with the token the home screen has stored. The server then holds
        // a pickup code for the order.
        Backend.call("POST", "api/shop/order/delivery", ShareUtils.getString(home, "userToken", ""), "orderSn", order.orderSn);
        String code = Backend.server().merchantOrders.pickUpCodes.get(order);
        // The pickup link is a plain URL on the app's base address carrying the order number and
        // the code, not QrBean JSON.
        String link = RetrofitFactory.BASE_URL + "api/shop/order/orderPickUpByCode?id=" + order.orderSn + "&pickUpCode=" + code;
        scan(home, link);
        Backend.toast("订单已确认，交易成功");
        // The first scan confirms the order and moves it to RECEIVED. The second is refused, since
        // the order is no longer waiting for pickup.
        assertEquals(OrderApi.RECEIVED, order.state);
        scan(home, link);
        Backend.toast("订单不在待取货状态");
    }

    @Test
    public void aGoodsBarcodeIsNoPickup() throws Exception {
        Backend.loginApp("13800004009", "pass4009");
        // A goods barcode is neither a code nor a pickup link. It starts nothing and ends in the
        // failed-pickup toast.
        assertEquals(null, scan(home(), "6901234567892"));
        Backend.toast("自提失败");
    }
}
