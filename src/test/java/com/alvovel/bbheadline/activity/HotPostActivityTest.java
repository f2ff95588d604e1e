/*
 * Opens the hot-post list against the test server. It checks that posts from different sections
 * appear with their section names, and that tapping the top row starts PostDetailActivity with
 * that post's id in the "flag" extra.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotPostActivityTest extends AppTestBase {

    @Test
    public void listsPostsNewestFirstAndATapOpensThePost() {
        HotPostActivity activity = Robolectric.setupActivity(HotPostActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> shows(list, "周末带娃去植物园"));
        // Posts of every section, each with its section's name.
        assertEquals(true, shows(list, "亲子游玩"));
        assertEquals(true, shows(list, "新生儿黄疸多久退"));

        list.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list is newest first, so row 0 is post 108.
        assertEquals("108", next.getStringExtra("flag"));
    }
}
