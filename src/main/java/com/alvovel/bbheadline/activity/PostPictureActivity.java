/*
 * Lets the user pick a category, attach photos and write a description, then publish them as a
 * picture post. Photos come from the camera or the photo picker and live in the grid, and edits to
 * text or photos toggle the submit action. Submitting first fetches an upload token, and its
 * response uploads every grid photo to the storage service at once. Each upload callback records
 * the returned key and file details, and the last one to finish sends the post. Cancelling the
 * loading dialog sets shared flags that stop pending uploads and the final send.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.HttpError;
import com.google.gson.Gson;
import com.quaberio.framework.utils.ToastMaster;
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
import com.alvovel.bbheadline.api.request.PostPictureRequest;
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
import com.alvovel.bbheadline.widget.PostPictureRadioButton;
import com.alvovel.bbheadline.widget.ViewGroupLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONObject;

public class PostPictureActivity extends PhotoPickingActivity implements TextWatcher {

    /**
     * Request code matched in onActivityResult for the picker result.
     */
    private final static int REQUEST_FOR_CHOOSE_PHOTOS = 200;
    private UploadManager uploadManager = UploadManagerFactory.create();
    /**
     * Upload token from the latest token response; every upload call passes it, so uploads start
     * only after it is stored.
     */
    private String token;
    /**
     * Key from the most recent successful upload; each callback overwrites it before using it.
     */
    private String qiNiuKey;
    /**
     * Maps local file path to uploaded key; its size counts finished uploads and is compared with
     * the grid's photo count to detect the last one.
     */
    private Map<String, String> keyMap = new HashMap<>();
    /**
     * Image entries sent with the post, one appended per successful upload in completion order.
     */
    private ArrayList<ImageEntity> imageEntityList = new ArrayList<>();

    /**
     * Chosen category id; 0 means none is chosen and blocks submission.
     */
    private int pictureId = 0;
    /**
     * Category titles and their ids, read from the launching intent; both stay empty when no
     * extras are given.
     */
    private String[] titles = {};
    private int[] idlist = {};
    private String path;

    @Bind(R.id.content_input)
    EditText descriptionView;
    @Bind(R.id.photo_grid)
    PhotoGridView photoGrid;
    @Bind(R.id.vg_title)
    ViewGroupLayout vgTitle;
    /**
     * Event name broadcast to the application after a successful post.
     */
    private String INFO_UPDATE = "info_update";

    /**
     * Set when the loading dialog is cancelled; polled by each upload's cancellation signal.
     */
    private Boolean isCancelled = false;
    private LoadingDialog dialog;
    /**
     * Cleared on dialog cancel so the last upload callback does not send the post; reset to true
     * at each submit.
     */
    private Boolean isSend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view binding must happen before initView, which uses the bound views.
        initPagerData();
        initView();
    }

    private void initPagerData() {
        setContentView(R.layout.activity_post_picture);
        setTitle(R.string.post_picture);
        ButterKnife.bind(this);
    }

    /**
     * Asks the server asynchronously for an upload token for pictures; the reply arrives in
     * doStuffWithResult, which also starts the uploads.
     */
    private void getQiNiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        Request qiNiuRequest = new Request(qiuNiuTokenReQuest);
        qiNiuRequest.setMethod("bbtt/api/getQnToken");
        qiNiuRequest.sign();
        asynRequest(qiNiuRequest);
    }

    private void initView() {
        photoGrid.setOnAddButtonClickedListener(new View.OnClickListener() {
            // Starts at 0, so the first tap always passes the two-second check.
            private long lastClickTime = 0;
            @Override
            public void onClick(View v) {
                // ignore repeated taps within two seconds
                if ((System.currentTimeMillis() - lastClickTime) > 2000) {
                   requestTakePhoto(getString(R.string.handle), 0);
                    lastClickTime = System.currentTimeMillis();
                }

            }
        });
        // Removing a photo may leave nothing filled, so the submit action is rechecked.
        photoGrid.setOnPhotoRemovedListener(new PhotoGridView.OnPhotoRemovedListener() {
            @Override
            public void onPhotoRemoved(Photo photo) {
                checkSubmitEnable();
            }
        });
        descriptionView.addTextChangedListener(this);
        // Expects "title" and "id" extras as parallel arrays of equal length. Index 0 is skipped
        // when building the buttons. Opened through launch(), which adds no extras, it makes none.
        if (getIntent().getExtras() != null) {
            titles = (String[]) getIntent().getExtras().get("title");
            idlist = (int[]) getIntent().getExtras().get("id");
        }
        for (int i = 1; i < titles.length; i++) {
            PostPictureRadioButton radioButton = new PostPictureRadioButton(getBaseContext());
            radioButton.setText(titles[i]);
            vgTitle.addView(radioButton);
        }
        vgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the id by matching the checked button's text against the titles, and the
                // first equal title wins. With titles {"All","Food","Toys"} and ids {0,5,7},
                // checking Toys sets pictureId to 7.
                for (int i = 1; i < titles.length; i++) {
                    if (((RadioButton) findViewById(checkedId)).getText().equals(titles[i])) {
                        pictureId = idlist[i];
                        return;
                    }
                }
                // Reached only when no title matches; the view id itself is then used as an index
                // into idlist.
                pictureId = idlist[checkedId];
            }
        });
        // Fetched once on entry; with an empty grid the reply only stores the token.
        getQiNiuToken();
    }

    /**
     * Empty body with no super call, so none of the superclass's back() logic runs for this
     * screen.
     */
    @Override
    protected void back() {

    }

    @Override
    protected void onActionBarItemClick(View v, int position) {
        super.onActionBarItemClick(v, position);
        // Position 1 is the right action, which submits. Flags, the entity list and keyMap are
        // reset so a new attempt starts clean and waits for its own uploads.
        if (position == ActionBar.ITEM_RIGHT) {
            imageEntityList.clear();
            keyMap.clear();
            isSend = true;
            isCancelled = false;
            // Checks run in order: category, then photos, then a non-blank description. Only when
            // all pass is a token requested, and its reply starts the uploads.
            if (pictureId == 0) {
                ToastMaster.shortToast("请选择你想要分享到的类型～");
                return;
            } else if (photoGrid.getPhotos().size() == 0) {
                ToastMaster.shortToast("请选择图片");

            } else if (TextUtils.isEmpty(descriptionView.getText().toString().trim())) {
                com.alvovel.bbheadline.utils.ToastMaster.shortToast(R.string.input_post_content);
            } else {
                getQiNiuToken();
            }
        }
        if (position == ActionBar.ITEM_LEFT) {
            // Confirms leaving; only button position 1 finishes the activity, and other choices do
            // nothing in this listener.
            CenterDialog centerDialog = new CenterDialog(this, "退出此次编辑？", "取消", "退出");
            centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
                @Override
                public void onTimePicked(int position) {
                    if (position == 1) {
                        finish();
                        centerDialog.dismiss();
                    }
                }
            });
            centerDialog.show();
        }
    }

    /**
     * Called from the last upload callback once every photo has a key. Sends the category, the
     * untrimmed description and the collected image entries, and the reply is handled by the send
     * branch of doStuffWithResult.
     */
    private void postPicture() {
        PostPictureRequest postPictureRequest = new PostPictureRequest();
        postPictureRequest.setsId(pictureId);
        postPictureRequest.setTitle(descriptionView.getText().toString());
        postPictureRequest.setImages(imageEntityList);
        Request request = new Request(postPictureRequest);
        request.setMethod("bbtt/bbsPhotoTopic/send");
        request.sign();
        asynRequest(request);
    }


    @Override
    public void onItemClick(int position) {
        // Position 0 opens the camera and position 1 the multi-photo picker.
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                startChoosePhotoActivity();

                break;
        }
    }

    @Override
    protected void onPhotoTaken(String rawImagePath) {
        // The id is the current time in milliseconds, and the raw path serves as original,
        // thumbnail and compressed copy, so no resizing happens here.
        Photo photo = new Photo();
        photo.id = String.valueOf(System.currentTimeMillis());
        photo.imgPath = rawImagePath;
        photo.thumbPath = rawImagePath;
        photo.compressedPath = rawImagePath;
        photoGrid.addPhoto(photo);
        checkSubmitEnable();
    }

    private void startChoosePhotoActivity() {
        // Passes the current grid photos so the picker starts with them selected; its result
        // replaces the grid.
        Intent intent = new Intent(this, PhotoGridActivity.class);
        intent.putExtra("choose_recent_list", true);
        intent.putExtra("selected_photo_list", photoGrid.getPhotos());
        startActivityForResult(intent, REQUEST_FOR_CHOOSE_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the grid unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_FOR_CHOOSE_PHOTOS:
                    ArrayList<Photo> selectedPhotoList = data.getParcelableArrayListExtra("res_photo_list");
                    // Replaces the whole grid with the returned list rather than appending to it.
                    photoGrid.setAll(selectedPhotoList);
                    checkSubmitEnable();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The submit action is hidden only when Utils.hasEmpty reports the description empty and the
     * grid has no photos. Either one alone shows it, and the missing part is caught by the checks
     * on submit: text with no photos shows the action, and tapping it reports that no image was
     * chosen.
     */
    private void checkSubmitEnable() {
        boolean isFilledContent = Utils.hasEmpty(descriptionView) ? false : true;
        boolean isFilledPhoto = photoGrid.getPhotos() != null && photoGrid.getPhotos().size() > 0 ? true : false;
        if (!isFilledContent && !isFilledPhoto) {
            getSupportedActionBar().getRightView().setVisibility(View.GONE);
        } else {
            getSupportedActionBar().getRightView().setVisibility(View.VISIBLE);
            setRightActionText(R.string.title_post);
        }
    }


    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> result) {
        super.doStuffWithResult(apiRequest, result);
        // Responses are told apart by the API method string set on the request.
        if ("bbtt/api/getQnToken".equals(apiRequest.getMethod())) {
            Response<QiNiuTokenResponse> response = (Response<QiNiuTokenResponse>) result;
            token = response.getData().getToken();
            // Entries from earlier uploads are dropped before a new round begins.
            imageEntityList.clear();
            if ((photoGrid.getPhotos() != null) && (photoGrid.getPhotos().size() > 0)) {
                imageEntityList.clear();
                createDialog();
                // One upload per photo starts here, all running at once; completion order decides
                // the order of the image entries.
                for (int i = 0; i < photoGrid.getPhotos().size(); i++) {
                    getQiNiuKey(photoGrid.getPhotos().get(i).imgPath);
                }

            }
        } else if ("bbtt/bbsPhotoTopic/send".equals(apiRequest.getMethod())) {
            // Notifies listeners of the update and asks the dynamic feed to refresh, then closes
            // the screen.
            BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE, "");
            com.alvovel.bbheadline.utils.ToastMaster.shortToast("发布成功");
            BbHeadLineApplication.getInstance().notifyChange("refresh_dynamic", "refresh_dynamic");
            finish();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only errors the server responded with are shown; other failures get only the superclass
        // handling.
        if (error.isServerRespondedError()) {
            com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getCauseMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused view the soft keyboard is hidden before the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtils.isTouchOutsideView(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // For all other actions the window gets the event first and onTouchEvent is the fallback,
        // the same steps Activity takes by default.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;

        }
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
        // Each edit rechecks whether the submit action should show.
        checkSubmitEnable();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PostPictureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uploads one file with the current token and no explicit key; the callback runs once per file
     * and does the bookkeeping that decides when the post is sent. Exceptions thrown while
     * starting the upload are only printed.
     */
    private void getQiNiuKey(final String path) {
        logE("  dddddd   " + path);
        if (path != null) {
            try {
                System.out.println(("  ggggg   " + path));
                uploadManager.put(path, null, token,
                        new UpCompletionHandler() {
                            public void complete(String key, ResponseInfo info,
                                                 JSONObject res) {
                                System.out.println((key + "  ggggg   " + info.statusCode + info.error));
                                // A missing response body counts as failure: the toast appears and
                                // the dialog closes, and this photo never adds to keyMap, so the
                                // count check below can no longer trigger the post.
                                if (res == null) {
                                    System.out.println(("arg2==null"));
                                    ToastMaster.shortToast("上传图片失败");
                                    dismissDialog();
                                } else {
                                    String result = res.toString();
                                    Gson gson = new Gson();
                                    QiNiuKeyResponse qiNiuKeyResponse = gson.fromJson(result, QiNiuKeyResponse.class);
                                    // The service's JSON reply is parsed to read the stored
                                    // object's key.
                                    qiNiuKey = qiNiuKeyResponse.getKey();
                                    keyMap.put(path, qiNiuKey);
                                    logE(path + "   " + qiNiuKey + "  " + keyMap.size());
                                    File file = new File(path);
                                    String type = FileUtils.extensionOf(file);
                                    // The entity fields are the key, the extension including its
                                    // dot ("" for a name without one), the file size in bytes and
                                    // the name twice. For "a.jpg" the extension is ".jpg".
                                    imageEntityList.add(new ImageEntity(qiNiuKey, type, String.valueOf(file.length()),file.getName(),file.getName()));
                                    logE(imageEntityList.size());
                                    logE(qiNiuKey + "   " + type + "   " + String.valueOf(file.length()) + "   " + file.getName() + "   " + file.getName());
                                    // post once every photo has been uploaded
                                    if (keyMap.size() == photoGrid.getPhotos().size()) {
                                        // isSend is false once the dialog was cancelled, so a late
                                        // final callback closes the dialog without posting.
                                        // Example: with three photos, the third successful
                                        // callback makes keyMap hold three entries and triggers
                                        // the send.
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
                        return isCancelled;
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses one dialog: one that is already showing is dismissed and shown again. Back cancels it
     * but outside touches do not, and a cancel sets both flags so uploads stop and no post is
     * sent.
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
     * Needs createDialog to have run first; the upload callbacks that call this only start after
     * it.
     */
    private void dismissDialog() {
        dialog.dismiss();
    }


}
