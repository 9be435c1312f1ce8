/*
 * A Robolectric test of unfollowing. The user follows two others and opens PersonalHomeActivity
 * with type "1", whose counters read "0,2,0". The follow button leads to MineFollowActivity, where
 * the first row is unfollowed through a confirm dialog. The list then shrinks to one. A cancelled
 * result handed back to the home screen makes it reload its counters to "0,1,0".
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvetor.zwy.view.activity.PersonalHomeActivityTest.counts;
import static com.jalvetor.zwy.view.activity.PersonalHomeActivityTest.follow;
import static com.jalvetor.zwy.view.activity.PersonalHomeActivityTest.id;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFollowActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void unfollowsFromMyFollowListAndMyHomeCountsAgain() throws Exception {
        String first = Backend.registerAndLogin("13800000351", "pass351");
        String second = Backend.registerAndLogin("13800000352", "pass352");
        String me = Backend.loginApp("13800000353", "pass353");
        follow(me, id(first));
        follow(me, id(second));
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // The middle counter is the number of users followed; the counts are filled
        // asynchronously.
        Backend.waitFor(() -> counts(home).equals("0,2,0"));

        home.findViewById(R.id.persional_home_follow_btn).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        // The list is built from the intent the home screen started, so it gets whatever extras
        // the home screen passed.
        MineFollowActivity list = Robolectric.buildActivity(MineFollowActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.mine_follow_rv);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The user followed last, 0352, is listed first.
        assertEquals("用户0352", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_mine_follow_btn).performClick();
        // Unfollowing asks for confirmation in a common dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);

        list.finish();
        // Robolectric does not deliver the result, so it is handed back by hand; even a cancelled
        // result must refresh the home counters.
        shadowOf(home).receiveResult(toList, Activity.RESULT_CANCELED, null);
        Backend.waitFor(() -> counts(home).equals("0,1,0"));
    }
}
