/*
 * Tests the home tab, which start() shows without any tap. It covers a banner counter that
 * advances every two seconds and wraps, change buttons that page through posts, photos, videos and
 * forum sections, and like and follow taps. Those taps reach the StubServer store when a user is
 * logged in and start LoginActivity when logged out. The two helpers read views inside the shown
 * tab through inTab.
 */
package com.alvovel.bbheadline.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.HomeTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeFragmentTest extends HomeTestBase {

    /**
     * True when any TextView under the view with this id shows exactly this text.
     */
    private boolean listShows(int listId, String text) {
        return shows(inTab(listId), text);
    }

    /**
     * Indexes laid-out child rows, not adapter positions.
     */
    private View row(int listId, int position) {
        return ((ViewGroup) inTab(listId)).getChildAt(position);
    }

    @Test
    public void bannersTurnEveryTwoSecondsAndWrapAround() {
        start();
        waitFor(() -> listShows(R.id.lv_bbs, "周末带娃去植物园"));
        TextView counter = (TextView) inTab(R.id.tv_curent_count);
        // "1/3" means three banners; the loop then expects 2, 3, wrap to 1, then 2.
        assertEquals("1/3", counter.getText().toString());
        for (String shown : new String[]{"2/3", "3/3", "1/3", "2/3"}) {
            // idleFor moves the paused main looper clock forward, and each two-second step
            // advances the counter by one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(shown, counter.getText().toString());
        }
        // Once the screen is gone they stand still.
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stays at "2/3", the last value the loop saw, because the rotation stops after destroy.
        assertEquals("2/3", counter.getText().toString());
    }

    @Test
    public void changeButtonsReplaceASectionWithTheNextPage() {
        start();
        waitFor(() -> listShows(R.id.lv_bbs, "周末带娃去植物园"));
        inTab(R.id.tv_change_bbs).performClick();
        waitFor(() -> listShows(R.id.lv_bbs, "孕期能不能喝咖啡"));
        assertTrue(listShows(R.id.lv_bbs, "宝宝夜里总是醒怎么办"));
        assertFalse(listShows(R.id.lv_bbs, "周末带娃去植物园"));

        // Pictures, 4 a page: page 2 is short, so the next tap starts over at page 1, and a full
        // page 1 moves on to page 2.
        inTab(R.id.tv_change_pic).performClick();
        // First tap: page 2 holds fewer than 4 photos, so 新帽子 from page 1 is gone. Second tap:
        // back to page 1. Third tap: a full page 1 moves on to page 2 again.
        waitFor(() -> listShows(R.id.gv_pic, "和爸爸去海边"));
        assertFalse(listShows(R.id.gv_pic, "新帽子"));
        inTab(R.id.tv_change_pic).performClick();
        waitFor(() -> listShows(R.id.gv_pic, "新帽子"));
        inTab(R.id.tv_change_pic).performClick();
        waitFor(() -> listShows(R.id.gv_pic, "和爸爸去海边"));

        // Videos, 6 a page: page 2 holds the last two, and the next tap starts over at page 1.
        inTab(R.id.tv_change_vedio).performClick();
        waitFor(() -> listShows(R.id.gv_vedio, "宝宝哄睡小窍门"));
        // The second page of videos lacks 学走路, which the next tap brings back from page 1.
        assertFalse(listShows(R.id.gv_vedio, "学走路"));
        inTab(R.id.tv_change_vedio).performClick();
        waitFor(() -> listShows(R.id.gv_vedio, "学走路"));

        inTab(R.id.tv_change_forum).performClick();
        waitFor(() -> listShows(R.id.lv_forum, "亲子游玩"));
        assertTrue(listShows(R.id.lv_forum, "妈妈美食"));
    }

    @Test
    public void loggedInUserLikesAPhotoAndFollowsASection() {
        logIn();
        start();
        waitFor(() -> listShows(R.id.lv_forum, "辅食营养"));
        // The message icon is only expected to show with a logged-in user.
        assertTrue(inTab(R.id.iv_message).isShown());
        // The followed-sections grid starts without 辅食营养, which the follow below adds.
        assertTrue(listShows(R.id.gv_comm, "新生儿护理"));
        assertFalse(listShows(R.id.gv_comm, "辅食营养"));

        // The first photo in the grid has id 206, so the like is checked as user 1 in likes(206).
        row(R.id.gv_pic, 0).findViewById(R.id.like_cb).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().likes(206).contains(1));

        // The third forum row is section 13, which user 1 is then expected to follow.
        row(R.id.lv_forum, 2).findViewById(R.id.tv_kan).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().followsSection(1, 13));
        // "isupdate" reloads the feed: the followed grid now holds the new section.
        waitFor(() -> listShows(R.id.gv_comm, "辅食营养"));
        // After following, that row's button reads 取消.
        assertTrue(listShows(R.id.lv_forum, "取消"));
    }

    @Test
    public void loggedOutLikeAndFollowOpenLogin() {
        start();
        waitFor(() -> listShows(R.id.lv_forum, "辅食营养"));
        row(R.id.gv_pic, 0).findViewById(R.id.like_cb).performClick();
        // Logged out, the like shows the continue_operation toast and starts LoginActivity instead
        // of calling the server.
        assertEquals(activity.getString(R.string.continue_operation), ShadowToast.getTextOfLatestToast());
        assertNotNull(nextStarted(LoginActivity.class));
        row(R.id.lv_forum, 2).findViewById(R.id.tv_kan).performClick();
        assertNotNull(nextStarted(LoginActivity.class));
        // Confirms that the logged-out tap stored nothing.
        assertFalse(server.store().likes(206).contains(1));
    }
}
