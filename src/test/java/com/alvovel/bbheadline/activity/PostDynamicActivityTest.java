/*
 * Tests writing a post. A user who follows section 11 opens the section page and taps the post
 * button, and the started intent builds the writing screen, which fetches an upload token behind a
 * progress dialog. Photos are added through the album chooser's result and the Device camera
 * helper. Sending uploads them and then creates the post, which the test reads back from the
 * server's store and from the section's newest tab. Other tests cover a missing title, an
 * unreachable upload URL, and an API URL that is unreachable while the screen opens.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.ApiFactory;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.vo.Photo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import server.Store;

public class PostDynamicActivityTest extends AppTestBase {

    /** Logged in as 小明妈妈, who follows section 11, and on its page taps the post button. */
    private PostDynamicActivity openFromTheSection() {
        // The token is stored first so the section page can report the follow and let posting
        // through.
        User.get().storeToken(server.store().login("13800000001", "123456"));
        PlateTitleActivity section = Robolectric.buildActivity(PlateTitleActivity.class,
                new Intent().putExtra("id", "11")).setup().get();
        TextView follow = section.findViewById(R.id.tv_guanzhu);
        // The button reads "取消" once the follow state has loaded, and only then does the post
        // button open the writing screen.
        waitFor(() -> "取消".contentEquals(follow.getText()));
        section.findViewById(R.id.iv_post).performClick();
        Intent intent = shadowOf(section).getNextStartedActivity();
        // Confirms that the tap started the writing screen rather than showing the follow toast.
        assertEquals(PostDynamicActivity.class.getName(), intent.getComponent().getClassName());
        PostDynamicActivity activity = Robolectric.buildActivity(PostDynamicActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload token has come
        return activity;
    }

    @Test
    public void writesAPostWithTwoPhotosThatComesFirstInTheSection() throws Exception {
        PostDynamicActivity activity = openFromTheSection();
        ((EditText) activity.findViewById(R.id.et_title)).setText("宝宝第一次翻身");
        ((EditText) activity.findViewById(R.id.content_input)).setText("今天下午翻过去了，好开心！");

        // A picture from the album, then one from the camera.
        Device.addPhotoThrough(activity, "从相册选择");
        // The album option starts the chooser, but the test delivers a result itself instead of
        // running it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoGridActivity.class.getName(), chooser.getComponent().getClassName());
        byte[] album = devicePicture(activity);
        ArrayList<Photo> chosen = new ArrayList<>();
        // The chosen photo points at a real file in the cache dir, so the upload reads the bytes
        // written there.
        chosen.add(photo(new File(activity.getCacheDir(), "album.png"), album));
        // The result is delivered for the same intent the screen started.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("res_photo_list", chosen));
        Device.addPhotoThrough(activity, "拍照");
        byte[] camera = Device.camera(activity);

        // The action bar's right view is the send control.
        activity.getSupportedActionBar().getRightView().performClick();
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The newest post sits at index 0 of the store's posts.
        Store.Topic post = server.store().posts().get(0);
        assertEquals("宝宝第一次翻身", post.title);
        assertEquals("今天下午翻过去了，好开心！", post.content);
        assertEquals(11, post.sectionId);
        assertEquals(2, post.images.size());
        // anyMatch lets the two image keys come back in either order.
        assertTrue(post.images.stream().anyMatch(key -> Arrays.equals(album, server.store().file(key))));
        assertTrue(post.images.stream().anyMatch(key -> Arrays.equals(camera, server.store().file(key))));

        PlateTitleActivity section = Robolectric.buildActivity(PlateTitleActivity.class,
                new Intent().putExtra("id", "11")).setup().get();
        // Waits until the newest tab is non-empty before reading its first title.
        waitFor(() -> PlateTitleActivityTest.titles(PlateTitleActivityTest.tabList(section, 0)).size() > 0);
        assertEquals("宝宝第一次翻身", PlateTitleActivityTest.titles(PlateTitleActivityTest.tabList(section, 0)).get(0));
    }

    @Test
    public void aPostWithoutATitleIsRefused() {
        PostDynamicActivity activity = openFromTheSection();
        // A baseline count keeps the check valid whatever the store was seeded with.
        int posts = server.store().posts().size();
        ((EditText) activity.findViewById(R.id.content_input)).setText("只有内容");
        activity.getSupportedActionBar().getRightView().performClick();

        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Runs any main-looper tasks left over from the click before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(posts, server.store().posts().size());
    }

    @Test
    public void aFailedUploadIsToldAndNothingIsPosted() throws Exception {
        // Set before the screen opens, so its uploads go to a port where the connection is
        // expected to fail.
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:1/upload");
        PostDynamicActivity activity = openFromTheSection();
        int posts = server.store().posts().size();
        writeWithACameraPhoto(activity);
        activity.getSupportedActionBar().getRightView().performClick();

        // The progress dialog closes after the failed upload, and then the toast is read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(posts, server.store().posts().size());
    }

    @Test
    public void withoutAnUploadTokenASendAsksForOneAndTheNextSendPosts() throws Exception {
        User.get().storeToken(server.store().login("13800000001", "123456"));
        // The API base points at an unreachable port while the screen is created, so its
        // upload-token request fails.
        System.setProperty(ApiFactory.URL_PROPERTY, "http://127.0.0.1:1/bbtt/"); // offline as the screen opens
        // Built directly with the section id in the extras, since the section page could not load
        // while the API is unreachable.
        PostDynamicActivity activity = Robolectric.buildActivity(PostDynamicActivity.class,
                new Intent().putExtra("id", "11")).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Restored right after setup, so every later request reaches the test server.
        System.setProperty(ApiFactory.URL_PROPERTY, server.baseUrl());
        writeWithACameraPhoto(activity);
        View send = activity.getSupportedActionBar().getRightView();
        send.performClick();
        // Without a token the first send creates no post. It shows this toast and requests a new
        // token, whose dialog the next line waits out.
        assertEquals("发送失败请从新发送～", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the new token has come

        // The second send has a token and goes through to the server.
        Device.tap(send);
        waitFor(activity::isFinishing);
        assertEquals("宝宝第一次翻身", server.store().posts().get(0).title);
        // The post carries the single camera photo.
        assertEquals(1, server.store().posts().get(0).images.size());
    }

    /** Types a title and text, and adds a photo from the camera. */
    private static void writeWithACameraPhoto(PostDynamicActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.et_title)).setText("宝宝第一次翻身");
        ((EditText) activity.findViewById(R.id.content_input)).setText("今天下午翻过去了");
        // The camera option is chosen first, then Device.camera supplies the captured picture.
        Device.addPhotoThrough(activity, "拍照");
        Device.camera(activity);
    }

    /** Writes the picture to the file, as the device holds it. */
    private static Photo photo(File file, byte[] bytes) throws Exception {
        // Writes the bytes so the file exists with the picture's content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Photo photo = new Photo();
        // The id, image, thumbnail and compressed paths all name the same file, so whichever path
        // the screen uploads from holds these bytes.
        photo.id = file.getName();
        photo.imgPath = file.getPath();
        photo.thumbPath = file.getPath();
        photo.compressedPath = file.getPath();
        return photo;
    }

    /** A picture the device holds (the app's own placeholder art). */
    private static byte[] devicePicture(Activity activity) throws Exception {
        // Reads a drawable bundled with the app, so the test needs no picture file of its own.
        try (InputStream in = activity.getResources().openRawResource(R.mipmap.loading_zanwei)) {
            return in.readAllBytes();
        }
    }
}
