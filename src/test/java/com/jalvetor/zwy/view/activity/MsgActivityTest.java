/*
 * Robolectric tests of the message centre against the in-process backend. One user posts and a
 * second user likes the post, comments on it and follows the first. The test checks the centre's
 * counters and latest texts, then opens the like-and-comment list and follows a row to the post. A
 * freshly built centre then shows the like counter cleared while the follow counter stays. `id`
 * turns a login token into the user's numeric id as a string; the other message tests reuse it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started before any test, so the activities' requests have a server to
        // answer them.
        Backend.server();
    }

    static String id(String token) throws Exception {
        // Asks the user-info endpoint with the token and reads `data.id`. Callers pass the result
        // as `userId` or `FriendId`.
        return Backend.call("GET", "api/admin/user/selectUserInfo", token).getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void countsAnotherUsersLikeCommentAndFollowAndListsThemUntilRead() throws Exception {
        String me = Backend.loginApp("13800001401", "pass1401");
        String post = CommunityDetailActivityTest.post(me, "我的动态");
        String other = Backend.registerAndLogin("13800001402", "pass1402");
        Backend.call("PUT", "api/community/communityThemeLike/getLikeByThemeId", other, "themeId", post);
        Backend.call("POST", "api/community/communityThemeComment/addComment", other, "themeId", post, "content", "拍得好");
        Backend.call("PUT", "api/community/communityThemeFocus/getFocusByUserId", other, "userId", id(me));

        MsgActivity centre = Robolectric.buildActivity(MsgActivity.class).setup().get();
        View root = centre.getWindow().getDecorView();
        // The like and the comment are counted together, so the counter reads 2 once the centre
        // has loaded. The line below shows only the later event, the comment.
        Backend.waitFor(() -> text(root, R.id.msg_like_num).equals("2"));
        assertEquals("用户1402评论了你的动态：拍得好", text(root, R.id.msg_like_content_tv));
        assertEquals("1", text(root, R.id.msg_new_concerns_num));
        assertEquals("用户1402关注了你", text(root, R.id.msg_new_concerns_content_tv));
        // No order message exists for this user, so the order counter is hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.msg_order_num).getVisibility());

        centre.findViewById(R.id.msg_like_btn).performClick();
        MsgDynamicActivity likes = ReceivingAddressActivityTest.next(centre, MsgDynamicActivity.class);
        // Row 1 holds the like, because the comment made after it takes row 0.
        View liked = row(likes.getWindow().getDecorView(), R.id.msg_dynamic_rv, 1);
        assertEquals("用户1402赞了你的动态", text(liked, R.id.item_msg_dynamic_name));
        liked.findViewById(R.id.item_msg_dynamic_main).performClick();
        Intent opened = shadowOf(likes).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getStringExtra("ID"));

        // Once the like list has been opened, a new centre hides the like counter. The follow
        // counter still reads 1, because the follow list has not been opened.
        MsgActivity again = Robolectric.buildActivity(MsgActivity.class).setup().get();
        Backend.waitFor(() -> again.findViewById(R.id.msg_like_num).getVisibility() == View.GONE);
        assertEquals("1", ((TextView) again.findViewById(R.id.msg_new_concerns_num)).getText().toString());
    }
}
