/*
 * Opens the recommendations screen and waits for its list to fill. It checks the row count and the
 * second entry's name and introduction against the server's store. Then it taps that row and
 * expects a view intent carrying the entry's URL.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecommendActivityTest extends AppTestBase {

    @Test
    public void listsRecommendationsAndOpensTheTappedOnesUrl() {
        RecommendActivity activity = Robolectric.setupActivity(RecommendActivity.class);
        ListView list = activity.findViewById(R.id.lv_content);
        // The list is filled asynchronously, so rows are read only after an adapter has been set.
        waitFor(() -> list.getAdapter() != null);
        server.Store.Recommend second = server.store().recommends().get(1);
        assertEquals(server.store().recommends().size(), list.getAdapter().getCount());
        assertTrue(shows(list, second.name));
        assertTrue(shows(list, second.introduction));

        // Position 1 is the second row, the same entry as the store's second recommendation
        // checked above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(second.url, started.getDataString());
    }
}
