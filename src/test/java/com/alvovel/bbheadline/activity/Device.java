package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvovel.bbheadline.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Acts as the device's camera, album and crop screens would for a started activity: each hands
 * back a small PNG; views and sheet items are tapped, and the login screen filled, as a user does.
 */
final class Device {

    private Device() {
    }

    /** Taps a view as a user does, one tap a frame (ButterKnife drops a tap within the same frame). */
    static void tap(View view) {
        view.performClick();
        // Idling after each click keeps the next tap out of this frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo grid's add button and, in the sheet, the item with this text. */
    static void addPhotoThrough(Activity activity, String item) {
        activity.findViewById(R.id.add_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the ripple ends
        tapSheetItem(item);
    }

    /** Opens the login screen (from the given intent), types the mobile and password, taps login. */
    static LoginActivity logIn(Intent intent, String mobile, String password) {
        // Built from the given intent so its extras are seen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        tap(login.findViewById(R.id.tv_login));
        return login;
    }

    /** Taps the item with this text in the dialog on screen (an ActionSheet). */
    static void tapSheetItem(String text) {
        // The latest dialog must still be showing; a closed sheet fails here rather than tapping
        // nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View item = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no item " + text, item != null);
        tap(item);
    }

    /** The camera writes a photo to the file the activity chose and answers RESULT_OK. */
    static byte[] camera(Activity activity) throws IOException {
        // Takes the intent from the queue, so this must follow the activity starting the camera
        // and come before any other check of started activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        return writeAndReturn(activity, intent, Color.RED);
    }

    /** The album answers with a content address whose stream is a photo. */
    static byte[] album(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        byte[] png = png(Color.GREEN);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The address is registered with the content resolver so that opening it yields these PNG
        // bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        // The result answers the same request intent, with the picked address as its data.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(picked));
        return png;
    }

    /** The crop screen writes the cropped photo to the file the activity chose. */
    static byte[] crop(Activity activity) throws IOException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", intent.getAction());
        return writeAndReturn(activity, intent, Color.BLUE);
    }

    private static byte[] writeAndReturn(Activity activity, Intent intent, int color) throws IOException {
        // Only the output address's path is used, so it must name a writable file.
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] png = png(color);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(png);
        }
        // Camera and crop answer with no data, and the written file is the result.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        return png;
    }

    private static byte[] png(int color) {
        // A 4×4 image of one colour: red from the camera, green from the album, blue from the
        // crop, so a test can tell which bytes arrived.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Returns the first TextView with exactly this text, depth-first, whether or not it is shown.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
