/*
 * Robolectric tests of CommentDetailActivity, the comment list of a community post. Another user
 * posts and comments, the user the app is logged in as comments too, and the tests check the count
 * and the order of the comments. They also check that the delete button appears only on the app
 * user's own comment, and that deleting it removes the comment from both the adapter and the
 * backend. The second test goes past the first page of ten, which loads when row 9 is laid out.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsTheCommentsAndDeletesOnlyMyOwn() throws Exception {
        // The post's author is registered first; the later loginApp makes the second user the one
        // the app acts as.
        String other = Backend.registerAndLogin("13800000321", "pass321");
        String id = CommunityDetailActivityTest.post(other, "评论区");
        Backend.call("POST", "api/community/communityThemeComment/addComment", other, "themeId", id, "content", "楼主的");
        String me = Backend.loginApp("13800000322", "pass322");
        Backend.call("POST", "api/community/communityThemeComment/addComment", me, "themeId", id, "content", "我的");
        // The post id goes in the "ID" extra.
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, new Intent().putExtra("ID", id)).setup().get();
        TextView count = activity.findViewById(R.id.comment_num_tv);
        Backend.waitFor(() -> count.getText().toString().equals("2条评论"));

        RecyclerView rv = activity.findViewById(R.id.comment_rv);
        // Comments are listed newest first, so the app user's comment, added last, is at position
        // 0.
        View mine = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("我的", ((TextView) mine.findViewById(R.id.item_comment_detail_content)).getText().toString());
        // The other user's comment has its delete button gone.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_comment_detail_del).getVisibility());
        mine.findViewById(R.id.item_comment_detail_del).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        // Reading as the author confirms that only 楼主的 is left.
        JsonArray left = Backend.call("GET", "api/community/communityThemeComment/pageFindCommentByThemeId", other, "themeId", id)
                .getAsJsonObject("data").getAsJsonArray("rows");
        assertEquals(1, left.size());
        assertEquals("楼主的", left.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void loadsTheNextPageAndDeletesMyCommentThere() throws Exception {
        String other = Backend.registerAndLogin("13800000323", "pass323");
        String id = CommunityDetailActivityTest.post(other, "很多评论");
        String me = Backend.loginApp("13800000324", "pass324");
        Backend.call("POST", "api/community/communityThemeComment/addComment", me, "themeId", id, "content", "我的");
        // Ten more comments make eleven, one more than the first page of ten.
        for (int i = 0; i < 10; i++) {
            Backend.call("POST", "api/community/communityThemeComment/addComment", other, "themeId", id, "content", "第" + i + "条");
        }
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, new Intent().putExtra("ID", id)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.comment_rv);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Laying out row 9 reaches the end of the first page and loads the next page.
        laidOut(rv, 9);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 11);

        // The app user's comment was added first, so it is the oldest and lands at position 10, on
        // page 2.
        View mine = laidOut(rv, 10);
        assertEquals("我的", ((TextView) mine.findViewById(R.id.item_comment_detail_content)).getText().toString());
        mine.findViewById(R.id.item_comment_detail_del).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // pageSize 20 fetches every remaining comment in one page, and ten of the other user's
        // comments remain.
        assertEquals(10, Backend.call("GET", "api/community/communityThemeComment/pageFindCommentByThemeId", other, "themeId", id, "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("rows").size());
    }
}
