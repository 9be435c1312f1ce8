package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsMyFriendsByLetterAndTheBarShowsTheTouchedLetter() throws Exception {
        String me = Backend.loginApp("13800001441", "pass1441");
        String friendId = "";
        for (String phone : new String[]{"13800001442", "13800001443"}) {
            friendId = MsgActivityTest.id(Backend.registerAndLogin(phone, "pass" + phone));
            Backend.call("POST", "api/im/userFriend/addFriend", me, "FriendId", friendId);
        }

        CommunicationActivity contacts = Robolectric.buildActivity(CommunicationActivity.class).setup().get();
        View section = row(contacts.getWindow().getDecorView(), R.id.rv_letter, 0);
        assertEquals("Y", text(section, R.id.tv_text));
        RecyclerView friends = section.findViewById(R.id.rv_child);
        assertEquals("用户1442", text(laidOut(friends, 0), R.id.tv_child_text));
        View last = laidOut(friends, 1);
        assertEquals("用户1443", text(last, R.id.tv_child_text));

        View bar = contacts.findViewById(R.id.letter_side_bar);
        bar.layout(0, 0, 24, 270);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 245, 0));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.letter_tv).getVisibility());
        assertEquals("Y", text(contacts.getWindow().getDecorView(), R.id.letter_tv));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 245, 0));
        assertEquals(View.GONE, contacts.findViewById(R.id.letter_tv).getVisibility());

        last.findViewById(R.id.rl_item).performClick();
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), contacts.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(friendId, chat.getData().getQueryParameter("targetId"));
        assertEquals("用户1443", chat.getData().getQueryParameter("title"));
    }
}
