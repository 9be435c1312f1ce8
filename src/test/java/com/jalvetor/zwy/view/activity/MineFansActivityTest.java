/*
 * Robolectric tests of the fans list. `fensi` reads the follow-button label of a laid-out row. The
 * first test has one mutual follower and one one-way follower. It checks both labels, follows back
 * the one-way fan, and checks the new label and the user's follow count. The second test creates
 * eleven fans, so following back the eleventh needs the second page to load.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.PersonalHomeActivityTest.follow;
import static com.jalvetor.zwy.view.activity.PersonalHomeActivityTest.id;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineFansActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    static String fensi(RecyclerView rv, int position) {
        // The row must already be laid out; otherwise the view-holder lookup gives null and this
        // throws.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_fensi)).getText().toString();
    }

    @Test
    public void listsMyFansShowsMutualFollowsAndFollowsBack() throws Exception {
        String me = Backend.loginApp("13800000361", "pass361");
        String mutual = Backend.registerAndLogin("13800000362", "pass362");
        // Follows in both directions make this user mutual; the third user only follows me.
        follow(mutual, id(me));
        follow(me, id(mutual));
        follow(Backend.registerAndLogin("13800000363", "pass363"), id(me));

        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class).setup().get();
        RecyclerView rv = fans.findViewById(R.id.mine_fans_rv);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is the one-way fan offering "互粉", and row 1 is the mutual fan showing "已互粉".
        assertEquals("互粉", fensi(rv, 0));
        assertEquals("已互粉", fensi(rv, 1));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_fensi).performClick();
        Backend.waitFor(() -> "已粉".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已互粉", fensi(rv, 0));
        assertEquals(2, Backend.call("GET", "api/community/communityThemePush/getSumLikeNumFocus", me)
                .getAsJsonObject("data").get("countUser").getAsInt());
    }

    @Test
    public void followsBackAFanListedOnTheSecondPage() throws Exception {
        String me = Backend.loginApp("13805000300", "pass300");
        String myId = id(me);
        // Phones "138050003" + 11 through 21 give eleven fans, one past a page of ten.
        for (int i = 11; i <= 21; i++) {
            follow(Backend.registerAndLogin("138050003" + i, "pass300"), myId);
        }
        MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class).setup().get();
        RecyclerView rv = fans.findViewById(R.id.mine_fans_rv);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Laying out row 9 triggers the second page, which brings the count to eleven.
        laidOut(rv, 9);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 11);

        View last = laidOut(rv, 10);
        last.findViewById(R.id.tv_fensi).performClick();
        Backend.waitFor(() -> "已粉".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(((TextView) last.findViewById(R.id.tv_name)).getText().toString(), Backend.call("GET", "api/community/communityThemeFocus/findFocusUsers", me)
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("name").getAsString());
    }
}
