/*
 * A Robolectric test sends a chat line to a friend from the friend's details screen. It checks the
 * line in three places: the chat view, the messages that RongIM keeps for that friend, and a
 * conversation list fragment hosted in a bare activity. The test backend is started once before
 * the test.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void chatsWithAFriendAndTheConversationListShowsIt() throws Exception {
        String me = Backend.loginApp("13800001461", "pass1461");
        String friend = MsgActivityTest.id(Backend.registerAndLogin("13800001462", "pass1462"));
        Backend.call("POST", "api/im/userFriend/addFriend", me, "FriendId", friend);

        // AddForFriendTest.find returns the details screen for the user with this display name.
        DetailsActivity details = AddForFriendTest.find("用户1462");
        // Registering with the IM endpoint returns a token under data.token; the details screen is
        // connected with it before the send button is used.
        details.connect(Backend.call("POST", "api/im/im/user/register", me).getAsJsonObject("data").get("token").getAsString());
        details.findViewById(R.id.tv_faxiaoxi).performClick();
        ConversationActivity chat = ReceivingAddressActivityTest.next(details, ConversationActivity.class);
        assertEquals("用户1462", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
        ((EditText) chat.findViewById(android.R.id.edit)).setText("你好，在吗");
        chat.findViewById(android.R.id.button1).performClick();

        LinearLayout shown = chat.findViewById(android.R.id.list);
        // The newest message is expected as the last child of the chat list.
        assertEquals("你好，在吗", ((TextView) shown.getChildAt(shown.getChildCount() - 1)).getText().toString());
        // RongIM keeps messages per target id, so the friend's id retrieves this conversation, and
        // its last entry is the one just sent.
        List<Message> kept = RongIM.getInstance().getMessages(friend);
        assertEquals("你好，在吗", ((TextMessage) kept.get(kept.size() - 1).getContent()).getContent());

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list can be read on the next line
        // without polling.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commitNow();
        LinearLayout conversations = home.findViewById(android.R.id.list);
        String last = null;
        // The last message text of the last row titled with the friend's name is kept; last stays
        // null if no row matches, and the assertion then fails.
        for (int i = 0; i < conversations.getChildCount(); i++) {
            View row = conversations.getChildAt(i);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals("用户1462")) {
                last = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            }
        }
        assertEquals("你好，在吗", last);
    }
}
