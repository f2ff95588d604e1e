/*
 * Tests the photo-topic detail screen against the test server: the topic header, its images and
 * likers, paged replies, and replying and liking. Extra replies are seeded through
 * MediaTestBase.call, which sends the same signed requests the app sends, before the screen opens.
 * open returns once the first page of replies has loaded. The replies and footer helpers reach
 * into the ListView, whose adapter is a HeaderViewListAdapter wrapping the reply adapter.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.GalleryReplyAdapter;
import com.alvovel.bbheadline.api.request.PhotoReplyRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class GallerydetailActivityTest extends MediaTestBase {

    @Test
    public void showsTheTopicAndPagesThroughItsReplies() {
        login("13800000003");
        // Adds nine replies to the topic's existing ones. The counts below show the total: 9 new
        // plus 2 seeded makes "11次评论". Replies come newest first, ten to a page, so the first page
        // opens with "第9条" and the second page holds only the oldest seeded reply.
        for (int i = 1; i <= 9; i++) {
            PhotoReplyRequest reply = new PhotoReplyRequest();
            reply.setTopicId("201");
            reply.setContent("第" + i + "条");
            Request request = new Request(reply);
            request.setMethod("bbtt/bbsPhotoTopic/reply");
            request.sign();
            call(request);
        }
        GallerydetailActivity activity = open("201");
        View screen = activity.getWindow().getDecorView();
        assertTrue(shows(screen, "小明妈妈"));
        assertTrue(shows(screen, "2026-08-01 10:00"));
        assertTrue(shows(screen, "第一次坐起来"));
        assertTrue(shows(screen, "2次点赞"));
        assertTrue(shows(screen, "11次评论"));
        assertEquals(2, ((ListView) activity.findViewById(R.id.riv_bigimage)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_like)).getAdapter().getItemCount());
        List<GalleryDetailResponse.ReplysBean> replies = replies(activity).getData();
        assertEquals(10, replies.size());
        assertEquals("第9条", replies.get(0).getContent());

        // The footer is the adapter's last position. Its text changes from the load-more prompt to
        // the end-of-list text once the last page has been fetched.
        TextView more = footer(activity);
        assertEquals("点击加载更多", more.getText().toString());
        more.performClick();
        // replies is the list the adapter holds, so it grows when the second page is appended.
        waitFor(() -> replies.size() == 11);
        assertEquals("好可爱！", replies.get(10).getContent());
        assertEquals("已经到底了", more.getText().toString());
    }

    @Test
    public void repliesAndLikesWhenLoggedIn() {
        login("13800000001");
        GallerydetailActivity activity = open("202");
        View screen = activity.getWindow().getDecorView();
        ((EditText) activity.findViewById(R.id.et_content)).setText("真漂亮");
        activity.findViewById(R.id.tv_reply).performClick();
        waitFor(() -> shows(screen, "2次评论"));
        assertEquals("真漂亮", replies(activity).getData().get(0).getContent());
        // The store keeps topic 202's replies oldest first: index 0 is the seeded reply and index
        // 1 is the one just sent.
        assertEquals("真漂亮", server.store().replies(202).get(1).content);
        // A successful reply clears the input.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());

        // 小明妈妈 liked it already: a tap takes the like back, a second gives it again.
        RecyclerView likers = activity.findViewById(R.id.rv_like);
        // Each tap changes three things together: the like counter, the liker list and the store's
        // likes.
        activity.findViewById(R.id.image_zan).performClick();
        waitFor(() -> shows(screen, "0次点赞"));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(0, likers.getAdapter().getItemCount());
        assertTrue(server.store().likes(202).isEmpty());
        activity.findViewById(R.id.image_zan).performClick();
        waitFor(() -> shows(screen, "1次点赞"));
        assertEquals(1, likers.getAdapter().getItemCount());
        // The store lists likers by user id. After the second tap it holds the same single id it
        // held before the first.
        assertEquals(List.of(1), server.store().likes(202));
    }

    @Test
    public void loggedOutReplyAndLikeOpenTheLoginScreen() {
        // No login here, so the user stays logged out.
        GallerydetailActivity activity = open("202");
        ((EditText) activity.findViewById(R.id.et_content)).setText("真漂亮");
        activity.findViewById(R.id.tv_reply).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // assertOpensLogin takes the next started intent. The second check therefore sees only the
        // intent started by the like tap.
        assertOpensLogin(activity);
        activity.findViewById(R.id.image_zan).performClick();
        assertOpensLogin(activity);
        // The store is unchanged: still one reply and the one existing like.
        assertEquals(1, server.store().replies(202).size());
        assertEquals(List.of(1), server.store().likes(202));
    }

    private GallerydetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallerydetailActivity.class)
                .putExtra("goods_id", id);
        GallerydetailActivity activity = Robolectric.buildActivity(GallerydetailActivity.class, intent).setup().get();
        // Tests start from a filled reply list because this waits for the first page.
        waitFor(() -> !replies(activity).getData().isEmpty());
        return activity;
    }

    private static GalleryReplyAdapter replies(GallerydetailActivity activity) {
        ListView list = activity.findViewById(R.id.gallery_listView);
        // The list wraps its adapter because it has a footer, and unwrapping gives the
        // GalleryReplyAdapter. This cast depends on that wrapping.
        return (GalleryReplyAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static TextView footer(GallerydetailActivity activity) {
        ListView list = activity.findViewById(R.id.gallery_listView);
        // HeaderViewListAdapter returns the footer view itself for the last position, whatever
        // convertView is. The test therefore keeps the live view whose text changes after the
        // click.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
