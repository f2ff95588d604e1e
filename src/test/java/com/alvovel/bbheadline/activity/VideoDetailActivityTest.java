/*
 * Drives VideoDetailActivity under Robolectric against a test server and reads back what the
 * server stored. Each test opens a topic by id, clicks the screen's views, and then checks three
 * things: what the screen shows, the latest toast, and the stored replies, likes, follows and view
 * count. The open helper builds the activity from the intent that its launch method produces, then
 * waits until the reply adapter has data. The build helper skips that wait, for a topic that never
 * loads. Login is set before the activity is built.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.VideoReplesAdapter;
import com.universalvideoview.UniversalVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

public class VideoDetailActivityTest extends MediaTestBase {

    @Test
    public void playsTheVideoAndShowsItsAuthorPlaysAndReplies() {
        VideoDetailActivity activity = open("301");
        View screen = activity.getWindow().getDecorView();
        // Waits for both playback and the video path that topic 301 gives, so the state check
        // below reads a started player.
        waitFor(() -> ((VideoView) activity.findViewById(R.id.videoView)).isPlaying()
                && "http://video.cdn.example/video/v301.mp4".equals(player(activity).getVideoPath()));
        assertEquals(ShadowVideoView.START, player(activity).getCurrentVideoState());
        assertTrue(shows(screen, "宝宝唱儿歌"));
        assertTrue(shows(screen, "乐乐爸爸"));
        assertTrue(shows(screen, "128次播放"));
        assertEquals("唱得真好听", replies(activity).getData().get(0).getContent());
        // Topic 301 already has one liker before anything is clicked.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_like)).getAdapter().getItemCount());
    }

    @Test
    public void repliesLikesAndFollowsTheAuthorWhenLoggedIn() {
        login("13800000001");
        VideoDetailActivity activity = open("302");
        View screen = activity.getWindow().getDecorView();
        ((EditText) activity.findViewById(R.id.et_content)).setText("学会了");
        activity.findViewById(R.id.tv_send).performClick();
        // The new reply is expected at index 0, so the adapter shows it before the existing
        // replies.
        waitFor(() -> "学会了".equals(replies(activity).getData().get(0).getContent()));
        assertEquals("回帖成功", ShadowToast.getTextOfLatestToast());
        // Checks that the reply reached the server's store, not only the adapter.
        assertEquals("学会了", server.store().replies(302).get(0).content);

        RecyclerView likers = activity.findViewById(R.id.rv_like);
        activity.findViewById(R.id.iv_zan).performClick();
        // Topic 302 starts with no likers, so a count of one means this click's like was added;
        // the store records it under id 1.
        waitFor(() -> likers.getAdapter().getItemCount() == 1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1), server.store().likes(302));

        assertTrue(shows(screen, "+关注"));
        activity.findViewById(R.id.tv_add_atten).performClick();
        waitFor(() -> shows(screen, "√ 已关注"));
        // The follow is stored from id 1 to id 3, the author of topic 302.
        assertTrue(server.store().followsUser(1, 3));
    }

    @Test
    public void loggedOutReplyLikeAndFollowOpenTheLoginScreen() {
        VideoDetailActivity activity = open("302");
        ((EditText) activity.findViewById(R.id.et_content)).setText("学会了");
        activity.findViewById(R.id.tv_send).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertOpensLogin(activity);
        activity.findViewById(R.id.iv_zan).performClick();
        assertOpensLogin(activity);
        activity.findViewById(R.id.tv_add_atten).performClick();
        assertOpensLogin(activity);
        // Besides opening login, none of the three clicks may leave a reply or like in the store.
        assertTrue(server.store().replies(302).isEmpty());
        assertTrue(server.store().likes(302).isEmpty());
    }

    @Test
    public void followWaitsForTheTopicWhenLoggedIn() {
        login("13800000001");
        // No topic 399: it never loads, and there is no author to follow.
        VideoDetailActivity activity = build("399");
        activity.findViewById(R.id.tv_add_atten).performClick();
        // With no topic loaded, the follow click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackKeyLeavesFullscreenThenTheScreenCountingTheView() {
        VideoDetailActivity activity = open("302");
        ((UniversalVideoView) activity.findViewById(R.id.videoView)).setFullscreen(true);
        // The first back press only leaves fullscreen and shows the replay view; the second press
        // finishes the activity.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.replay_view).isShown());
        pressBack(activity);
        assertTrue(activity.isFinishing());
        // The view count is sent when the screen is left; 65 is the value expected after this one
        // visit.
        waitFor(() -> server.store().topic(302).viewCount == 65);
    }

    /**
     * Sends key down and then key up, so the activity gets a complete back press.
     */
    private static void pressBack(VideoDetailActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private VideoDetailActivity build(String id) {
        // Uses the intent that VideoDetailActivity.launch starts, so the test runs with the extras
        // the app sets.
        Intent intent = launched(from -> VideoDetailActivity.launch(from, id));
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private VideoDetailActivity open(String id) {
        VideoDetailActivity activity = build(id);
        waitFor(() -> !replies(activity).getData().isEmpty());
        return activity;
    }

    private static ShadowVideoView player(VideoDetailActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter, so it is unwrapped to reach the app's
     * reply adapter.
     */
    private static VideoReplesAdapter replies(VideoDetailActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        return (VideoReplesAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
