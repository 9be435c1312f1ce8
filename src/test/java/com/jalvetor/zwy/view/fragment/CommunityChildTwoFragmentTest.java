/*
 * Checks that the follow feed fragment, created with newInstance(1) in a bare host activity, lists
 * only posts by users the app user follows. Two users post, the app user follows one of them by
 * id, and the feed must show that post alone.
 */
package com.jalvetor.zwy.view.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.view.activity.CommunityDetailActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommunityChildTwoFragmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void showsThePostsOfTheUsersIFollow() throws Exception {
        String followed = Backend.registerAndLogin("13800000331", "pass331");
        CommunityDetailActivityTest.post(followed, "关注的人发的");
        String stranger = Backend.registerAndLogin("13800000332", "pass332");
        CommunityDetailActivityTest.post(stranger, "陌生人发的");
        String me = Backend.loginApp("13800000333", "pass333");
        String followedId = Backend.call("GET", "api/admin/user/selectUserInfo", followed).getAsJsonObject("data").get("id").getAsString();
        // The follow call takes the followed user's id, read from that user's info with their own
        // token.
        Backend.call("PUT", "api/community/communityThemeFocus/getFocusByUserId", me, "userId", followedId);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityChildTwoFragment feed = CommunityChildTwoFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();

        // The first row's text is the post title, a newline and "正文"; the wait covers the feed's
        // load from the server.
        Backend.waitFor(() -> "关注的人发的\n正文".equals(CommunityFragmentTest.firstRowText(host, CommunityChildTwoFragment.class)));
        assertEquals(1, ((RecyclerView) feed.getView().findViewById(R.id.community_child_rv)).getAdapter().getItemCount());
    }
}
