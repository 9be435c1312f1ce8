/*
 * Drives the post detail screen under Robolectric against a local backend. Each test creates its
 * users and posts through the backend's endpoints, opens the screen on a post id and taps its
 * buttons. After every tap it waits on the screen's text or a toast, then checks the result
 * through the endpoints with the author's token. The backend is started once for the class, and
 * each test uses its own phone numbers.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityDetailActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Publishes a post at People's Square through the endpoint; returns its id. */
    public static String post(String token, String title) throws Exception {
        return Backend.call("POST", "api/community/communityThemePush/addCommunityThemePush", token, "themeTitle", title,
                "themeText", "正文", "themeImages", "a.png", "latitude", "31.2304", "longitude", "121.4737").get("data").getAsString();
    }

    static CommunityDetailActivity open(String id) throws Exception {
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent().putExtra("ID", id).putExtra("from", "0")).setup().get();
        // A non-empty date is the sign that the detail answer arrived; taps before that meet a
        // screen with no post, which the last test shows do nothing.
        Backend.waitFor(() -> text(detail, R.id.detail_user_date).length() > 0);
        return detail;
    }

    /** The image the preview comment's head asks for. */
    static String head(CommunityDetailActivity detail) {
        // Relies on the controller's string form naming the requested uri, so callers match a uri=
        // substring rather than compare whole strings.
        return String.valueOf(((SimpleDraweeView) detail.findViewById(R.id.detail_comment_head)).getController());
    }

    @Test
    public void likesCollectsFollowsAndCommentsAnotherUsersPost() throws Exception {
        String author = Backend.registerAndLogin("13800000311", "pass311");
        Backend.call("POST", "api/admin/user/updateUserInfo", author, "name", "作者", "portrait", "author.png");
        String id = post(author, "春天的花");
        // The screen acts for the user logged in with loginApp, while the author's token only
        // feeds backend calls. The post is therefore someone else's: delete stays hidden and the
        // follow button reads +关注.
        String me = Backend.loginApp("13800000312", "pass312");
        Backend.call("POST", "api/admin/user/updateUserInfo", me, "name", "我", "portrait", "me.png");
        CommunityDetailActivity detail = open(id);
        assertEquals(View.GONE, detail.findViewById(R.id.del_release_btn).getVisibility());
        assertEquals("+关注", text(detail, R.id.detail_follow_btn));

        detail.findViewById(R.id.detail_like_btn).performClick();
        Backend.waitFor(() -> text(detail, R.id.tv_likenumber).equals("点赞1"));
        detail.findViewById(R.id.detail_collection_btn).performClick();
        Backend.waitFor(() -> text(detail, R.id.tv_collectNumber).equals("收藏1"));
        detail.findViewById(R.id.detail_follow_btn).performClick();
        Backend.waitFor(() -> text(detail, R.id.detail_follow_btn).equals("-取消关注"));
        EditText edit = detail.findViewById(R.id.detail_comment_edit);
        edit.setText("真好看");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.waitFor(() -> text(detail, R.id.detail_comment_more_btn).equals("查看1条评论"));
        assertEquals("真好看", text(detail, R.id.detail_comment_content));
        assertTrue(head(detail).contains("uri=http://media.example/me.png"));
        // A freshly opened screen shows the same head, so the preview's portrait comes from the
        // server and not only from what the first screen set locally.
        assertTrue(head(open(id)).contains("uri=http://media.example/me.png"));

        // Totals are read with the author's token, so they count what others did to the author's
        // posts: one like and one follower.
        JsonObject sums = Backend.call("GET", "api/community/communityThemePush/getSumLikeNumFocus", author).getAsJsonObject("data");
        assertEquals(1, sums.get("sumLike").getAsInt());
        assertEquals(1, sums.get("countFocus").getAsInt());
        JsonObject comments = Backend.call("GET", "api/community/communityThemeComment/pageFindCommentByThemeId", author, "themeId", id).getAsJsonObject("data");
        assertEquals("真好看", comments.getAsJsonArray("rows").get(0).getAsJsonObject().get("content").getAsString());
        JsonObject details = Backend.call("GET", "api/community/communityThemePush/findThemeDetails", author, "themeId", id).getAsJsonObject("data");
        assertEquals(1, details.get("collectNumber").getAsInt());
    }

    @Test
    public void showsTheServersMessageWhenThePostIsGoneMeanwhile() throws Exception {
        String author = Backend.registerAndLogin("13800000314", "pass314");
        String id = post(author, "很快删掉");
        Backend.loginApp("13800000315", "pass315");
        CommunityDetailActivity detail = open(id);
        // Deleted after the screen has loaded, so the like button is still live but the server now
        // refuses the like.
        Backend.call("DELETE", "api/community/communityThemePush/deleteTheme", author, "themeId", id);

        detail.findViewById(R.id.detail_like_btn).performClick();
        Backend.waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("点赞0", text(detail, R.id.tv_likenumber));
    }

    @Test
    public void deletesMyOwnPost() throws Exception {
        String me = Backend.loginApp("13800000313", "pass313");
        CommunityDetailActivity detail = open(post(me, "要删掉的"));
        assertEquals(View.GONE, detail.findViewById(R.id.detail_follow_btn).getVisibility());

        detail.findViewById(R.id.del_release_btn).performClick();
        Backend.waitFor(detail::isFinishing);
        // Deleting finishes the screen with result code 100, and the author's listing then reports
        // a total of 0.
        assertEquals(100, shadowOf(detail).getResultCode());
        assertEquals(0, Backend.call("GET", "api/community/communityThemePush/findExamineIssue", me)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void tapsOnAPostThatNeverLoadedDoNothing() throws Exception {
        String author = Backend.registerAndLogin("13805000600", "pass600");
        String id = post(author, "已删除");
        Backend.call("DELETE", "api/community/communityThemePush/deleteTheme", author, "themeId", id);
        Backend.loginApp("13805000601", "pass601");
        // Built directly instead of with open, whose wait on the date would never succeed for a
        // post that is already deleted.
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class,
                new Intent().putExtra("ID", id).putExtra("from", "0")).setup().get();
        Backend.waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.detail_user_head).performClick();
        detail.findViewById(R.id.detail_like_btn).performClick();
        // Neither the head tap nor the like tap starts a screen or closes this one while no post
        // is loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
