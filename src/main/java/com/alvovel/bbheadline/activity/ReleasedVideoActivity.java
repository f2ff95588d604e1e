/*
 * Records a short video, uploads its first thumbnail and the video file with a server-issued
 * upload token, then posts a video topic with the user's description and chosen category. onCreate
 * opens the recorder, builds a radio button per category and asks for a token, and
 * onActivityResult fills pathList. Publishing runs updateFiles, which validates and starts one
 * upload per path. Each completion stores a key in keyMap and an entity in imageEntityList, and
 * the last one calls postNew. The send reply broadcasts refresh notices and finishes, and
 * onDestroy deletes the recorder draft.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.AlibabaSDK;
import com.android.volley.HttpError;
import com.bumptech.glide.Glide;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.google.gson.Gson;
import com.quaberio.framework.utils.ViewUtils;
import com.quaberio.framework.widget.ActionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.Constants;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.entity.ImageEntity;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.ReleasedVideoRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.QiNiuKeyResponse;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.common.RequestCode;
import com.alvovel.bbheadline.result.RecordResult;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.PostPictureRadioButton;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.utils.FileUtils;
import com.alvovel.bbheadline.widget.ViewGroupLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONObject;

public class ReleasedVideoActivity extends NetworkActivity implements TextWatcher {

    private static final int REQUEST_FOR_CHOOSE_PHOTOS = 200;

    @Bind(R.id.video_iv)
    ImageView videoIv;
    @Bind(R.id.vg_title)
    ViewGroupLayout vgTitle;
    @Bind(R.id.content_input)
    EditText contentInput;

    /**
     * Built once per activity instance; every put in getQiNiuKey goes through it.
     */
    private UploadManager uploadManager = UploadManagerFactory.create();
    /**
     * Upload token from the getQnToken reply, null until it arrives; the publish click requests it
     * again while it is empty, and getQiNiuKey passes it to every put.
     */
    private String token;
    private String qiNiuKey;
    /**
     * Maps an uploaded path to the key its upload returned; because it is keyed by path, its size
     * counts finished distinct uploads, and reaching pathList.size() starts postNew.
     */
    private Map<String, String> keyMap = new HashMap<>();

    /**
     * After a recording this holds the thumbnail path and then the video path; it stays empty
     * until the first RESULT_OK, and while empty the publish click reopens the recorder.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Upload results kept as thumbnail at index 0 and video at index 1, since postNew reads them
     * by position.
     */
    private ArrayList<ImageEntity> imageEntityList = new ArrayList<>();
    /**
     * Index into Constants.TITLESLIST of the chosen category; 0 means none is chosen, because
     * buttons exist only for indices 1 and up.
     */
    private int num = 0;
    private String videoFile;
    private String path;
    private String[] thumbnails;
    private Intent intentData;

    /**
     * Change key broadcast through the application after a successful send.
     */
    private String INFO_UPDATE = "info_update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_released_video);
        // Binding must follow setContentView, since the binder looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);

        setTitle(R.string.released_video);
        // The right action-bar text acts as the publish button; its click listener is attached in
        // initView.
        getSupportedActionBar().getRightText().setText("发布");
        getSupportedActionBar().getRightText().setVisibility(View.VISIBLE);
        getSupportedActionBar().getRightImage().setVisibility(View.GONE);

        // The recorder opens at once and reports back in onActivityResult; the token request that
        // follows is sent without waiting for it.
        shootVideo();
        initView();
        getQiNiuToken();
    }

    /**
     * Asks the server for an upload token with the flag "video". The request is signed after its
     * method is set, and the reply reaches doStuffWithResult, which stores the token and starts
     * uploading if a recording already exists.
     */
    private void getQiNiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("video");
        Request qiNiuRequest = new Request(qiuNiuTokenReQuest);
        qiNiuRequest.setMethod("bbtt/api/getQnToken");
        qiNiuRequest.sign();
        asynRequest(false, qiNiuRequest);
    }

    /**
     * Opens the recorder for RequestCode.RECORD_SHOW. The stored global flag, true when it was
     * never saved, is passed to showRecordPage and then saved as false, so every later call passes
     * false.
     */
    private void shootVideo() {

        QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
        AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
        Boolean isGuideShow = sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true);
        qupaiService.showRecordPage(this, RequestCode.RECORD_SHOW, isGuideShow);
        sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
    }

    private void initView() {
        // The loop starts at 1, so the entry at index 0 gets no button and num stays 0 until a
        // real category is checked.
        for (int i = 1; i < Constants.TITLESLIST.size(); i++) {
            PostPictureRadioButton button = new PostPictureRadioButton(getBaseContext());
            button.setText(Constants.TITLESLIST.get(i).getName());
            vgTitle.addView(button);
        }

        vgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button back to its list index by comparing text. With names [A,
                // B, C], checking C sets num to 2. If two names are equal the lower index wins,
                // and no match leaves num unchanged.
                for (int i = 1; i < Constants.TITLESLIST.size(); i++) {
                    if (((RadioButton) findViewById(checkedId)).getText().equals(Constants.TITLESLIST.get(i).getName())) {
                        num = i;
                        break;
                    }
                }
            }
        });

        getSupportedActionBar().getRightText().setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Without a token only a new token request is sent; its reply starts updateFiles
                 // when paths exist, so one click still leads to a post. With a token but no
                 // recording, the recorder opens again.
                 if (TextUtils.isEmpty(token)) {
                     getQiNiuToken();
                 } else {
                     if (pathList.size() > 0) {
                         updateFiles();
                     } else {
                         shootVideo();
                     }
                 }
             }
         });
    }

    @Override
    protected void back() {
    }

    @Override
    protected void onActionBarItemClick(View v, int which) {
        super.onActionBarItemClick(v, which);

        // The right item only makes sure a token is being fetched; the left item asks before leaving.
        if (which == ActionBar.ITEM_RIGHT) {
            if (TextUtils.isEmpty(token)) {
                getQiNiuToken();
            }
        } else if (which == ActionBar.ITEM_LEFT) {
            showDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        // Only the first back press, not its auto-repeats, opens the dialog and is consumed;
        // repeats and all other keys take the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    public void showDialog() {
        final CenterDialog centerDialog = new CenterDialog(this, "退出此次编辑？", "取消", "退出");
        centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
            @Override
            public void onTimePicked(int which) {
                // Only which == 1 dismisses the dialog and finishes the activity; any other value
                // does nothing here.
                if (which == 1) {
                    centerDialog.dismiss();
                    finish();
                }
            }
        });
        centerDialog.show();
    }

    private void updateFiles() {

        // The entity list and keyMap are cleared before each attempt so a retry waits for its own
        // uploads and doesn't append to entries from an earlier one.
        imageEntityList.clear();
        keyMap.clear();
        // When the checks pass, the loading dialog stays up through the uploads and is dismissed
        // by the last completion or by a failed upload.
        showLoadingDialog();
        if (TextUtils.isEmpty(contentInput.getText())) {
            ToastMaster.shortToast("描述不能为空");
            dismissLoadingDialog();
        } else if (num == 0) {
            dismissLoadingDialog();
            com.quaberio.framework.utils.ToastMaster.shortToast("请选择你要分享的类型～");
        } else {
            // Both uploads start together and complete in whatever order they finish, which the
            // insert position and the keyMap count in getQiNiuKey allow for.
            for (int i = 0; i < pathList.size(); i++) {
                getQiNiuKey(pathList.get(i));
            }
        }
    }

    private void checkSubmitEnable() {
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        //七牛token请求返回
        if ("bbtt/api/getQnToken".equals(request.getMethod())) {
            Response<QiNiuTokenResponse> qiNiuResponse = (Response<QiNiuTokenResponse>) result;
            token = qiNiuResponse.getData().getToken();
            // Whenever a recording exists, uploading starts here whether or not publish was
            // pressed; updateFiles still checks the description and category first.
            if (pathList.size() > 0) {
                updateFiles();
            }
        } else if ("bbtt/bbsVideoTopic/send" == request.getMethod()) {
            // Listeners of INFO_UPDATE and refresh_dynamic are told before the activity finishes.
            BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE, "");
            ToastMaster.shortToast("发布成功");
            BbHeadLineApplication.getInstance().notifyChange("refresh_dynamic", "refresh_dynamic");
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the shared static category list. initView and postNew both read it, so it must be
        // set again before this activity is next created.
        Constants.TITLESLIST = null;

        // intentData is set only after a successful recording, so the recorder draft is deleted
        // only when there is one.
        if (intentData != null) {
            QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
            qupaiService.deleteDraft(getApplicationContext(), intentData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK is taken as a recording, whatever the request code.
        if (resultCode == RESULT_OK) {
            RecordResult result = new RecordResult(data);
            // A new recording replaces the earlier paths instead of adding to them; thumbnails
            // must hold at least one entry.
            pathList.clear();
            videoFile = result.getPath();
            thumbnails = result.getThumbnail();
            result.getDuration();
            pathList.add(thumbnails[0]);
            pathList.add(videoFile);
            Glide.with(this).load(thumbnails[0]).into(videoIv);
            Log.d("ssssss", "视频路径:" + videoFile + "图片路径:" + thumbnails[0]);

            File videoFiles = new File(videoFile);
            File imageFiles = new File(thumbnails[0]);

            // Kept so that onDestroy can delete the recorder draft.
            intentData = data;
            // The right action-bar view is shown only after a recording exists.
            getSupportedActionBar().getRightView().setVisibility(View.VISIBLE);
        } else if (resultCode == RESULT_CANCELED) {

            // A cancelled recording leaves pathList as it was, so publishing still sends any
            // earlier recording.
            Toast.makeText(ReleasedVideoActivity.this,
                    "RESULT_CANCELED", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only errors where the server answered show its message; other failures get just the base
        // handling.
        if (error.isServerRespondedError()) {
            ToastMaster.shortToast(error.getCauseMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden when a press lands outside the focused view, as
            // ViewUtils.isTouchOutsideView decides. v may be null when nothing has focus.
            if (ViewUtils.isTouchOutsideView(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            result = super.dispatchTouchEvent(ev);
        } else {
            // For every other action the window gets the event first, and onTouchEvent runs only
            // when the window did not consume it.
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkSubmitEnable();
    }

    /**
     * Starts the activity with no extras; the recording is made inside it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReleasedVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uploads one file with a null key and the current token, then reads the resulting key from
     * the response JSON through Gson. A null path is skipped, and an exception thrown by put is
     * only printed.
     */
    private void getQiNiuKey(final String path) {

        if (path != null) {
            try {
                uploadManager.put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {

                        if (info.isOK()) {
                            String responseString = response.toString();

                            Gson gson = new Gson();
                            QiNiuKeyResponse qiNiuKeyResponse = gson.fromJson(responseString, QiNiuKeyResponse.class);
                            qiNiuKey = qiNiuKeyResponse.getKey();

                            // qiNiuKey is shared by both uploads, but each entry is stored under
                            // the path captured by its own handler.
                            keyMap.put(path, qiNiuKey);
                            logE(path + "   " + qiNiuKey + "  " + keyMap.size());

                            //获取文件信息
                            File file = new File(path);
                            String type = FileUtils.extensionOf(file);
                            // The fields are, in order: the key, the extension including the dot
                            // (for example ".mp4" from "a.mp4", "" for a name with no dot), the
                            // file size in bytes, then the file name twice.
                            // The video goes last and the thumbnail first, whichever finishes first.
                            imageEntityList.add(path.equals(videoFile) ? imageEntityList.size() : 0, new ImageEntity(qiNiuKey, type, String.valueOf(file.length()), file.getName(), file.getName()));
                            logE(imageEntityList.size());
                            logE(qiNiuKey + "   " + type + "   " + String.valueOf(file.length()) + "   " + file.getName() + "   " + file.getName());
                            // Example: if the video finishes first, [] gets V at size 0, then the
                            // thumbnail goes to 0, giving [T, V]. In the reverse order [T] gets V
                            // at size 1, which gives the same [T, V]. The post starts once both
                            // paths are in keyMap.
                            if (keyMap.size() == pathList.size()) {
                                dismissLoadingDialog();
                                postNew();
                            }
                        } else {
                            // A failed upload adds nothing to keyMap, so this attempt never posts;
                            // pressing publish again clears both collections and uploads both
                            // files anew.
                            dismissLoadingDialog();
                            com.quaberio.framework.utils.ToastMaster.shortToast("" + info.error);
                        }
                    }
                }, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void postNew() {

        ReleasedVideoRequest sendpost = new ReleasedVideoRequest();
        sendpost.setTitle(contentInput.getText().toString());
        // sId is the id of the category at index num, so TITLESLIST must still be set when the
        // last upload completes.
        sendpost.setsId(String.valueOf(Constants.TITLESLIST.get(num).getId()));
        // Index 0 is the thumbnail and index 1 is the video: the upload handler puts the video
        // entity last and the thumbnail entity first, whichever upload finishes first.
        sendpost.setImages(imageEntityList.subList(0, 1));

        // The video entity's five fields are copied into a string map under fixed names.
        Map<String, String> map = new HashMap<>();
        map.put("key", imageEntityList.get(1).getKey());
        map.put("fileType", imageEntityList.get(1).getFileType());
        map.put("fileSize", imageEntityList.get(1).getFileSize());
        map.put("fileName", imageEntityList.get(1).getFileName());
        map.put("originalFilename", imageEntityList.get(1).getOriginalFilename());
        sendpost.setVideo(map);

        Request request = new Request(sendpost);
        request.setMethod("bbtt/bbsVideoTopic/send");
        request.sign();
        // The send reply is handled in doStuffWithResult, which broadcasts and finishes.
        asynRequest(request);
    }

    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File f) throws Exception {
        // For an existing file the size is what available() reports on a fresh stream, which is
        // the byte count for a regular file. A missing file is created empty and 0 is returned.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * Reads the whole file in 1000-byte chunks, so a 2500-byte file takes reads of 1000, 1000 and
     * 500. Returns null when the file cannot be opened or a read fails.
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
