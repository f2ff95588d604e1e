/*
 * Tests AllforumActivity against StubServer. ll_title lists forums and lv_content lists the
 * sections of the selected forum; the first forum is selected at start. Tapping another forum
 * swaps the sections, and a section row starts PlateTitleActivity with its id. With a token
 * stored, the follow button toggles between 关注 and 取消, and its background and the store's follow
 * state change with it.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AllforumActivityTest extends AppTestBase {

    @Test
    public void showsTheChosenForumsSectionsAndARowOpensItsSection() {
        AllforumActivity activity = Robolectric.setupActivity(AllforumActivity.class);
        ListView forums = activity.findViewById(R.id.ll_title);
        ListView sections = activity.findViewById(R.id.lv_content);
        waitFor(() -> shows(sections, "孕期保健"));
        assertTrue(shows(forums, "孕育交流"));
        assertTrue(shows(sections, "孕期饮食、产检与运动"));
        assertFalse(shows(sections, "亲子游玩"));

        // Selects the second forum, at position 1, which replaces 孕期保健 with that forum's sections.
        forums.performItemClick(forums.getChildAt(1), 1, 1);
        waitFor(() -> shows(sections, "亲子游玩"));
        assertTrue(shows(sections, "妈妈美食"));
        assertFalse(shows(sections, "孕期保健"));

        // The second section row carries id "15", passed as the id extra.
        sections.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlateTitleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15", next.getStringExtra("id"));
    }

    @Test
    public void followAndUnfollowASection() {
        // Only user 3's token is stored; the store is then checked for user 3 following section
        // 11, the first row.
        User.get().storeToken(server.store().login("13800000003", "123456"));
        AllforumActivity activity = Robolectric.setupActivity(AllforumActivity.class);
        ListView sections = activity.findViewById(R.id.lv_content);
        waitFor(() -> shows(sections, "孕期保健"));
        TextView button = sections.getChildAt(0).findViewById(R.id.tv_guanzhu);
        assertEquals("关注", button.getText().toString());

        button.performClick();
        // Re-read through button() rather than the earlier reference, so each check reads whatever
        // view row 0 holds at that moment.
        waitFor(() -> "取消".contentEquals(button(sections).getText()));
        // Followed rows use the eaeaea background; the f65a5d one below marks a row that is not
        // followed.
        assertEquals(R.drawable.background_eaeaea_corn_20,
                shadowOf(button(sections).getBackground()).getCreatedFromResId());
        assertTrue(server.store().followsSection(3, 11));

        button(sections).performClick();
        waitFor(() -> "关注".contentEquals(button(sections).getText()));
        assertEquals(R.drawable.background_f65a5d_corn_20,
                shadowOf(button(sections).getBackground()).getCreatedFromResId());
        assertFalse(server.store().followsSection(3, 11));
    }

    /**
     * The follow button of the first laid-out section row.
     */
    private static TextView button(ListView sections) {
        View row = sections.getChildAt(0);
        return row.findViewById(R.id.tv_guanzhu);
    }
}
