// Stands in for com.duanqu.qupai.sdk.android.QupaiService of the Qupai recorder SDK (a camera and
// microphone recorder behind an Alibaba sign-in), which is not served. Plain stand-in, no camera:
// showRecordPage starts the stand-in record page (RecordActivity, to be declared in the manifest)
// for a result; it "records" by writing a small video file and a thumbnail into the app's files
// dir and returns them, as the SDK's record page would.
//
// The result Intent (RESULT_OK) carries:
//   "path"      String    the video file: files/qupai/<time>.mp4, an MP4 container (ftyp and a
//                         movie header with the duration; no media tracks, as there is no camera)
//   "thumbnail" String[]  thumbnail PNG files, one: files/qupai/<time>.png
//   "duration"  long      the video's length in milliseconds
// Under Robolectric, where started activities do not run, a test hands that Intent to the activity
// itself: shadowOf(activity).receiveResult(startedIntent, Activity.RESULT_OK,
// QupaiService.createRecordResult(context)).
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The recorder: opens the record page and deletes what a recording left behind.
 */
public class QupaiService {

    static final String EXTRA_PATH = "path";
    static final String EXTRA_THUMBNAIL = "thumbnail";
    static final String EXTRA_DURATION = "duration";
    private static final int DURATION_MS = 3000;

    /**
     * Opens the record page; its result comes to activity.onActivityResult with requestCode.
     * The stand-in page has no guide, so showGuide changes nothing.
     */
    public void showRecordPage(Activity activity, int requestCode, boolean showGuide) {
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
    }

    /**
     * Deletes the files of the recording that the result Intent data names.
     */
    public void deleteDraft(Context context, Intent data) {
        String path = data.getStringExtra(EXTRA_PATH);
        if (path != null) {
            new File(path).delete();
        }
        String[] thumbnails = data.getStringArrayExtra(EXTRA_THUMBNAIL);
        if (thumbnails != null) {
            for (String thumbnail : thumbnails) {
                new File(thumbnail).delete();
            }
        }
    }

    /**
     * Writes a recording's video and thumbnail files and returns the result Intent that the record
     * page delivers.
     */
    public static Intent createRecordResult(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "qupai");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        long time = System.currentTimeMillis();
        File video = new File(dir, time + ".mp4");
        File thumbnail = new File(dir, time + ".png");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(mp4(DURATION_MS));
        }
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
        return new Intent()
                .putExtra(EXTRA_PATH, video.getAbsolutePath())
                .putExtra(EXTRA_THUMBNAIL, new String[]{thumbnail.getAbsolutePath()})
                .putExtra(EXTRA_DURATION, (long) DURATION_MS);
    }

    /**
     * An MP4 file of a file-type box and a movie box holding only the movie header.
     */
    private static byte[] mp4(int durationMs) {
        ByteBuffer buffer = ByteBuffer.allocate(24 + 8 + 108);
        buffer.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
        buffer.putInt(8 + 108).put("moov".getBytes());
        buffer.putInt(108).put("mvhd".getBytes());
        buffer.putInt(0);               // version and flags
        buffer.putInt(0).putInt(0);     // creation and modification time
        buffer.putInt(1000);            // time scale: milliseconds
        buffer.putInt(durationMs);
        buffer.putInt(0x00010000);      // rate 1.0
        buffer.putShort((short) 0x0100); // volume 1.0
        buffer.put(new byte[10]);       // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            buffer.putInt(value);
        }
        buffer.put(new byte[24]);       // pre-defined
        buffer.putInt(1);               // next track id
        return buffer.array();
    }
}
