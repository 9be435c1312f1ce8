/*
 * Covers the add-friend search. AddForFriend sends the typed phone or name to the local backend
 * and opens DetailsActivity for a match. The details screen's message button then either opens a
 * chat and adds the contact, or toasts the server's refusal.
 */
package com.jalvetor.zwy.view.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddForFriendTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the local server once and points the app's requests at it before any screen is
        // built.
        Backend.server();
    }

    /**
     * Types the query, taps search, waits until a screen is started, then builds it as a
     * DetailsActivity.
     */
    static DetailsActivity find(String phoneOrName) throws Exception {
        AddForFriend add = Robolectric.buildActivity(AddForFriend.class).setup().get();
        ((EditText) add.findViewById(R.id.add_friend_et)).setText(phoneOrName);
        add.findViewById(R.id.add_friend_search).performClick();
        Backend.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        return ReceivingAddressActivityTest.next(add, DetailsActivity.class);
    }

    @Test
    public void findsAUserByPhoneAndAddsThemToMyContacts() throws Exception {
        // Only the first user's token is stored for the app; the second user exists only on the
        // server.
        String me = Backend.loginApp("13800001451", "pass1451");
        Backend.registerAndLogin("13800001452", "pass1452");

        DetailsActivity details = find("13800001452");
        assertEquals("用户1452", text(details.getWindow().getDecorView(), R.id.tv_name));
        // The middle four digits are hidden: 13800001452 shows as 138****1452.
        assertEquals("138****1452", text(details.getWindow().getDecorView(), R.id.tv_phone));
        details.findViewById(R.id.tv_faxiaoxi).performClick();
        Backend.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The message button opens a conversation through a rong URI.
        assertEquals("rong", shadowOf(details).getNextStartedActivity().getData().getScheme());

        // An empty phoneOrName returns the whole contact list; the new friend is expected first in
        // YList.
        JsonObject contacts = Backend.call("POST", "api/im/userFriend/findAllUserInfo", me, "phoneOrName", "").getAsJsonObject("data");
        assertEquals("用户1452", contacts.getAsJsonArray("YList").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void showsTheServersMessageForNobodyAndForMyself() throws Exception {
        Backend.loginApp("13800001453", "pass1453");
        AddForFriend add = Robolectric.buildActivity(AddForFriend.class).setup().get();
        ((EditText) add.findViewById(R.id.add_friend_et)).setText("没有这个人");
        add.findViewById(R.id.add_friend_search).performClick();
        // Waits for the exact text, then checks that no screen was started.
        Backend.waitFor(() -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(add).getNextStartedActivity());

        // Searching your own phone still opens the details screen; the refusal comes only when the
        // message button is tapped.
        DetailsActivity details = find("13800001453");
        details.findViewById(R.id.tv_faxiaoxi).performClick();
        Backend.waitFor(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
