/*
 * Drives the photo-posting screen and checks what lands in the server's store. Setup logs in and
 * builds parallel arrays of section names and ids from the photo-topic sections. It launches the
 * screen with those arrays and waits for the loading dialog to close. Each test then fills in
 * text, taps a category and takes photos through the Device helpers, then taps the action bar's
 * right view. The checks cover toasts, whether the screen finishes, and the stored topics and file
 * bytes.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.api.entity.TitlesEntity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.Store;

public class PostPictureActivityTest extends MediaTestBase {

    private PostPictureActivity activity;

    /** As from the gallery tab: logged in, the tab names and ids handed over. */
    @Before
    public void openFromTheGallery() {
        login("13800000001");
        List<TitlesEntity> tabs = sections("bbtt/bbsPhotoTopic/section").getTitles();
        // The two arrays are parallel: index i holds the name and the id of the same section, and
        // the screen receives them under the keys title and id.
        String[] titles = new String[tabs.size()];
        int[] ids = new int[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getName();
            ids[i] = tabs.get(i).getId();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", titles);
        bundle.putSerializable("id", ids);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostPictureActivity.class).putExtras(bundle);
        // setup() takes the activity through create, start and resume before the test moves on.
        activity = Robolectric.buildActivity(PostPictureActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload token has come
    }

    @Test
    public void postsTwoPhotosThatComeFirstInTheChosenCategory() throws Exception {
        ((EditText) activity.findViewById(R.id.content_input)).setText("一起去公园");
        // The test expects this category to belong to section 22, which the store lookup below
        // filters on.
        category(activity, "亲子时光").performClick();
        byte[] photo = takePhoto();
        // findViewById returns the first match under the grid, so this is the first cell's image,
        // the one the first photo fills.
        ImageView shown = activity.findViewById(R.id.photo_grid).findViewById(R.id.item_image);
        waitFor(() -> picture(shown) != null); // the grid shows the camera's picture, read from its file
        // 2100 ms clears the two-second window with 100 ms to spare, so the second tap on the add
        // button is not swallowed.
        Thread.sleep(2100); // the add button takes one tap in two seconds
        takePhoto();

        // The right view is the post button; on success the screen finishes, which the wait below
        // relies on.
        activity.getSupportedActionBar().getRightView().performClick();
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // findFirst().get() throws if nothing was posted to section 22, failing the test at this
        // point.
        Store.Topic topic = server.store().photoTopics().stream().filter(t -> t.sectionId == 22).findFirst().get();
        assertEquals("一起去公园", topic.title);
        assertEquals(2, topic.images.size());
        // Both stored images are compared with the first photo's bytes, so this needs the camera
        // to hand back the same picture on each call.
        assertTrue(topic.images.stream().allMatch(key -> Arrays.equals(photo, server.store().file(key))));
    }

    @Test
    public void needsACategoryAPhotoAndText() throws Exception {
        EditText text = activity.findViewById(R.id.content_input);
        View post = activity.getSupportedActionBar().getRightView();
        text.setText("一起去公园");
        post.performClick();
        // The checks run in a fixed order. Text without a category brings the category prompt
        // first. A category without a photo brings the photo prompt. Text of only spaces brings
        // the text prompt, so blank text counts as empty.
        assertEquals("请选择你想要分享到的类型～", ShadowToast.getTextOfLatestToast());
        category(activity, "亲子时光").performClick();
        post.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        takePhoto();
        text.setText("  ");
        post.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // None of the three taps posted anything: the photo-topic count is expected to stay at 6.
        assertEquals(6, server.store().photoTopics().size());
    }

    @Test
    public void aFailedUploadIsToldAndNothingIsPosted() throws Exception {
        // Points uploads at port 1 on the local host, where the test expects the upload to fail.
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        // A new activity with the setup's intent is built after the property changes, so it is
        // created with the failing URL in place.
        activity = Robolectric.buildActivity(PostPictureActivity.class, activity.getIntent()).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.content_input)).setText("一起去公园");
        category(activity, "亲子时光").performClick();
        takePhoto();
        activity.getSupportedActionBar().getRightView().performClick();

        // The failure toast arrives asynchronously, so the test polls for it instead of asserting
        // at once.
        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog is closed, the screen stays open and no topic is
        // added.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(6, server.store().photoTopics().size());
    }

    @Test
    public void opensThroughItsOwnLaunchMethod() {
        // The intent comes from PostPictureActivity.launch rather than from the bundle built in
        // setup.
        Intent intent = launched(PostPictureActivity::launch);
        PostPictureActivity opened = Robolectric.buildActivity(PostPictureActivity.class, intent).setup().get();
        assertTrue(opened.findViewById(R.id.content_input).isShown());
    }

    /** The bitmap that Glide decoded into the view (at the end of its cross-fade), or null while it shows the placeholder. */
    private static Bitmap picture(ImageView view) {
        Drawable drawable = view.getDrawable();
        // During Glide's cross-fade the view holds a TransitionDrawable whose layer 1 is the new
        // picture fading in over layer 0.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        drawable = drawable.getCurrent(); // Glide squares a bitmap for a square view
        // Anything else, such as the placeholder, yields null, so the waitFor in the post test
        // keeps polling.
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
    }

    /** Taps the grid's add button, then 拍照; the camera hands back its picture. */
    private byte[] takePhoto() throws Exception {
        Device.addPhotoThrough(activity, "拍照");
        // Returns the bytes the camera handed back; the post test compares them with the uploaded
        // files.
        return Device.camera(activity);
    }
}
