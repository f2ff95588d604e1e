/*
 * Tests the picture chooser against a fake media store. DevicePictures is registered under the
 * media store authority, so the chooser's query returns three fixed rows. One test starts from the
 * feedback screen, follows the started intent into the chooser, picks two pictures, and feeds the
 * chooser's result back to the feedback screen's photo grid. The other starts the chooser directly
 * with one photo already chosen and checks the result list. Pictures are picked by calling
 * performItemClick on the grid's child views.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.vo.Photo;
import com.alvovel.bbheadline.widget.PhotoGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not extend AppTestBase, so no test server is involved and only the fake provider feeds the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGridActivityTest {

    /** The device's pictures, newest first, as the media store lists them. */
    public static class DevicePictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // The rows are in descending id order, so grid position 0 is c.jpg, 1 is b.jpg and 2
            // is a.jpg.
            cursor.addRow(new Object[] {"3", "/sdcard/DCIM/c.jpg"});
            cursor.addRow(new Object[] {"2", "/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[] {"1", "/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same jpeg type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** From the feedback screen's ＋ → 从相册选择: the chooser is on screen, and two pictures reach the grid. */
    @Test
    public void showsTheDevicePicturesAndHandsTwoBackToTheCallingGrid() {
        // The provider has to be registered before the chooser is set up, because the grid is
        // already filled right after setup.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DevicePictures());
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        Device.addPhotoThrough(feedback, "从相册选择");
        // The same intent is used to build the chooser and later to deliver its result, so the
        // feedback screen matches the result to its request.
        Intent opened = shadowOf(feedback).getNextStartedActivity();
        PhotoGridActivity chooser = Robolectric.buildActivity(PhotoGridActivity.class, opened).setup().get();

        View window = chooser.getWindow().getDecorView();
        assertTrue(Device.find(window, "添加图片").isShown());
        View done = Device.find(window, "完成");
        assertTrue(done.isShown());
        GridView grid = (GridView) chooser.getContentView().getChildAt(0);
        // All three rows are laid out as grid children, which the tall default layout allows.
        assertEquals(3, grid.getChildCount());
        assertTrue(grid.getChildAt(2).isShown());
        // Positions 0 and 2 pick c.jpg and then a.jpg.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ((View) done.getParent()).performClick(); // the text is not clickable: the tap reaches its slot

        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are handed back to the feedback screen explicitly
        // with receiveResult.
        shadowOf(feedback).receiveResult(opened, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        PhotoGridView photos = feedback.findViewById(R.id.photo_grid);
        assertEquals(2, photos.getPhotos().size());
        // The second photo is a.jpg, the second one picked, so the pick order is kept.
        assertEquals("/sdcard/DCIM/a.jpg", photos.getPhotos().get(1).imgPath);
        assertTrue(photos.getChildAt(1).isShown());
    }

    @Test
    public void choosesPicturesFromTheDeviceAndKeepsTheOnesGiven() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DevicePictures());
        Photo camera = new Photo();
        camera.imgPath = "/sdcard/camera/shot.jpg";
        ArrayList<Photo> given = new ArrayList<>();
        given.add(camera);
        // The "choose_recent_list" flag and a list under "selected_photo_list" start the chooser
        // with the camera shot already chosen.
        Intent intent = new Intent().putExtra("choose_recent_list", true).putExtra("selected_photo_list", given);
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.getContentView().getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Tapping position 1 twice selects b.jpg and then deselects it, leaving only c.jpg and
        // a.jpg as new picks.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        activity.getSupportedActionBar().getRightView().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Photo> chosen = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("res_photo_list");
        // One given photo plus two kept picks makes three.
        assertEquals(3, chosen.size());
        // The given photo comes first, followed by the device picks in tap order: c.jpg, then
        // a.jpg.
        assertEquals("/sdcard/camera/shot.jpg", chosen.get(0).imgPath);
        assertEquals("/sdcard/DCIM/c.jpg", chosen.get(1).imgPath);
        assertEquals("/sdcard/DCIM/a.jpg", chosen.get(2).imgPath);
    }
}
