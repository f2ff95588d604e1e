/*
 * Tests a user's profile page as seen by a logged-in viewer. open logs the viewer in, stores the
 * viewer's id and passes the page owner's id in an extra named token. The tests compare the header
 * counts with counts computed from the server's store and walk the three tabs, posts, photos and
 * videos, through tab. They also follow and unfollow through the store's follow records.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Store;

public class UserActivityTest extends AppTestBase {

    private UserActivity open(String viewer, int pageUserId) {
        Store.User me = server.store().user(viewer);
        // Every viewer logs in with the password 123456, so open only works for accounts with that
        // password.
        User.get().storeToken(server.store().login(viewer, "123456"));
        User.get().storeId("" + me.id);
        // The page owner's id is passed as a string in an extra named token.
        Intent intent = new Intent().putExtra("token", "" + pageUserId);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /** Selects the tab and returns its fragment's view. */
    private static View tab(UserActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // The fragment is taken from the adapter at that position, and the test waits until it has
        // a view before searching it.
        Fragment fragment = ((FragmentPageAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    @Test
    public void showsTheUsersCountsAndTheirItemsInEachTab() {
        Store.User him = server.store().user("13800000002");
        UserActivity activity = open("13800000001", him.id);
        TextView posts = activity.findViewById(R.id.tv_post);
        waitFor(() -> posts.getText().length() > 0);
        // The expected counts are computed from the store, so the test holds for whatever the
        // store has for this user.
        long hisPosts = server.store().posts().stream().filter(t -> t.authorId == him.id).count();
        long hisPhotos = server.store().photoTopics().stream().filter(t -> t.authorId == him.id).count();
        long hisVideos = server.store().videoTopics().stream().filter(t -> t.authorId == him.id).count();
        // The counts are compared as text, each built with "" + the long count.
        assertEquals("" + hisPosts, posts.getText().toString());
        assertEquals("" + hisPhotos, ((TextView) activity.findViewById(R.id.tv_iconnumber)).getText().toString());
        assertEquals("" + hisVideos, ((TextView) activity.findViewById(R.id.tv_shipiin)).getText().toString());
        assertTrue(shows(activity.getSupportedActionBar(), him.nickname));
        // The viewer is expected to already follow this user, so the button reads 已关注 (followed).
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.tv_guanzhu)).getText().toString());

        View postTab = tab(activity, 0);
        waitFor(() -> shows(postTab, "发帖 " + hisPosts));
        ListView postList = postTab.findViewById(R.id.listView);
        // The ListView wraps its adapter because it has extra header or footer views; counting on
        // the inner adapter leaves those views out.
        assertEquals(hisPosts, ((HeaderViewListAdapter) postList.getAdapter()).getWrappedAdapter().getCount());
        assertTrue(shows(postList, "新生儿黄疸多久退"));
        // Child 1 is the row the test expects to open the post with flag 107.
        postList.getChildAt(1).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("107", post.getStringExtra("flag"));

        View photoTab = tab(activity, 1);
        waitFor(() -> shows(photoTab, hisPhotos + "篇图片分享"));
        RecyclerView grid = photoTab.findViewById(R.id.recyclerView);
        assertEquals(hisPhotos, grid.getAdapter().getItemCount());
        // A RecyclerView has no children until it is measured and laid out; a 480 by 800 layout
        // creates the first item to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallerydetailActivity.class.getName(), photo.getComponent().getClassName());
        // The photo item passes its id in the goods_id extra; the first grid item is expected to
        // be 204.
        assertEquals("204", photo.getStringExtra("goods_id"));

        View videoTab = tab(activity, 2);
        // The video label has a space before its text, unlike the photo label.
        waitFor(() -> shows(videoTab, hisVideos + " 段视频分享"));
        assertTrue(shows(videoTab, "宝宝唱儿歌"));
    }

    @Test
    public void followsAndUnfollowsTheUserOnTheServer() {
        Store.User me = server.store().user("13800000001");
        Store.User her = server.store().user("13800000003");
        UserActivity activity = open("13800000001", her.id);
        TextView follow = activity.findViewById(R.id.tv_guanzhu);
        // The viewer does not yet follow her, so the button first reads + 关注.
        waitFor(() -> "+ 关注".contentEquals(follow.getText()));

        activity.findViewById(R.id.ll_guanzhu).performClick();
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        // Each click toggles the follow on the server; the store is checked only after the label
        // has changed.
        assertTrue(server.store().followsUser(me.id, her.id));

        activity.findViewById(R.id.ll_guanzhu).performClick();
        waitFor(() -> "+ 关注".contentEquals(follow.getText()));
        assertFalse(server.store().followsUser(me.id, her.id));
    }

    @Test
    public void onTheirOwnPageAUserIsTitledMeAndCannotFollowThemself() {
        Store.User me = server.store().user("13800000001");
        UserActivity activity = open("13800000001", me.id);
        // On their own page the action bar title is 我的 (mine).
        waitFor(() -> shows(activity.getSupportedActionBar(), "我的"));

        activity.findViewById(R.id.ll_guanzhu).performClick();
        assertEquals("自己不能关注自己哦～", ShadowToast.getTextOfLatestToast());
        // The refused click leaves the follow records untouched: the viewer's follow of user id 2
        // is still there.
        assertTrue(server.store().followsUser(me.id, 2));
    }
}
