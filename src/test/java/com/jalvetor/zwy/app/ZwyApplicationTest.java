/*
 * Checks what the application sets up at start: Fresco and the greenDAO database, the chat's
 * custom message type with its card template, the chat extension module, and turning push payloads
 * into notifications. Each test runs against the application object that Robolectric creates for
 * the run, so nothing here initialises it. The incoming-message and push cases feed data in
 * through deliver calls and then read the result back from the chat's stored messages or from the
 * notification manager.
 */
package com.jalvetor.zwy.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.HistoryLocalBean;
import com.jalvetor.zwy.bean.HistoryLocalBeanDao;
import com.jalvetor.zwy.greendao.GreenDaoHelper;
import com.jalvetor.zwy.utils.MyExtensionModule;
import com.jalvetor.zwy.view.activity.WelComeActivity;
import com.jalvetor.zwy.view.InstantMessagingActivity.ApplyForDistribution;
import com.jalvetor.zwy.view.InstantMessagingActivity.NoneMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZwyApplicationTest {

    @Test
    public void startsWithItsImagesAndLocalDatabase() {
        // Both must already be set by the application's start, since the test creates neither.
        assertTrue(ZwyApplication.getApp() != null && Fresco.hasBeenInitialized());
        HistoryLocalBeanDao dao = GreenDaoHelper.getInstance().getDaoSession().getHistoryLocalBeanDao();
        HistoryLocalBean bean = new HistoryLocalBean();
        bean.setName("茶叶");
        // The insert gives the bean its id, which load uses to read the row back.
        dao.insert(bean);
        assertEquals("茶叶", dao.load(bean.getId()).getName());
    }

    @Test
    public void anIncomingApplicationBecomesACardInTheChat() throws Exception {
        // Built from an empty JSON object and then filled in, so encode produces the bytes of an
        // incoming message from user 42.
        NoneMessage none = new NoneMessage("{}".getBytes("UTF-8"));
        none.setGoodsName("绿茶");
        none.setSupplyStoreId("7");
        none.setSupplyStoreGoodsInfoId("70");
        none.setOpenType("2");

        RongIM.deliver("42", "app:NoneMessage", none.encode());

        List<Message> chat = RongIM.getInstance().getMessages("42");
        // The newest message in conversation 42 must hold an ApplyForDistribution, not the
        // NoneMessage that was delivered.
        Message card = chat.get(chat.size() - 1);
        ApplyForDistribution content = (ApplyForDistribution) card.getContent();
        assertEquals("绿茶", content.getGoodsName());
        assertEquals("70", content.getSupplyStoreGoodsInfoId());

        // Renders the card the way a chat list would: newView, then bindView at position 0. The
        // received card's button reads 查看详情.
        IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(ApplyForDistribution.class);
        Context context = ZwyApplication.getConText();
        View view = template.newView(context, new FrameLayout(context));
        template.bindView(view, 0, content, new UIMessage(card));
        assertEquals("绿茶", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("查看详情", ((TextView) view.findViewById(R.id.tv_shenqing)).getText().toString());
    }

    @Test
    public void replacesTheChatsDefaultExtensionModule() {
        boolean mine = false;
        for (Object module : RongExtensionManager.getInstance().getExtensionModules()) {
            // Every module must be something other than the default class, and at least one must
            // be MyExtensionModule.
            mine |= module instanceof MyExtensionModule;
            assertFalse(module.getClass() == io.rong.imkit.DefaultExtensionModule.class);
        }
        assertTrue(mine);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheApp() throws Exception {
        Context context = ZwyApplication.getConText();
        // deliver returns true when the payload is accepted.
        assertTrue(PushManager.getInstance().deliver(context, "您有新的订单".getBytes("UTF-8")));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification, titled 系统通知, whose text is the payload.
        assertEquals(1, notifications.size());
        assertEquals("您有新的订单", shadowOf(notifications.get(0)).getContentText().toString());
        assertEquals("系统通知", shadowOf(notifications.get(0)).getContentTitle().toString());

        // Sending the content intent and idling the main looper records the started activity,
        // which must be WelComeActivity.
        notifications.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(ZwyApplication.getApp()).getNextStartedActivity();
        assertEquals(WelComeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
