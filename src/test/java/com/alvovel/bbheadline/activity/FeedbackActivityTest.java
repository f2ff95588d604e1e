/*
 * Checks the feedback screen against the in-process test server and then reads back what the
 * server's store kept. Each test logs in by storing a token taken straight from the store, or
 * clears the user to be logged out. It then opens the screen, attaches photos through the Device
 * helpers, types the text and taps the action bar's right view, which sends. On success the test
 * waits for the activity to finish and compares the stored image bytes with the bytes written on
 * the device. On failure the upload URL points at a port with nothing behind it, and the test
 * checks that no feedback reaches the store.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.vo.Photo;
import com.alvovel.bbheadline.widget.PhotoGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import server.Store;

public class FeedbackActivityTest extends AppTestBase {

    /** The album chooser hands back the photos it was given and one photo file, as PhotoGridActivity answers. */
    @SuppressWarnings("unchecked")
    private static byte[] chooseFromAlbum(FeedbackActivity activity) throws Exception {
        // Picks the album entry of the add-photo menu. The screen must then start
        // PhotoGridActivity, which is checked before its answer is faked.
        Device.addPhotoThrough(activity, "从相册选择");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoGridActivity.class.getName(), chooser.getComponent().getClassName());

        // A real 4x4 PNG is written to the cache dir so that the screen has a readable file. Its
        // bytes are returned so the test can match them against the server copy.
        File file = new File(activity.getCacheDir(), "album1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo();
        photo.id = "1";
        // All three paths name the same file, so whichever path the upload reads gives identical
        // bytes.
        photo.imgPath = photo.thumbPath = photo.compressedPath = file.getPath();
        // The chooser must answer with the photos it was handed plus the new one. Here the list
        // already holds the camera photo, so the grid ends with two photos, not one.
        ArrayList<Photo> chosen = new ArrayList<>((List<Photo>) chooser.getSerializableExtra("selected_photo_list"));
        chosen.add(photo);
        // Delivers RESULT_OK with the list under "res_photo_list" back to the activity, as the
        // chooser screen would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("res_photo_list", chosen));
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void sendsTheTextWithACameraAndAnAlbumPhotoAndTheServerHoldsThem() throws Exception {
        Store.User me = server.store().user("13800000001");
        // Storing a token issued by the store skips the login screen. Without it, the send tap
        // opens login instead, as the last test shows.
        User.get().storeToken(server.store().login(me.mobile, "123456"));
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        Device.addPhotoThrough(activity, "拍照");
        byte[] camera = Device.camera(activity);
        byte[] album = chooseFromAlbum(activity);
        PhotoGridView grid = activity.findViewById(R.id.photo_grid);
        assertEquals(2, grid.getPhotos().size());
        assertTrue(grid.getChildAt(0).isShown() && grid.getChildAt(1).isShown());
        ((EditText) activity.findViewById(R.id.content_input)).setText("希望能按月导出记录");
        activity.getSupportedActionBar().getRightView().performClick();

        // The screen finishes only after the upload and the submission both succeed. The wait also
        // lets those asynchronous calls run.
        waitFor(activity::isFinishing);
        assertEquals("反馈成功～～", ShadowToast.getTextOfLatestToast());
        Store.Feedback sent = server.store().feedback().get(0);
        assertEquals(me.id, sent.userId);
        assertEquals("希望能按月导出记录", sent.content);
        assertEquals(2, sent.images.size());
        // Each stored image id is turned into its bytes. anyMatch checks that both photos are
        // present without depending on their order.
        List<byte[]> files = sent.images.stream().map(server.store()::file).collect(Collectors.toList());
        assertTrue(files.stream().anyMatch(f -> Arrays.equals(camera, f)) && files.stream().anyMatch(f -> Arrays.equals(album, f)));
    }

    @Test
    public void aFailedUploadIsToldAndNothingIsSent() throws Exception {
        // Points uploads at port 1 on the loopback address so that the image upload fails.
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        User.get().storeToken(server.store().login("13800000001", "123456"));
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        Device.addPhotoThrough(activity, "拍照");
        Device.camera(activity);
        ((EditText) activity.findViewById(R.id.content_input)).setText("照片传不上去");
        activity.getSupportedActionBar().getRightView().performClick();

        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the loading dialog is dismissed, the screen stays open and the store holds no
        // feedback.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(server.store().feedback().isEmpty());
    }

    @Test
    public void loggedOutTheLoginScreenOpensAndTheFormIsNotChecked() {
        User.get().clear();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.getSupportedActionBar().getRightView().performClick();

        // The content field is empty here. The continue-operation toast rather than a validation
        // message shows that the login check runs before the form is checked.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(activity.getString(R.string.continue_operation), ShadowToast.getTextOfLatestToast());
    }
}
