/*
 * Collects feedback text and photos, uploads the photos to Qiniu storage and then posts the
 * feedback with the stored image keys. A submit tap checks login and text, then either posts at
 * once or first requests an upload token. When the token arrives, doStuffWithResult shows a
 * loading dialog and starts one upload per photo. Each completed upload adds its key to keyMap and
 * an ImageEntity to imageEntityList, and the completion that brings keyMap up to the photo count
 * posts the feedback. Cancelling the dialog sets isCancelled, which the uploads poll, and clears
 * isSend so nothing is posted.
 */
package com.alvovel.bbheadline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.LoadingDialog;
import com.quaberio.framework.widget.ActionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.qiniu.android.storage.UploadOptions;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.entity.ImageEntity;
import com.alvovel.bbheadline.api.request.FeedbackRequest;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.QiNiuKeyResponse;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.utils.FileUtils;
import com.alvovel.bbheadline.vo.Photo;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.PhotoGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONObject;

/**
 * 反馈界面
 */
public class FeedbackActivity extends PhotoPickingActivity{


    @Bind(R.id.photo_grid)
    PhotoGridView photoGrid;
    @Bind(R.id.content_input)
    EditText contentInput;
    /**
     * Shared by startChoosePhotoActivity and the check in onActivityResult, so only the chooser's
     * result replaces the grid.
     */
    private static final int REQUEST_FOR_CHOOSE_PHOTOS = 200;
    private UploadManager uploadManager = UploadManagerFactory.create();
    private String qiNiuKey;
    /**
     * Upload token taken from the getQnToken response; every upload started for the current batch
     * uses it.
     */
    private String token;
    /**
     * One entry per photo whose upload succeeded in the current attempt; sent as the feedback
     * images, and empty when no photos are attached.
     */
    private ArrayList<ImageEntity> imageEntityList = new ArrayList<>();
    private Map<String, String> keyMap = new HashMap<>();
    private LoadingDialog dialog;
    /**
     * isCancelled feeds the uploads' cancellation signal and isSend gates the final post; both are
     * reset on each submit and flipped when the loading dialog is cancelled.
     */
    private Boolean isCancelled = false, isSend = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setRightActionText(R.string.feed_back);
        initView();
    }

    private void initView() {
        photoGrid.setOnAddButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTakePhoto(getString(R.string.handle), 0);
            }
        });
        // Removal needs no handling because the token result reads the grid's photos only when it
        // arrives.
        photoGrid.setOnPhotoRemovedListener(new PhotoGridView.OnPhotoRemovedListener() {
            @Override
            public void onPhotoRemoved(Photo photo) {
            }
        });
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Results are told apart by request method; a feedback result means the post succeeded, so
        // the screen closes.
        if ("bbtt/bbsFeedback/feedback".equals(request.getMethod())) {
            ToastMaster.shortToast("反馈成功～～");
            finish();
        }
        if ("bbtt/api/getQnToken".equals(request.getMethod())) {
            // Only getQiNiuToken sends a request with this method, so the result carries a
            // QiNiuTokenResponse.
            Response<QiNiuTokenResponse> qiNiuResponse = (Response<QiNiuTokenResponse>) result;
            token = qiNiuResponse.getData().getToken();
            List<Photo> photos = photoGrid.getPhotos();
            if (photos != null && photos.size() > 0) {
                // Cleared so that entities from an earlier token result are not sent a second
                // time.
                imageEntityList.clear();
                createDialog();
                // One upload per photo in grid order; they complete independently, so keys can
                // arrive in any order.
                for (int i = 0; i < photoGrid.getPhotos().size(); i++) {
                    String imagePath = photoGrid.getPhotos().get(i).imgPath;
                    getQiNiuKey(imagePath);


                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the photo chooser with data replaces the grid's photos; a
        // cancelled chooser leaves them as they were.
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == REQUEST_FOR_CHOOSE_PHOTOS) {
            //多图
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("res_photo_list");
            photoGrid.setAll(selectedPhotos);
        }
    }

    @Override
    protected void onPhotoTaken(String photoPath) {
        Photo photo = new Photo();
        // The current time in milliseconds serves as the photo id, and the captured file is used
        // as original, thumbnail and compressed image alike.
        photo.id = String.valueOf(System.currentTimeMillis());
        photo.imgPath = photo.thumbPath = photo.compressedPath = photoPath;
        photoGrid.addPhoto(photo);
    }

    private void getQiNiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        Request request = new Request(qiuNiuTokenReQuest);
        request.setMethod("bbtt/api/getQnToken");
        request.sign();
        // The answer comes back through doStuffWithResult, which starts the uploads.
        asynRequest(request);
    }

    @Override
    public void onClick(View v) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarItemClick(View v, int position) {
        super.onActionBarItemClick(v, position);
        if (position == ActionBar.ITEM_RIGHT) {
            // Resetting matters because a cancelled earlier attempt leaves isCancelled true and
            // isSend false, which would stop the new uploads and block the post.
            isCancelled = false;
            isSend = true;
            imageEntityList.clear();
            keyMap.clear();

            // Without a login token the login screen opens and nothing is sent.
            if (TextUtils.isEmpty(User.get().getToken())) {
                ToastMaster.shortToast(R.string.continue_operation);
                LoginActivity.launch(this);
                return;
            }
            if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                ToastMaster.shortToast("请输入反馈内容");
                return;
            }
            List<Photo> photos = photoGrid.getPhotos();
            // With photos, the token request starts the upload chain and the post waits for the
            // last upload; without, the feedback is posted with an empty image list.
            if (photos != null && photos.size() > 0) {
                getQiNiuToken();
            } else {
                postPicture();
            }
        }
        if (position == ActionBar.ITEM_LEFT) {
            List<Photo> photos = photoGrid.getPhotos();
            // Closes at once when there are no photos and the text is blank; otherwise asks first.
            if (photos.isEmpty() && TextUtils.isEmpty(contentInput.getText().toString().trim())) {
                Utils.closeKeyboard(FeedbackActivity.this, contentInput);
                finish();
            } else {
                final CenterDialog centerDialog = new CenterDialog(this, "退出此次编辑？", "取消", "退出");
                centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
                    @Override
                    public void onTimePicked(int position) {
                        // Only position 1 closes the screen; any other choice keeps the edits.
                        if (position == 1) {
                            finish();
                            centerDialog.dismiss();
                        }
                    }
                });
                centerDialog.show();
            }

        }
    }

    private void getQiNiuKey(final String path) {


        logE(token + "  dddddd   " + path);
        if (path != null) {
            try {
                System.out.println(token + "  ggggg   " + path);
                // No key of its own is given, so the stored key is read from the response body in
                // the completion handler.
                uploadManager.put(path, null, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                System.out.println(key + "  ggggg   " + info.statusCode + info.error);

                                // A null body means the upload failed or was cancelled: the
                                // dialog closes, the user is told, and nothing is posted.
                                if (response == null) {
                                    System.out.println("arg2==null");
                                    ToastMaster.shortToast("上传图片失败");
                                    dismissDialog();
                                } else {
                                    // The response JSON is parsed again with Gson to read the
                                    // stored key.
                                    String result = response.toString();
                                    Gson gson = new Gson();
                                    QiNiuKeyResponse qiNiuKeyResponse = gson.fromJson(result, QiNiuKeyResponse.class);
                                    qiNiuKey = qiNiuKeyResponse.getKey();
                                    // keyMap is keyed by path, so an upload that completes twice
                                    // for the same path does not raise the count. It is cleared at
                                    // each submit, so only this attempt's keys count.
                                    keyMap.put(path, qiNiuKey);
                                    logE(path + "   " + qiNiuKey + "  " + keyMap.size());
                                    // The local file supplies the size and name recorded with the
                                    // key.
                                    File file = new File(path);
                                    String type = FileUtils.extensionOf(file);
                                    // The second argument is the extension including the dot
                                    // ("a.jpg" gives ".jpg", a name without a dot ""), and the
                                    // third is the file size in bytes.
                                    imageEntityList.add(new ImageEntity(qiNiuKey, type, String.valueOf(file.length()), file.getName(), file.getName()));
                                    logE(imageEntityList.size());
                                    logE(qiNiuKey + "   " + type + "   " + String.valueOf(file.length()) + "   " + file.getName() + "   " + file.getName());
                                    // With two photos, the first completion leaves keyMap at 1 and
                                    // does nothing; the second brings it to 2 and posts. If one
                                    // upload fails, its key never arrives, so no post follows and
                                    // the failure branch closes the dialog instead.
                                    if (keyMap.size() == photoGrid.getPhotos().size()) {
                                        if (isSend) {
                                            postPicture();
                                        }
                                        dismissDialog();

                                    }
                                }
                            }
                        }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Polled by the upload manager; it turns true once the loading
                                // dialog is cancelled, which stops the uploads still running.
                                return isCancelled;
                            }
                        }));
            } catch (Exception e) {

                // An exception while starting an upload is only printed; that photo never reaches
                // keyMap, so this attempt posts nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the trimmed text with the image entities collected so far; called directly when no
     * photos are attached, or from the completion that finishes the last upload.
     */
    private void postPicture() {
        FeedbackRequest feedbackRequest = new FeedbackRequest();

        feedbackRequest.setContent(contentInput.getText().toString().trim());
        feedbackRequest.setImages(imageEntityList);
        Request request = new Request(feedbackRequest);
        request.setMethod("bbtt/bbsFeedback/feedback");
        request.sign();
        asynRequest(request);
    }

    @Override
    public void onItemClick(int type) {
        // Type 0 calls takePhoto and type 1 opens the photo chooser; any other value does nothing.
        switch (type) {
            case 0:
                takePhoto();

                break;
            case 1:
                startChoosePhotoActivity();

                break;
        }
    }

    private void startChoosePhotoActivity() {
        Intent intent = new Intent(this, PhotoGridActivity.class);
        intent.putExtra("choose_recent_list", true);
        // The current grid photos go along as the existing selection; the chooser's answer returns
        // through onActivityResult under REQUEST_FOR_CHOOSE_PHOTOS.
        intent.putExtra("selected_photo_list", (Serializable) photoGrid.getPhotos());
        startActivityForResult(intent, REQUEST_FOR_CHOOSE_PHOTOS);
    }

    /**
     * Creates the dialog once and reuses it, dismissing it first if it is still showing. It can be
     * cancelled with the back key but not by a touch outside, and cancelling stops the uploads and
     * the post.
     */
    private void createDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);

        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isCancelled = true;
                isSend = false;


            }
        });
    }

    /**
     * Only reached from upload completions, which start after createDialog has run, so the dialog
     * is set by then.
     */
    private void dismissDialog() {
        dialog.dismiss();
    }

}
