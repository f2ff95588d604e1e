/*
 * Tests the section page: a header with the section's name and follow button, and a pager of three
 * tabs whose lists page through the section's posts from the test server. The lists are reached
 * through the pager's FragmentPageAdapter. Titles are read from the PlateListAdapter under the
 * list's header wrapper, so the checks cover loaded data rather than rows drawn on screen. Loading
 * more is driven by scrolling to the end and clicking the footer row, and refreshing by a
 * simulated pull on the SwipeRefreshLayout. The package-visible helpers are shared with the
 * post-detail and post-writing tests.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;
import com.alvovel.bbheadline.adapter.PlateListAdapter;
import com.alvovel.bbheadline.api.response.SectionResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlateTitleActivityTest extends AppTestBase {

    /**
     * Builds the screen from the intent produced by PlateTitleActivity.launch, so the test uses
     * the same extras the app passes.
     */
    private PlateTitleActivity open(String id) {
        Intent intent = launched(from -> PlateTitleActivity.launch(from, id));
        return Robolectric.buildActivity(PlateTitleActivity.class, intent).setup().get();
    }

    @Test
    public void headerAndThreeTabsWithTheSectionsPostsInOrder() {
        PlateTitleActivity activity = open("11");
        View root = activity.getWindow().getDecorView();
        // The header text appears once the section's details have arrived from the server.
        waitFor(() -> shows(root, "孕期饮食、产检与运动"));
        TextView name = activity.findViewById(R.id.tv_title);
        assertEquals("孕期保健", name.getText().toString());
        assertTrue(shows(activity.getSupportedActionBar(), "孕期保健"));

        ListView newest = tabList(activity, 0);
        // Section 11 starts with six posts, and the newest tab lists all of them.
        waitFor(() -> titles(newest).size() == 6);
        assertEquals(Arrays.asList("孕期瑜伽分享", "孕期能不能喝咖啡", "孕晚期腿抽筋", "宝宝夜里总是醒怎么办",
                "【置顶】产检时间表汇总", "【置顶】孕期保健版块规则"), titles(newest));
        // The pinned posts head the list.
        assertTrue(shows(newest, "置顶"));

        tab(activity, 1).performClick();
        ListView hottest = tabList(activity, 1);
        waitFor(() -> titles(hottest).size() == 6);
        // The hottest tab orders the same six differently, with a pinned post first.
        assertEquals("【置顶】孕期保健版块规则", titles(hottest).get(0));
        assertEquals("宝宝夜里总是醒怎么办", titles(hottest).get(1));

        tab(activity, 2).performClick();
        ListView best = tabList(activity, 2);
        // The best tab holds only two of the six posts.
        waitFor(() -> titles(best).size() == 2);
        assertEquals(Arrays.asList("孕期瑜伽分享", "宝宝夜里总是醒怎么办"), titles(best));
    }

    @Test
    public void loadsMorePageByPageAndRefreshesOnAPull() throws Exception {
        String token = server.store().login("13800000002", "123456");
        // Five new posts plus the six seeded ones make eleven, one more than a first page of ten.
        for (int i = 1; i <= 5; i++) {
            sendPost(token, "新帖" + i);
        }
        PlateTitleActivity activity = open("11");
        ListView newest = tabList(activity, 0);
        // The first page holds ten posts, newest first, which pushes the oldest post (a pinned
        // one) onto page two.
        waitFor(() -> titles(newest).size() == 10);
        assertEquals("新帖5", titles(newest).get(0));
        assertFalse(titles(newest).contains("【置顶】孕期保健版块规则"));

        // Scrolled to its end, the list offers the next page.
        scrollToEnd(newest);
        // The footer row offers more only once the list is scrolled to its end.
        waitFor(() -> footerShows(newest, "点击加载更多"));
        footer(newest).performClick();
        waitFor(() -> titles(newest).size() == 11);
        // The eleventh entry, loaded as page two, is the post left out of page one.
        assertEquals("【置顶】孕期保健版块规则", titles(newest).get(10));
        scrollToEnd(newest);
        // After the last page, the footer shows the end-of-list text instead of the load prompt.
        waitFor(() -> footerShows(newest, "已经到底了"));

        // This post is sent after the list has loaded, so only a refresh can bring it in.
        sendPost(token, "刚刚发的帖子");
        newest.setSelection(0);
        // SwipeRefreshLayout only starts a pull while its child cannot scroll further up, so the
        // test waits until the list is back at its top.
        waitFor(() -> !newest.canScrollVertically(-1));
        pullDown((SwipeRefreshLayout) newest.getParent());
        // The refresh reloads just the first page: ten rows again, with the new post first.
        waitFor(() -> titles(newest).size() == 10 && "刚刚发的帖子".equals(titles(newest).get(0)));
    }

    @Test
    public void followAndUnfollowFromTheSectionPage() {
        // User 3 starts out not following section 12, which is why the button first reads "关注".
        User.get().storeToken(server.store().login("13800000003", "123456"));
        PlateTitleActivity activity = open("12");
        TextView button = activity.findViewById(R.id.tv_guanzhu);
        waitFor(() -> shows(activity.findViewById(R.id.rl_title), "新生儿护理"));
        assertEquals("关注", button.getText().toString());

        button.performClick();
        waitFor(() -> "取消".contentEquals(button.getText()));
        // The followed state uses grey text on the light rounded background.
        assertEquals(activity.getResources().getColor(R.color.color_666666), button.getCurrentTextColor());
        assertEquals(R.drawable.background_eaeaea_corn_20, shadowOf(button.getBackground()).getCreatedFromResId());
        // The server records the follow under user id 3 and section id 12.
        assertTrue(server.store().followsSection(3, 12));

        button.performClick();
        waitFor(() -> "关注".contentEquals(button.getText()));
        assertEquals(activity.getResources().getColor(R.color.white), button.getCurrentTextColor());
        assertEquals(R.drawable.background_f65a5d_corn_20, shadowOf(button.getBackground()).getCreatedFromResId());
        assertFalse(server.store().followsSection(3, 12));
    }

    @Test
    public void postingNeedsAFollowAndFollowingNeedsALogin() {
        // This test stores no token, so the follow tap below leads to the login screen.
        PlateTitleActivity activity = open("12");
        waitFor(() -> shows(activity.findViewById(R.id.rl_title), "新生儿护理"));
        activity.findViewById(R.id.iv_post).performClick();
        // The post button checks the follow first and starts no other screen.
        assertEquals("关注此板块后才能发帖", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list of tab i (0 最新, 1 最热, 2 精华). */
    static ListView tabList(PlateTitleActivity activity, int i) {
        // The fragment taken from the adapter must already have a view, so this is only called
        // after the activity is set up.
        ViewPager pager = activity.findViewById(R.id.pager);
        Fragment tab = ((FragmentPageAdapter) pager.getAdapter()).getItem(i);
        return tab.getView().findViewById(R.id.listView);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // The list wraps its adapter in a HeaderViewListAdapter. Titles come from the wrapped
        // PlateListAdapter's data, so rows that are not yet laid out still count.
        PlateListAdapter adapter = (PlateListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (SectionResponse.ItemsBean item : adapter.getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The tab title i in the tab bar (0 最新, 1 最热, 2 精华). */
    private static TextView tab(PlateTitleActivity activity, int i) {
        // The indicator's first child holds one TextView per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        return (TextView) strip.getChildAt(i);
    }

    /** The row under the list's last post, when the list is scrolled to its end. */
    static TextView footer(ListView list) {
        // Returns null when the last laid-out child is not a TextView, for instance when the
        // footer is not on screen.
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView ? (TextView) last : null;
    }

    static boolean footerShows(ListView list, String text) {
        // Checks for null first, so a missing footer yields false instead of an exception.
        return footer(list) != null && text.contentEquals(footer(list).getText());
    }

    /** Brings the end of the list (the last row and the footer under it) into view. */
    static void scrollToEnd(ListView list) {
        // The footer cannot be selected, so the last row is.
        list.setSelection(list.getCount() - 2);
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // All four events share one down time, so the layout treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The drag goes from y 10 to 400 in two moves, far enough past the distance that starts a
        // refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Lifting the finger after a long enough drag triggers the refresh listener.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Another user posts in section 11 through the server's send endpoint. */
    private void sendPost(String token, String title) throws Exception {
        // Posts straight to the server, bypassing the app, as a different client would.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/bbtt/bbsTopic/send")
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The server reads the session token from this request header.
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            // The title is pasted into the JSON unescaped, so it must not contain quotes or
            // backslashes.
            out.write(("{\"sId\":11,\"title\":\"" + title + "\",\"content\":\"内容\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at this point.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
