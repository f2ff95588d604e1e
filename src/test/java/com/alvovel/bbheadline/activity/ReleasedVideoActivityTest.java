/*
 * Tests the video-posting screen, which starts the recorder as soon as it opens. Setup logs in and
 * fills the static Constants.TITLESLIST with the video sections before building the screen. It
 * checks that the recorder was started and returns a result built by
 * QupaiService.createRecordResult. It then waits, reading the private token field by reflection,
 * until the upload token is set. The tests post or try to post, then check toasts and the server's
 * video topics and stored files.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvovel.bbheadline.Constants;
import com.alvovel.bbheadline.R;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.duanqu.qupai.sdk.android.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Store;

public class ReleasedVideoActivityTest extends MediaTestBase {

    private ReleasedVideoActivity activity;
    private Intent recording;

    /** As from the video tab: logged in, the titles handed over, the recorder answers at once. */
    @Before
    public void recordAVideo() throws Exception {
        login("13800000001");
        Constants.TITLESLIST = sections("bbtt/bbsVideoTopic/section").getTitles();
        activity = Robolectric.buildActivity(ReleasedVideoActivity.class).setup().get();
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        // The first started activity must be the recorder, opened straight after creation.
        assertEquals(RecordActivity.class.getName(), recorder.getComponent().getClassName());
        recording = QupaiService.createRecordResult(activity);
        // Delivering the result as RESULT_OK gives the screen the path and thumbnail extras that
        // the post test reads back.
        shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, recording);
        // The upload token asked for on create has come back.
        waitFor(this::tokenArrived);
    }

    @Test
    public void postsTheRecordingWithItsCoverInTheChosenCategory() throws Exception {
        // The expected bytes come from the files the recording result names: path for the video
        // and the first thumbnail for the cover.
        byte[] video = Files.readAllBytes(new File(recording.getStringExtra("path")).toPath());
        byte[] cover = Files.readAllBytes(new File(recording.getStringArrayExtra("thumbnail")[0]).toPath());
        ((EditText) activity.findViewById(R.id.content_input)).setText("宝宝第一次拍手");
        category(activity, "育儿课堂").performClick();
        activity.getSupportedActionBar().getRightText().performClick();

        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // get(0) expects the new topic to be first in the store's video list.
        Store.Topic topic = server.store().videoTopics().get(0);
        assertEquals("宝宝第一次拍手", topic.title);
        // The test expects 育儿课堂 to map to section 32.
        assertEquals(32, topic.sectionId);
        assertEquals(1, topic.images.size());
        assertArrayEquals(cover, server.store().file(topic.images.get(0)));
        assertArrayEquals(video, server.store().file(topic.video));
    }

    @Test
    public void needsADescriptionAndACategory() {
        TextView post = activity.getSupportedActionBar().getRightText();
        post.performClick();
        // The empty description is reported before the missing category, so the description
        // message comes first.
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.content_input)).setText("宝宝第一次拍手");
        post.performClick();
        assertEquals("请选择你要分享的类型～", ShadowToast.getTextOfLatestToast());
        // Neither tap posted: the store is expected to still hold 8 video topics.
        assertEquals(8, server.store().videoTopics().size());
    }

    private boolean tokenArrived() {
        try {
            // token is private and has no getter, so it is read by reflection. A missing field
            // becomes an AssertionError and fails the test.
            java.lang.reflect.Field token = ReleasedVideoActivity.class.getDeclaredField("token");
            token.setAccessible(true);
            return token.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
