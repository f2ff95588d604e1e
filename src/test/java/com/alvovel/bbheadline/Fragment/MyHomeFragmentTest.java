/*
 * Tests the "my" tab, opened with main_my_home. Logged out, it shows an empty name and the
 * head_portrait mipmap, and five entries start LoginActivity. Logged in, it loads the profile and
 * counts, and each entry starts its own screen. With a token the server does not accept, the info
 * row still opens UserActivity.
 */
package com.alvovel.bbheadline.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.alvovel.bbheadline.HomeTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.AboutusActivity;
import com.alvovel.bbheadline.activity.FeedbackActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.LoveRecordListActivity;
import com.alvovel.bbheadline.activity.MessageActivity;
import com.alvovel.bbheadline.activity.PersonaldataActivity;
import com.alvovel.bbheadline.activity.RecommendActivity;
import com.alvovel.bbheadline.activity.SettingActivity;
import com.alvovel.bbheadline.activity.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyHomeFragmentTest extends HomeTestBase {

    private String text(int id) {
        return ((TextView) inTab(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTheDefaultAvatarAndEntriesLeadToLogin() {
        start();
        tapTab(R.id.main_my_home);
        // Logged out, the name field is empty rather than a placeholder.
        assertEquals("", text(R.id.tv_name));
        // getCreatedFromResId gives the resource the avatar drawable was loaded from.
        assertEquals(R.mipmap.head_portrait,
                shadowOf(((ImageView) inTab(R.id.riv_usericon)).getDrawable()).getCreatedFromResId());
        // These five entries need a user; about_us, checked after the loop, opens without one.
        for (int entry : new int[]{R.id.ll_logging, R.id.ll_info, R.id.layout_love_record_landscape,
                R.id.iv_message, R.id.ll_feed}) {
            inTab(entry).performClick();
            assertNotNull(nextStarted(LoginActivity.class));
        }
        inTab(R.id.about_us).performClick();
        assertNotNull(nextStarted(AboutusActivity.class));
    }

    @Test
    public void loggedInShowsTheProfileAndCountsAndEntriesOpenTheirScreens() {
        logIn();
        start();
        tapTab(R.id.main_my_home);
        // Only the post count is waited for. The other counts and profile fields are asserted
        // straight away, so they must be set by the time it reads "3".
        waitFor(() -> "3".equals(text(R.id.tv_posttime)));
        assertEquals("2", text(R.id.tv_picture));
        assertEquals("2", text(R.id.tv_videos));
        assertEquals("小明妈妈", text(R.id.tv_name));
        // The date and place are joined with no separator.
        assertEquals("2024-03-08北京市北京市", text(R.id.tv_time));

        inTab(R.id.iv_set).performClick();
        assertNotNull(nextStarted(SettingActivity.class));
        inTab(R.id.ll_logging).performClick();
        assertNotNull(nextStarted(PersonaldataActivity.class));
        inTab(R.id.ll_info).performClick();
        // The extra named token carries "1", the user id that logIn stored, not the session token.
        assertEquals("1", nextStarted(UserActivity.class).getStringExtra("token"));
        inTab(R.id.layout_love_record_landscape).performClick();
        assertNotNull(nextStarted(LoveRecordListActivity.class));
        inTab(R.id.about_us).performClick();
        assertNotNull(nextStarted(AboutusActivity.class));
        inTab(R.id.ll_tuijian).performClick();
        assertNotNull(nextStarted(RecommendActivity.class));
        inTab(R.id.ll_feed).performClick();
        assertNotNull(nextStarted(FeedbackActivity.class));
        inTab(R.id.iv_message).performClick();
        assertNotNull(nextStarted(MessageActivity.class));
    }

    @Test
    public void theInfoRowOpensTheUsersPageWhenTheProfileRequestFailed() {
        logIn();
        // Only the token is replaced; the stored id stays "1".
        User.get().storeToken("expired"); // a session the server no longer knows
        start();
        tapTab(R.id.main_my_home);
        // The loading dialog closing marks that the profile request has been answered, with a
        // refusal.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        inTab(R.id.ll_info).performClick();
        // The user id is still passed although the profile failed to load.
        assertEquals("1", nextStarted(UserActivity.class).getStringExtra("token"));
    }
}
