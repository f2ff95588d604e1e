/*
 * Tests the post-detail screen against the test server. The post's own views (title, author,
 * images, likers) are found inside the list, ahead of the reply rows, which come from a
 * PostListAdapter under a HeaderViewListAdapter. A footer row loads further pages of replies. The
 * tests count replies through the wrapped adapter, reuse the section-page helpers to drive the
 * footer, and check replies, likes and unlikes both in the views and in the server's store.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.PostListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** A tall screen, so the post and its first replies are all on it. */
@Config(qualifiers = "w360dp-h1600dp")
public class PostDetailActivityTest extends AppTestBase {

    private PostDetailActivity open(String id) {
        // The post id is passed in the "flag" extra.
        return Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("flag", id)).setup().get();
    }

    /** Logged in as 豆豆妈, who neither liked nor answered it, with post 103 and its 2 replies shown. */
    private PostDetailActivity openAsAnotherUser() {
        User.get().storeToken(server.store().login("13800000003", "123456"));
        PostDetailActivity activity = open("103");
        // Returns only after both seeded replies of post 103 have loaded.
        waitFor(() -> replies(activity.findViewById(R.id.listView)) == 2);
        return activity;
    }

    private static int replies(ListView list) {
        // Counts reply rows only, leaving out the header and footer views the wrapper adds.
        return ((PostListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCount();
    }

    @Test
    public void showsThePostWithItsImagesLikersAndReplies() {
        PostDetailActivity activity = open("103");
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> shows(list, "宝宝夜里总是醒怎么办"));
        assertTrue(shows(list, "小明妈妈"));
        assertTrue(shows(list, "北京市"));
        assertTrue(shows(list, "七个月的宝宝夜里醒三四次，求经验。"));
        // Post 103 has two images in its grid and one user in its likers row.
        assertEquals(2, ((GridView) list.findViewById(R.id.gv_more)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_like)).getAdapter().getItemCount());
        // Replies newest first, with their floors.
        assertTrue(shows(list, "我家也是，过段时间就好了。"));
        assertTrue(shows(list, "2楼"));
        assertTrue(shows(list, "睡前别玩太兴奋，固定作息。"));
    }

    @Test
    public void repliesComePageByPage() {
        for (int i = 1; i <= 12; i++) {
            // Twelve extra replies, ids 901 to 912, go into topic 105's store before the screen
            // opens, so the first load already sees them.
            Store.Reply reply = new Store.Reply();
            reply.id = 900 + i;
            reply.authorId = 2;
            reply.content = "第" + i + "条回复";
            reply.inTime = "2026-11-03 10:00:00";
            server.store().topic(105).replies.add(reply);
        }
        PostDetailActivity activity = open("105");
        ListView list = activity.findViewById(R.id.listView);
        // The first page holds ten replies, newest first, so the twelfth is among them.
        waitFor(() -> replies(list) == 10);
        assertTrue(shows(list, "第12条回复"));

        PlateTitleActivityTest.scrollToEnd(list);
        waitFor(() -> PlateTitleActivityTest.footerShows(list, "点击加载更多"));
        PlateTitleActivityTest.footer(list).performClick();
        // The second page brings in the remaining two, for twelve in all.
        waitFor(() -> replies(list) == 12);
        PlateTitleActivityTest.scrollToEnd(list);
        // The oldest reply shows up at the end, together with the end-of-list footer.
        waitFor(() -> shows(list, "第1条回复") && PlateTitleActivityTest.footerShows(list, "已经到底了"));
    }

    @Test
    public void aReplyAppearsAtTheTopAndTheServerHoldsIt() {
        PostDetailActivity activity = openAsAnotherUser();
        ListView list = activity.findViewById(R.id.listView);
        EditText input = activity.findViewById(R.id.et_content);
        input.setText("谢谢分享");
        activity.findViewById(R.id.tv_reply).performClick();

        waitFor(() -> replies(list) == 3);
        // Child 0 is the post's header, so child 1 is the top reply row, where the new reply
        // appears.
        assertEquals("谢谢分享", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("豆豆妈", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The input is cleared once the reply has been sent.
        assertEquals("", input.getText().toString());
        assertEquals(3, server.store().replies(103).size());
        // The store appends the new reply at index 2, even though the screen shows it first.
        assertEquals("谢谢分享", server.store().replies(103).get(2).content);
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        PostDetailActivity activity = openAsAnotherUser();
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        // A whitespace-only reply is refused on the device, and the store keeps its two seeded
        // replies.
        activity.findViewById(R.id.tv_reply).performClick();

        assertEquals("请输入回帖内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().replies(103).size());
    }

    @Test
    public void likeAndUnlikeChangeTheIconAndTheServer() {
        PostDetailActivity activity = openAsAnotherUser();
        ListView list = activity.findViewById(R.id.listView);
        View like = list.findViewById(R.id.image_zan);
        RecyclerView likers = list.findViewById(R.id.rv_like);
        // The resource behind the like button's background shows whether the post is liked.
        assertEquals(R.mipmap.zan_normal, shadowOf(like.getBackground()).getCreatedFromResId());

        like.performClick();
        // Liking adds the current user to the likers, taking the count from one to two.
        waitFor(() -> likers.getAdapter().getItemCount() == 2);
        assertEquals(R.mipmap.zan_pre_icon, shadowOf(like.getBackground()).getCreatedFromResId());
        // User id 3 is the account logged in by openAsAnotherUser.
        assertTrue(server.store().likes(103).contains(3));

        like.performClick();
        waitFor(() -> likers.getAdapter().getItemCount() == 1);
        assertEquals(R.mipmap.zan_normal, shadowOf(like.getBackground()).getCreatedFromResId());
        assertFalse(server.store().likes(103).contains(3));
    }
}
