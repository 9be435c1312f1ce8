/*
 * Robolectric tests drive the contacts screen against a test backend that is started once before
 * either test runs. The first test adds two friends and checks that the screen groups them under
 * one letter, and that touching the side bar shows that letter only while the finger is down. The
 * second test opens a chat from the contact list and sends a line. It then checks that the home
 * screen's conversation list shows that line and reopens the same chat. The view helpers come from
 * ReceivingAddressActivityTest.
 */
package com.jalvetor.zwy.view.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.fragment.ConversationListFragment;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Called only to start the server; the return value is dropped. Later Backend calls in
        // this class depend on the server already running.
        Backend.server();
    }

    @Test
    public void listsMyFriendsByLetterAndTheBarShowsTheTouchedLetter() throws Exception {
        // The returned value is passed to Backend.call as the caller, so each friend is added to
        // this user.
        String me = Backend.loginApp("13800001441", "pass1441");
        for (String phone : new String[]{"13800001442", "13800001443"}) {
            // Each phone is registered and logged in, and MsgActivityTest.id takes the user id
            // that addFriend needs from the result.
            String friendId = MsgActivityTest.id(Backend.registerAndLogin(phone, "pass" + phone));
            Backend.call("POST", "api/im/userFriend/addFriend", me, "FriendId", friendId);
        }

        CommunicationActivity contacts = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        // Both friends are named with the same leading character, so the test expects one section,
        // the first row, headed Y, with both friends inside it.
        View section = row(contacts.getWindow().getDecorView(), R.id.rv_letter, 0);
        assertEquals("Y", text(section, R.id.tv_text));
        RecyclerView friends = section.findViewById(R.id.rv_child);
        assertEquals("用户1442", text(laidOut(friends, 0), R.id.tv_child_text));
        assertEquals("用户1443", text(laidOut(friends, 1), R.id.tv_child_text));

        View bar = contacts.findViewById(R.id.letter_side_bar);
        // The bar is given fixed bounds of 24 by 270 pixels so the touch at y 245 maps to a known
        // letter; the test expects that letter to be Y.
        bar.layout(0, 0, 24, 270);
        long now = SystemClock.uptimeMillis();
        // The same timestamp serves as both down time and event time; a press on the bar makes the
        // big letter view visible.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 245, 0));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.letter_tv).getVisibility());
        assertEquals("Y", text(contacts.getWindow().getDecorView(), R.id.letter_tv));
        // Releasing at the same point hides the letter view again, as GONE rather than INVISIBLE.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 245, 0));
        assertEquals(View.GONE, contacts.findViewById(R.id.letter_tv).getVisibility());
    }

    @Test
    public void chatsWithAFriendUnderHisNameAndTheConversationListKeepsIt() throws Exception {
        String me = Backend.loginApp("13800001444", "pass1444");
        // The user is prepared with ApplyForDistributionTest.connected before any chat screen
        // opens.
        ApplyForDistributionTest.connected(me);
        String friendId = MsgActivityTest.id(Backend.registerAndLogin("13800001445", "pass1445"));
        Backend.call("POST", "api/im/userFriend/addFriend", me, "FriendId", friendId);

        CommunicationActivity contacts = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        View section = row(contacts.getWindow().getDecorView(), R.id.rv_letter, 0);
        // Taps the first friend of the first letter section.
        laidOut(section.findViewById(R.id.rv_child), 0).findViewById(R.id.rl_item).performClick();
        // The peek leaves the started intent in place, so next on the following line can still
        // open the chat from it.
        assertEquals(friendId, shadowOf(contacts).peekNextStartedActivity().getData().getQueryParameter("targetId"));
        ConversationActivity chat = next(contacts, ConversationActivity.class);
        assertEquals("用户1445", text(chat, R.id.title_name));
        ((EditText) chat.findViewById(android.R.id.edit)).setText("好啊，几点？");
        // button1 sends the text typed into the edit field.
        chat.findViewById(android.R.id.button1).performClick();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_msg_btn).performClick();
        // The conversation list fragment is found by its class-name tag and comes up later, so the
        // test polls until it has a view.
        Backend.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(ConversationListFragment.class.getName()).getView() != null);
        LinearLayout conversations = home.findViewById(android.R.id.list);
        View row = null;
        // Every row is scanned and the last one titled with the friend's name is kept; if none
        // matches, row stays null and the next line fails.
        for (int i = 0; i < conversations.getChildCount(); i++) {
            if (text(conversations.getChildAt(i), android.R.id.text1).equals("用户1445")) {
                row = conversations.getChildAt(i);
            }
        }
        assertEquals("好啊，几点？", text(row, android.R.id.text2));
        // Tapping the kept row must open the same chat, still titled with the friend's name.
        row.performClick();
        assertEquals("用户1445", text(next(home, ConversationActivity.class), R.id.title_name));
    }
}
