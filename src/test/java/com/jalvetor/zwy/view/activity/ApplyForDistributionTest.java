/*
 * Covers applying to distribute a supplier's goods from a goods page. A supplier store releases
 * goods, and a second store opens the goods web page in WebViewActivity. The page's JS bridge asks
 * the app to chat with the supplier, which opens a conversation ending in an application card.
 * Tapping the card sends a NoneMessage into the supplier's conversation and records one
 * Distribution on the server. A second tap only toasts and changes neither the chat nor the
 * server.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.server.MoneyApi;
import com.jalvetor.zwy.view.InstantMessagingActivity.NoneMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyForDistributionTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The user's IM id, and the app connected to the IM cloud as that user. */
    static String connected(String token) throws Exception {
        // Asks the backend's IM register endpoint for this user's chat token and id. The connect
        // callbacks are empty, so the method returns without waiting for the connection.
        JsonObject im = Backend.call("POST", "api/im/im/user/register", token).getAsJsonObject("data");
        RongIM.connect(im.get("token").getAsString(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return im.get("userId").getAsString();
    }

    @Test
    public void aTapOnTheGoodsPagesCardInTheChatAppliesAndTellsTheSupplierOnlyOnce() throws Exception {
        int supplier = openedStore("13800001201", "一二零一供货");
        String goodsId = released(supplier, "明前绿茶", new String[]{"一级", "30", "20"});
        String supplierUser = connected(token());
        // The supplier store's listing id for the goods; it goes into the card as goodsInfoId and
        // must come back as supplyStoreGoodsInfoId.
        String listing = Backend.server().goods.listing(Backend.server().money.stores.get(supplier), goodsId).id;
        int store = openedStore("13800001202", "一二零二小店");
        // connected runs once after each store is opened, so the second store's owner is the last
        // to connect and is the one who sends the application.
        connected(token());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "/commodity?storeId=" + supplier + "&goodsId=" + goodsId)).setup().get();
        // The parameters the goods page sends. They are passed through the bridge's
        // handleCallNative handler with method chatToAppllyDistribution and callback id 1.
        JSONObject params = new JSONObject().put("storeUserId", supplierUser).put("storeUserNickName", "一二零一")
                .put("pic", "a.png").put("goodsName", "明前绿茶").put("goodsInfoId", listing).put("supplyStoreId", String.valueOf(supplier));
        ((BridgeWebView) page.findViewById(R.id.webView)).callHandler("handleCallNative",
                new JSONObject().put("method", "chatToAppllyDistribution").put("params", params).toString(), "1");
        Backend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ConversationActivity chatScreen = next(page, ConversationActivity.class);
        LinearLayout shown = chatScreen.findViewById(android.R.id.list);
        // The last child is the newest message, the application card; before any application its
        // button reads 申请.
        View card = shown.getChildAt(shown.getChildCount() - 1);
        assertEquals("申请", text(card, R.id.tv_shenqing));

        card.performClick();
        List<Message> chat = RongIM.getInstance().getMessages(supplierUser);
        // Waits until the newest message in the supplier's conversation is the NoneMessage the tap
        // sent.
        Backend.waitFor(() -> chat.get(chat.size() - 1).getContent() instanceof NoneMessage);
        NoneMessage told = (NoneMessage) chat.get(chat.size() - 1).getContent();
        assertEquals(listing, told.getSupplyStoreGoodsInfoId());
        assertEquals(Message.MessageDirection.SEND, chat.get(chat.size() - 1).getMessageDirection());
        DistributorApi.Distribution applied = last();
        MoneyApi.Store mine = Backend.server().money.stores.get(store);
        // The recorded application names the applicant's own store as demand and starts at status
        // 0.
        assertEquals(mine, applied.demand);
        assertEquals(0, applied.status);

        // The count taken here lets the second tap be checked: same number of messages, and the
        // same last Distribution object.
        int messages = chat.size();
        card.performClick();
        Backend.waitFor(() -> "已申请，请等待供应商审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(messages, chat.size());
        assertEquals(applied, last());
    }

    /**
     * Newest Distribution on the server; fails with an index error when there is none.
     */
    static DistributorApi.Distribution last() throws Exception {
        List<DistributorApi.Distribution> all = Backend.server().distributors.distributions;
        return all.get(all.size() - 1);
    }
}
