/*
 * Screen for composing a post with a title, body text and photos, then sending it. On start it
 * asks the server for an upload token. On send it uploads every grid photo through the Qiniu
 * upload manager with that token. Each completion records the returned key and an ImageEntity, and
 * the last one to complete triggers the post request. The server's replies come back through
 * doStuffWithResult, routed by method string: the token is stored, and a successful post sends
 * change notifications and closes the screen. A cancelable loading dialog covers the uploads, and
 * cancelling it sets flags that stop remaining uploads and block the post.
 */
package com.alvovel.bbheadline.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.HttpError;
import com.google.gson.Gson;
import com.quaberio.framework.utils.ViewUtils;
import com.quaberio.framework.widget.LoadingDialog;
import com.quaberio.framework.widget.ActionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.qiniu.android.storage.UploadOptions;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.entity.ImageEntity;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.request.SendPost;
import com.alvovel.bbheadline.api.response.QiNiuKeyResponse;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.vo.Photo;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.PhotoGridView;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONObject;

public class PostDynamicActivity extends PhotoPickingActivity implements TextWatcher {
    /**
     * Request code that onActivityResult matches to pick out the photo chooser's result.
     */
    private static final int REQUEST_FOR_CHOOSE_PHOTOS = 200;

    @Bind(R.id.content_input)
    EditText descriptionView;
    @Bind(R.id.photo_grid)
    PhotoGridView photoGrid;
    @Bind(R.id.et_title)
    EditText mETTitle;

    /**
     * One upload manager is shared by all photo uploads of this screen.
     */
    private UploadManager uploadManager = UploadManagerFactory.create();
    /**
     * Set only when a getQnToken response arrives; while empty, a send with photos asks for a new
     * token instead of uploading.
     */
    private String token;
    /**
     * Maps a local photo path to its stored key; its size, compared with the grid's photo count,
     * tells when every upload has finished.
     */
    private Map<String, String> keyMap = new HashMap<String, String>();
    private String qiNiuKey;
    private String path;
    /**
     * Image entities sent with the post, one per completed upload; cleared at the start of each
     * send that has photos.
     */
    private ArrayList<ImageEntity> imageEntityList = new ArrayList<>();
    private String sId;
    /**
     * Change name passed to notifyChange after a successful post.
     */
    private String INFO_UPDATE = "info_update";
    private ArrayList<Photo> selectedPhotos;
    private LoadingDialog dialog;
    /**
     * Read by each upload's cancellation signal; set by cancelling the loading dialog and reset to
     * false by each send with photos.
     */
    private Boolean isCancelled = false;
    /**
     * Set true by each send press and false by dialog cancel, so a cancelled attempt whose last
     * upload still completes does not post.
     */
    private Boolean isSend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent as sId with the post; launch() puts no "id" extra, so it is null when started that
        // way.
        sId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_post_dynamic);
        setTitle(R.string.title_post_dynamic);
        // Must follow setContentView so the bound views exist; initView below uses them.
        ButterKnife.bind(this);
        getSupportedActionBar().getRightText().setText("发布");
        initView();
    }

    //获取七牛密钥
    private void getQiNiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        Request qiNiuRequest = new Request(qiuNiuTokenReQuest);
        qiNiuRequest.setMethod("bbtt/api/getQnToken");
        qiNiuRequest.sign();
        asynRequest(qiNiuRequest);
    }

    private void initView() {
        // The add button opens the photo prompt; the item picked arrives at onItemClick.
        photoGrid.setOnAddButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTakePhoto(getString(R.string.handle), 0);
            }
        });
        photoGrid.setOnPhotoRemovedListener(new PhotoGridView.OnPhotoRemovedListener() {
            @Override
            public void onPhotoRemoved(Photo photo) {
                // A removal can empty the grid, so the send action's visibility is recomputed.
                checkSubmitEnable();
            }
        });
        descriptionView.addTextChangedListener(this);
        // The token is requested as soon as the screen is set up, so it is normally present by the
        // time the user sends.
        getQiNiuToken();
    }

    @Override
    protected void back() {
    }

    @Override
    protected void onActionBarItemClick(View v, int optionId) {
        super.onActionBarItemClick(v, optionId);
        // The right item is the send action; the title is checked first, then the content, and
        // only the first empty one is reported.
        if (optionId == ActionBar.ITEM_RIGHT) {
            isSend = true;
            if (TextUtils.isEmpty(mETTitle.getText().toString().trim())) {
                ToastMaster.shortToast(R.string.input_title);
                return;
            }
            if (TextUtils.isEmpty(descriptionView.getText().toString().trim())) {
                ToastMaster.shortToast(R.string.input_post_content);
                return;
            }
            if (photoGrid.getPhotos().size() > 0) {
                // Without an upload token (its request failed or has not answered) a new one is
                // asked for, and the user sends again.
                if (TextUtils.isEmpty(token)) {
                    getQiNiuToken();
                    ToastMaster.shortToast("发送失败请从新发送～");
                    return;
                }
                isCancelled = false;
                // Results of an earlier attempt are dropped so the completion count starts again
                // from zero.
                imageEntityList.clear();
                keyMap.clear();
                createDialog();
                // Uploads start together and complete in any order, so imageEntityList follows
                // completion order, not grid order.
                for (int i = 0; i < photoGrid.getPhotos().size(); i++) {
                    getQiNiuKey(photoGrid.getPhotos().get(i).imgPath);
                }
            } else {
                // Without photos nothing is uploaded and the post goes out at once.
                postPicture();
            }
        }
        // The left item behaves like the back key and asks before leaving.
        if (optionId == ActionBar.ITEM_LEFT) {
            showdialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showdialog();
        }
        return false;
    }

    private void showdialog() {
        // Only choice 1 closes the editor; any other choice leaves it open.
        CenterDialog centerDialog = new CenterDialog(this, "退出此次编辑？", "取消", "退出");
        centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
            @Override
            public void onTimePicked(int which) {
                if (which == 1) {
                    finish();
                    centerDialog.dismiss();
                }
            }
        });
        centerDialog.show();
    }

    /**
     * Builds the post from the current title, content, image entities and sId; the server's reply
     * is handled in doStuffWithResult.
     */
    private void postPicture() {
        SendPost sendpost = new SendPost();
        sendpost.setTitle(mETTitle.getText().toString());
        sendpost.setContent(descriptionView.getText().toString());
        sendpost.setImages(imageEntityList);
        sendpost.setsId(sId);
        Request request = new Request(sendpost);
        request.setMethod("bbtt/bbsTopic/send");
        request.sign();
        asynRequest(request);
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 takes a new photo with the camera, position 1 opens the photo chooser, and
        // any other position is ignored.
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                startChoosePhotoActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPhotoTaken(String photoPath) {
        Photo p = new Photo();
        // The id is the current time in milliseconds, and all three paths point at the same
        // captured file.
        p.id = String.valueOf(System.currentTimeMillis());
        p.imgPath = photoPath;
        p.thumbPath = photoPath;
        p.compressedPath = photoPath;
        photoGrid.addPhoto(p);
        checkSubmitEnable();
    }

    private void startChoosePhotoActivity() {
        Intent intent = new Intent(this, PhotoGridActivity.class);
        intent.putExtra("choose_recent_list", true);
        // The grid's current photos go to the chooser under "selected_photo_list"; its answer
        // comes back as "res_photo_list".
        intent.putExtra("selected_photo_list", photoGrid.getPhotos());
        startActivityForResult(intent, REQUEST_FOR_CHOOSE_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_FOR_CHOOSE_PHOTOS:
                    // This replaces the grid with the chosen list; the grid's photos are the ones
                    // uploaded.
                    selectedPhotos = data.getParcelableArrayListExtra("res_photo_list");
                    photoGrid.setAll(selectedPhotos);
                    checkSubmitEnable();
            }
        }
    }

    /**
     * The send action shows when there is description text or at least one photo; for example, an
     * empty description with one photo still shows it. The title is not checked here but only on
     * send.
     */
    private void checkSubmitEnable() {
        boolean hasDescription = !Utils.hasEmpty(descriptionView);
        boolean hasPhoto = photoGrid.getPhotos() != null && photoGrid.getPhotos().size() > 0;
        if (hasDescription || hasPhoto) {
            getSupportedActionBar().getRightView().setVisibility(View.VISIBLE);
            setRightActionText(R.string.title_post);
        } else {
            getSupportedActionBar().getRightView().setVisibility(View.GONE);
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Responses are told apart by their method string; the token kept here is the one the
        // following uploads use.
        if ("bbtt/api/getQnToken".equals(request.getMethod())) {
            Response<QiNiuTokenResponse> qiNiuResponse = (Response<QiNiuTokenResponse>) result;
            token = qiNiuResponse.getData().getToken();
            logE(token);
        } else if ("bbtt/bbsTopic/send" == request.getMethod()) {
            // After a successful post two change notifications go out, then the screen closes.
            BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE, "");
            ToastMaster.shortToast("发布成功");
            BbHeadLineApplication.getInstance().notifyChange("refresh_dynamic", "refresh_dynamic");
            finish();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only errors the server answered with are shown as a toast; the superclass handles the
        // rest.
        if (error.isServerRespondedError()) {
            ToastMaster.shortToast(error.getCauseMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, the keyboard is hidden when the press lands outside the
        // focused view. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtils.isTouchOutsideView(v, ev)) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only for events other than touch-down that the window did not consume.
        return onTouchEvent(ev);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit of the description rechecks whether the send action is shown.
        checkSubmitEnable();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PostDynamicActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uploads one file; completions run independently, and the one that brings the key count up to
     * the grid size sends the post. A null path starts no upload.
     */
    private void getQiNiuKey(final String path) {
        logE(token + "  dddddd   " + path);
        if (path != null) {
            try {
                System.out.println(token + "  ggggg   " + path);
                // A null key lets the storage service choose the key, which is read back from the
                // response. The token comes from the request sent in initView, or from the one a
                // send makes when it is missing.
                uploadManager.put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                        System.out.println(uploadKey + "  ggggg   " + info.statusCode + info.error);
                        // A null response counts as a failed upload: a toast is shown, the dialog
                        // closes and no key is recorded.
                        if (response == null) {
                            System.out.println("arg2==null");
                            ToastMaster.shortToast("上传图片失败");
                            dismissDialog();
                        } else {
                            String result = response.toString();
                            Gson gson = new Gson();
                            QiNiuKeyResponse qiNiuKeyResponse = gson.fromJson(result, QiNiuKeyResponse.class);
                            // Overwritten by each completion, so this field holds only the latest
                            // key.
                            qiNiuKey = qiNiuKeyResponse.getKey();
                            // Keyed by path, so two grid photos with the same path share one
                            // entry.
                            keyMap.put(path, qiNiuKey);
                            logE(path + "   " + qiNiuKey + "  " + keyMap.size());
                            File file = new File(path);
                            String type = FileUtils.extensionOf(file);
                            // The type is the extension with its dot ("img_01.jpg" gives ".jpg", a
                            // name without a dot ""), and the size argument is the byte size.
                            imageEntityList.add(new ImageEntity(qiNiuKey, type, String.valueOf(file.length()), file.getName(), file.getName()));
                            logE(imageEntityList.size());
                            logE(qiNiuKey + "   " + type + "   " + String.valueOf(file.length()) + "   " + file.getName() + "   " + file.getName());
                            // The post goes out only once every photo of the grid has a stored key.
                            // A failed upload adds no key, so after one the count never reaches
                            // the grid's size.
                            if (keyMap.size() == photoGrid.getPhotos().size()) {
                                if (isSend) {
                                    postPicture();
                                }
                                // The dialog closes once all keys are in, whether the post was
                                // sent or blocked by cancelling.
                                dismissDialog();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, null, new UpCancellationSignal() {

                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }));
            } catch (Exception e) {
                // An exception while starting the upload is only printed.
                e.printStackTrace();
            }

        }
    }

    private void createDialog() {
        // One dialog is reused; if it is already showing it is dismissed and then shown again.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by touching outside it, but back cancels it, which runs the
        // listener below.
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Both flags are needed: isCancelled stops the remaining uploads, and isSend stops
                // the post if the last upload still completes.
                isCancelled = true;
                isSend = false;
            }
        });
    }

    private void dismissDialog() {
        // Only called after createDialog, so dialog is set.
        dialog.dismiss();
    }
}
