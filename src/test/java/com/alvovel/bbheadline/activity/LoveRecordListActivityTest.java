/*
 * Tests the love-record screens against the test server: the list with its month filter, posting a
 * record with or without a photo, and the detail and photo-pager screens opened from a row.
 * openList logs in through the store and waits for the user's newest record. follow takes the
 * intent of the screen started by the last tap, opens that screen and waits for its loading dialog
 * to close. After a post, pullToRefresh reloads the list so that the new record shows.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.UploadManagerFactory;

import ics.datepicker.ICSDatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

public class LoveRecordListActivityTest extends AppTestBase {

    /**
     * Set by openList: the seeded user whose records the list shows.
     */
    private Store.User me;

    private LoveRecordListActivity openList() {
        me = server.store().user("13800000001");
        User.get().storeToken(server.store().login(me.mobile, "123456"));
        LoveRecordListActivity activity = Robolectric.setupActivity(LoveRecordListActivity.class);
        ListView list = activity.findViewById(R.id.lv_love_record);
        // Index 0 of the store's records is the one the list shows first.
        waitFor(() -> shows(list, server.store().loveRecords(me.id).get(0).content));
        return activity;
    }

    /** Opens the screen the list started (the next started activity), once its first call has answered. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call takes the next started intent, so it sees the screen started by the tap just
        // before it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(type, intent).setup().get();
        // Expects the opened screen to have shown a dialog for its first call. Waiting for that
        // dialog to close means the call has answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return opened;
    }

    /** Pulls the list down, as a user does to reload it. */
    private static void pullToRefresh(LoveRecordListActivity activity) {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
        long now = SystemClock.uptimeMillis();
        // The down at y=10 and the up at y=2000 give a downward travel of 1990 pixels, which the
        // layout treats as a pull that starts a refresh.
        swipe.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
    }

    @Test
    public void listsTheUsersRecordsWithDayAndMonth() {
        LoveRecordListActivity activity = openList();
        ListView list = activity.findViewById(R.id.lv_love_record);
        List<Store.LoveRecord> mine = server.store().loveRecords(me.id);
        // The adapter holds one position before the records plus any footers. Subtracting both
        // leaves the record count, and it also puts the newest record at child 1.
        assertEquals(mine.size(), list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
        View newest = list.getChildAt(1);
        assertTrue(shows(newest, mine.get(0).content));
        // Taking inTime as text such as "2026-09-15 …", characters 8-10 give the day "15" and
        // characters 0-7 the month "2026-09".
        assertTrue(shows(newest, mine.get(0).inTime.substring(8, 10)));
        assertTrue(shows(newest, mine.get(0).inTime.substring(0, 7)));
        // Another user's record must not appear.
        assertFalse(shows(list, "乐乐的第一次旅行"));
    }

    @Test
    public void choosingAMonthShowsOnlyThatMonth() {
        LoveRecordListActivity activity = openList();
        activity.getSupportedActionBar().getRightView().performClick();
        ICSDatePickerDialog picker = (ICSDatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 9 selects October 2026.
        picker.getDatePicker().updateDate(2026, 9, 1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ListView list = activity.findViewById(R.id.lv_love_record);
        // Waits until a record from outside the chosen month has gone, then checks the month's own
        // records.
        waitFor(() -> !shows(list, "会自己扶着站起来了"));
        assertTrue(shows(list, "宝宝今天第一次叫妈妈"));
        assertTrue(shows(list, "打了疫苗，没有哭"));
        assertFalse(shows(list, "长出了第一颗牙"));
    }

    @Test
    public void postsATextOnlyRecordThatThenShowsInTheList() {
        LoveRecordListActivity list = openList();
        list.findViewById(R.id.tv_post_love_record).performClick();
        PostLoveRecordActivity post = follow(list, PostLoveRecordActivity.class);
        ((EditText) post.findViewById(R.id.content_input)).setText("今天会挥手再见了");
        post.getSupportedActionBar().getRightView().performClick();
        waitFor(post::isFinishing);

        Store.LoveRecord sent = server.store().loveRecords(me.id).get(0);
        assertEquals("今天会挥手再见了", sent.content);
        // A text-only record is stored with an empty image list.
        assertTrue(sent.images.isEmpty());
        // Pulling reloads the list from the server, which brings the new record into view.
        pullToRefresh(list);
        waitFor(() -> shows(list.findViewById(R.id.lv_love_record), "今天会挥手再见了"));
    }

    @Test
    public void postsARecordWithTextAndAPhoto() throws Exception {
        LoveRecordListActivity list = openList();
        list.findViewById(R.id.tv_post_love_record).performClick();
        PostLoveRecordActivity post = follow(list, PostLoveRecordActivity.class);
        Device.addPhotoThrough(post, "拍照");
        byte[] photo = Device.camera(post);
        ((EditText) post.findViewById(R.id.content_input)).setText("第一次去公园");
        post.getSupportedActionBar().getRightView().performClick();
        waitFor(post::isFinishing);

        Store.LoveRecord sent = server.store().loveRecords(me.id).get(0);
        assertEquals("第一次去公园", sent.content);
        assertEquals(1, sent.images.size());
        // The stored file's bytes match the photo the camera produced.
        assertArrayEquals(photo, server.store().file(sent.images.get(0)));
        pullToRefresh(list);
        waitFor(() -> shows(list.findViewById(R.id.lv_love_record), "第一次去公园"));
    }

    @Test
    public void aFailedUploadClosesTheDialogAndPostsNothing() throws Exception {
        LoveRecordListActivity list = openList();
        int before = server.store().loveRecords(me.id).size();
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        list.findViewById(R.id.tv_post_love_record).performClick();
        PostLoveRecordActivity post = follow(list, PostLoveRecordActivity.class);
        Device.addPhotoThrough(post, "拍照");
        Device.camera(post);
        post.getSupportedActionBar().getRightView().performClick();

        // When the upload fails, the dialog closes, the post screen stays open and the record
        // count stays as it was.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(post.isFinishing());
        assertEquals(before, server.store().loveRecords(me.id).size());
    }

    @Test
    public void withNeitherTextNorPhotoNothingIsPosted() {
        LoveRecordListActivity list = openList();
        list.findViewById(R.id.tv_post_love_record).performClick();
        PostLoveRecordActivity post = follow(list, PostLoveRecordActivity.class);
        post.getSupportedActionBar().getRightView().performClick();
        // With no text and no photo, the check answers at once with a toast and sends nothing.
        assertEquals("请输入关爱内容或选择关爱图片～", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    @Test
    public void aRecordOpensWithItsTextAndImagesAndAnImageOpensThePager() {
        LoveRecordListActivity list = openList();
        ListView listView = list.findViewById(R.id.lv_love_record);
        Store.LoveRecord withTwo = server.store().loveRecords(me.id).get(1);
        // Child 2 is the record at store index 1, because one position precedes the records.
        View row = listView.getChildAt(2);
        assertTrue(shows(row, withTwo.content));

        ViewGroup grid = row.findViewById(R.id.gd_photo_left);
        // Tapping the second thumbnail opens the pager holding all of that record's images, at
        // item 1.
        grid.getChildAt(1).performClick();
        Intent pager = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        PhotoPagerActivity photos = Robolectric.buildActivity(PhotoPagerActivity.class, pager).setup().get();
        // The ViewPager is the first child of the pager screen's content view.
        ViewPager photoPager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(withTwo.images.size(), photoPager.getAdapter().getCount());
        assertEquals(1, photoPager.getCurrentItem());

        // Tapping the row itself opens the detail screen. The pager intent was already taken
        // above, so follow sees the detail intent.
        row.performClick();
        RecorddetailsActivity detail = follow(list, RecorddetailsActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        waitFor(() -> withTwo.content.contentEquals(content.getText()));
        GridView images = detail.findViewById(R.id.gv_pic);
        assertEquals(withTwo.images.size(), images.getAdapter().getCount());
    }
}
