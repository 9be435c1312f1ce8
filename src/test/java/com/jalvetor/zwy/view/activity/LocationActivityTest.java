package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    @Test
    public void searchesAndTakesAFailedSearchAsNoPlaces() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        activity.findViewById(R.id.location_search_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_search_vague_rl).getVisibility());
        ((EditText) activity.findViewById(R.id.location_search_ed)).setText("广场");
        for (int i = 0; i < 20; i++) { // AMap's search has no network here and answers with a failure
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.location_vague_rv)).getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }
}
