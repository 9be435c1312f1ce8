/*
 * Robolectric tests of PersonalHomeActivity against the shared Backend. Each test creates
 * accounts, posts, likes, collects and follows through Backend calls, then builds the activity
 * from an Intent. A "type" extra of "1" opens the session user's own home; "2", with userid,
 * username and userphoto extras, opens another user's home. The tests poll with Backend.waitFor
 * until the counters and the two tab lists show the expected data. The static helpers id, follow
 * and counts are public so other test classes can use them; RecRecordActivityTest uses id.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.view.fragment.PersionalHomeChildFragment;
import com.jalvetor.zwy.view.fragment.PersionalHomeTwoChildFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.fragment.CommunityFragmentTest.firstRowText;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomeActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Obtains the shared backend once, before any test, so every Backend call in this class
        // has it to reach.
        Backend.server();
    }

    /**
     * Asks the backend for the profile of the account behind the token and returns its data.id as
     * a string, which is the form the follow call and the "userid" extra take.
     */
    public static String id(String token) throws Exception {
        return Backend.call("GET", "api/admin/user/selectUserInfo", token).getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Makes the token's user follow userId. The tests call it only once per pair, so they show
     * nothing about what a second call for the same pair does.
     */
    public static void follow(String token, String userId) throws Exception {
        Backend.call("PUT", "api/community/communityThemeFocus/getFocusByUserId", token, "userId", userId);
    }

    /**
     * Joins the like, follow and fans counters with commas, so one like received, one user
     * followed and two followers read "1,1,2". A single string makes one waitFor condition cover
     * all three labels.
     */
    public static String counts(PersonalHomeActivity home) {
        return ((TextView) home.findViewById(R.id.persional_home_like_num)).getText() + "," + ((TextView) home.findViewById(R.id.persional_home_follow_num)).getText()
                + "," + ((TextView) home.findViewById(R.id.persional_home_fans_num)).getText();
    }

    @Test
    public void showsMyCountsMyPostsAndMyCollectedPostsAndOpensMyPostAfterAnothersHome() throws Exception {
        // Only the loginApp account becomes the home that type "1" shows; the registerAndLogin
        // accounts just supply tokens.
        String other = Backend.registerAndLogin("13800000341", "pass341");
        String theirs = CommunityDetailActivityTest.post(other, "别人的");
        String me = Backend.loginApp("13800000342", "pass342");
        String mine = CommunityDetailActivityTest.post(me, "我的");
        // The other user likes my post, collects nothing and is followed by me, while two fresh
        // accounts follow me; for my own home this yields the 1 like, 1 follow and 2 fans checked
        // below.
        Backend.call("PUT", "api/community/communityThemeLike/getLikeByThemeId", other, "themeId", mine);
        Backend.call("PUT", "api/community/communityThemeCollect/getCollectByThemeId", me, "themeId", theirs);
        follow(me, id(other));
        follow(Backend.registerAndLogin("13800000343", "pass343"), id(me));
        follow(Backend.registerAndLogin("13800000344", "pass344"), id(me));

        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // Counters and lists load asynchronously, so each expectation is polled rather than
        // asserted at once.
        Backend.waitFor(() -> counts(home).equals("1,1,2"));
        Backend.waitFor(() -> "我的\n正文".equals(firstRowText(home, PersionalHomeChildFragment.class)));
        Backend.waitFor(() -> "别人的\n正文".equals(firstRowText(home, PersionalHomeTwoChildFragment.class)));

        // Another user's home uses the same first-tab fragment class, which now lists their post
        // instead of mine.
        PersonalHomeActivity others = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "2")
                .putExtra("userid", id(other)).putExtra("username", "他").putExtra("userphoto", "")).setup().get();
        Backend.waitFor(() -> "别人的\n正文".equals(firstRowText(others, PersionalHomeChildFragment.class)));
        // This is taken from the first activity after the second one was opened, so it checks that
        // another user's home does not change what my own list opens.
        RecyclerView myPosts = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersionalHomeChildFragment)
                .findFirst().get().getView().findViewById(R.id.community_child_rv);
        myPosts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(mine, shadowOf(home).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void showsAnotherUsersHomeAndFollowsThem() throws Exception {
        String other = Backend.registerAndLogin("13800000345", "pass345");
        CommunityDetailActivityTest.post(other, "他的");
        String me = Backend.loginApp("13800000346", "pass346");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "2")
                .putExtra("userid", id(other)).putExtra("username", "他").putExtra("userphoto", "")).setup().get();
        TextView follow = home.findViewById(R.id.title_more);
        // The other user has a post but no likes, follows or fans, so the counters must read
        // "0,0,0" before the follow.
        Backend.waitFor(() -> follow.getText().toString().equals("+关注") && counts(home).equals("0,0,0"));
        Backend.waitFor(() -> "他的\n正文".equals(firstRowText(home, PersionalHomeChildFragment.class)));

        follow.performClick();
        Backend.waitFor(() -> follow.getText().toString().equals("已关注"));
        // Checks the backend as well as the label: the other user's follower count must now be
        // exactly 1.
        assertEquals(1, Backend.call("GET", "api/community/communityThemePush/getSumLikeNumFocus", other)
                .getAsJsonObject("data").get("countFocus").getAsInt());
    }

    @Test
    public void theBackArrowClosesMyHome() throws Exception {
        Backend.loginApp("13805000500", "pass500");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "1")).setup().get();
        home.findViewById(R.id.title_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void listsEachOfMyElevenPostsAndElevenCollectedPostsOnce() throws Exception {
        String other = Backend.registerAndLogin("13805000502", "pass502");
        String me = Backend.loginApp("13805000501", "pass501");
        for (int i = 0; i < 11; i++) {
            CommunityDetailActivityTest.post(me, "我的" + i);
            Backend.call("PUT", "api/community/communityThemeCollect/getCollectByThemeId", me, "themeId", CommunityDetailActivityTest.post(other, "他的" + i));
        }
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // The condition demands exactly eleven rows in each tab, so a post that is missed or
        // listed twice keeps it from ever holding.
        Backend.waitFor(() -> shown(home, PersionalHomeChildFragment.class) == 11 && shown(home, PersionalHomeTwoChildFragment.class) == 11);
    }

    /** How many posts the tab of that class lists, once laid out in full. */
    static int shown(PersonalHomeActivity home, Class<? extends Fragment> type) {
        RecyclerView rv = home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .findFirst().get().getView().findViewById(R.id.community_child_rv);
        // Laying out position 0 needs a row to exist, so an empty list is counted without it.
        if (rv.getAdapter().getItemCount() > 0) {
            laidOut(rv, 0);
        }
        // The count is read after the layout so that any rows the layout added are counted on this
        // poll.
        return rv.getAdapter().getItemCount();
    }
}
