/*
 * Base activity for screens that need one picture from the camera or the gallery. requestTakePhoto
 * stores the mode and offers the two sources; the chosen source starts a system activity, and
 * onActivityResult routes its answer through onPhotoReady, which either hands the file to
 * onPhotoTaken or starts a square crop whose result goes to onPhotoCut. photoPath is shared
 * between these steps, so each new pick overwrites it.
 */
package com.alvovel.bbheadline.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.quaberio.framework.widget.ActionSheet;
import com.alvovel.bbheadline.utils.FileUtils;
import com.alvovel.bbheadline.utils.ToastMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图片：拍照或从相册选，头像模式（mode 1）再裁剪。拍好的图片交给 onPhotoTaken，裁剪好的交给
 * onPhotoCut。请求码与子类自己的 200 不同。
 */
public class PhotoPickingActivity extends NetworkActivity {
    /**
     * 0x101 to 0x103 (257 to 259) keep these results apart from a subclass's own request code.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x101;
    private static final int REQUEST_PICK_PHOTO = 0x102;
    private static final int REQUEST_CUT_PHOTO = 0x103;
    /**
     * Crop output edge in pixels; the crop is asked for at 1:1, so the result is 300 by 300.
     */
    private static final int CUT_SIZE = 300;

    /** 0 只取图片；1 取图片后裁剪 */
    private int mode;
    /** 相机写入的文件，或从相册复制来的文件 */
    private String photoPath;
    private String cutPath;

    /**
     * 弹出拍照 / 相册的选择框；选中后回调 onItemClick(0 拍照，1 相册)。
     */
    public void requestTakePhoto(String title, int mode) {
        // Kept in a field because it is read only later, when the picked photo comes back in
        // onActivityResult.
        this.mode = mode;
        final ActionSheet sheet = ActionSheet.create(this);
        sheet.setMainTitle(title);
        sheet.addButton("拍照", 1);
        sheet.addButton("从相册选择", 1);
        sheet.addCancelButton("取消");
        sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            @Override
            public void OnClick(View view, int which) {
                sheet.dismiss();
                // Passed straight on; onItemClick treats 0 as camera and 1 as gallery and ignores
                // any other value.
                onItemClick(which);
            }
        });
        sheet.setCanceledOnTouchOutside(true);
        sheet.show();
    }

    public void onItemClick(int position) {
        if (position == 0) {
            takePhoto();
        } else if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    /**
     * 打开相机，照片写到这里选好的文件。
     */
    public void takePhoto() {
        // The file is named before the camera starts, because the camera writes to it and
        // onActivityResult later reads the same photoPath.
        photoPath = FileUtils.newOutgoingFilePath() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    protected void onPhotoTaken(String path) {
    }

    protected void onPhotoCut(String source, String cropped) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity calls neither hook.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                // The gallery returns a content Uri; when it is missing or cannot be copied to a
                // local file, the user sees a toast and no hook runs.
                if (data == null || data.getData() == null || !copyPicked(data.getData())) {
                    ToastMaster.shortToast("读取图片失败");
                    return;
                }
                onPhotoReady();
                break;
            case REQUEST_TAKE_PHOTO:
                onPhotoReady();
                break;
            case REQUEST_CUT_PHOTO:
                // photoPath and cutPath still hold the values set before the crop activity was
                // started.
                onPhotoCut(photoPath, cutPath);
                break;
        }
    }

    private void onPhotoReady() {
        if (mode == 1) {
            cutPhoto();
        } else {
            onPhotoTaken(photoPath);
        }
    }

    /**
     * 相册给的是内容地址，复制成自己的文件，后面裁剪和上传都用文件路径。
     */
    private boolean copyPicked(Uri uri) {
        // Each copy gets a new file name, replacing the previous photoPath.
        photoPath = FileUtils.newOutgoingFilePath() + ".jpg";
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(photoPath)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; every chunk read is written out in full.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            // Any read or write error, including a null stream from the resolver, is reported as
            // false.
            return false;
        }
    }

    private void cutPhoto() {
        cutPath = FileUtils.newOutgoingFilePath() + "_cut.jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(photoPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CUT_SIZE);
        intent.putExtra("outputY", CUT_SIZE);
        // The cropper is told to write to the EXTRA_OUTPUT file instead of returning a bitmap in
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutPath)));
        try {
            startActivityForResult(intent, REQUEST_CUT_PHOTO);
        } catch (ActivityNotFoundException e) {
            // 没有裁剪程序时用原图
            onPhotoCut(photoPath, photoPath);
        }
    }
}
