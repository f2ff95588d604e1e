/*
 * Collects a new profile photo, nickname, baby birthday and sex, and submits them as a profile
 * update. A photo cut from the picker is uploaded to Qiniu storage with an upload token, which is
 * fetched at start or on demand; the key returned by the upload becomes the portrait sent with the
 * update. Network replies arrive in doStuffWithResult, which either stores the token and resumes a
 * waiting upload, or saves the updated user, sends two change notices and finishes. Commit
 * proceeds only once both the token and the uploaded key are present; otherwise it starts the
 * missing step and the user must press again.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.HttpError;
import com.bumptech.glide.Glide;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.ActionSheet;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.entity.FileItem;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.request.UpdateUserInfoRequest;
import com.alvovel.bbheadline.api.request.UploadFileList;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.utils.TimeUtil;
import com.alvovel.bbheadline.widget.RoundImageView;

import ics.datepicker.ICSDatePickerDialog;

import java.util.Calendar;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoActivity extends PhotoPickingActivity {
    @Bind(R.id.et_birthday)
    TextView etBirthday;
    @Bind(R.id.et_nikename)
    EditText etNikename;
    @Bind(R.id.et_sex)
    TextView etSex;

    /**
     * Qiniu upload token; it stays empty until the getQnToken reply arrives, and every upload
     * needs it.
     */
    private String token;
    @Bind(R.id.tiv_picture)
    RoundImageView tivPicture;

    /**
     * One request object is reused for the life of the activity: the sex sheet writes into it
     * directly, and the other fields are filled at commit.
     */
    private UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();

    /**
     * Built lazily on the first birthday tap and reused afterwards.
     */
    private ICSDatePickerDialog datePickerDialog;
    /**
     * Last path passed to postImage, kept so that a token reply can start the upload that was
     * waiting for it.
     */
    private String path;
    /**
     * The cut photo; it is null until the first onPhotoCut, and commit refuses to run while it is
     * null.
     */
    private FileItem item;
    private UploadManager uploadManager;
    /**
     * Storage key of the uploaded photo; it is reset to null for each new photo and set when the
     * upload reply contains "key".
     */
    private String mPortrait;

    /**
     * Keys passed to the application's notifyChange after a successful update.
     */
    private String CLOSE_ACTIVITY = "close_activity";
    private String INFO_UPDATE = "info_update";

    /**
     * The upload manager exists from construction, before onCreate runs.
     */
    public UpdateUserInfoActivity() {
        this.uploadManager = UploadManagerFactory.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateuserinfo);
        getSupportedActionBar().getLeftImage().setVisibility(View.GONE);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // before this the bound fields are null.
        ButterKnife.bind(this);
        // The token is requested at once, so it is usually ready by the time a photo is cut.
        getQiNiuToken();
    }

    private void showDateChooseDialog() {
        // The maximum date is the moment the dialog is first built, so future days cannot be
        // picked; that limit is not refreshed on later openings.
        if (datePickerDialog == null) {
            datePickerDialog = new ICSDatePickerDialog(this);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 0);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.setDatePickListener(
                    new ICSDatePickerDialog.DatePickerListener() {
                        @Override
                        public void onPickDate(Calendar calendar) {
                            // The picked date becomes zero-padded year-month-day text, and that
                            // text is exactly what updateUserInfo sends.
                            String birth = TimeUtil.format(calendar.getTime(), "yyyy-MM-dd");
                            etBirthday.setText(birth);
                        }
                    });
        }

        // Repeat taps while the dialog is open do nothing; each new opening resets the picker to
        // today.
        if (!datePickerDialog.isShowing()) {
            Calendar calendar = Calendar.getInstance();
            datePickerDialog.updateDate(calendar.getTime());
            datePickerDialog.show();
        }
    }

    private void getQiNiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        // The reply comes back through doStuffWithResult and is recognised there by this method
        // name.
        Request re = new Request(qiuNiuTokenReQuest);
        re.setMethod("bbtt/api/getQnToken");
        re.sign();
        asynRequest(re);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if ("bbtt/api/getQnToken".equals(request.getMethod())) {
            Response<QiNiuTokenResponse> qiNiuResponse = (Response< QiNiuTokenResponse>)result;
            token = qiNiuResponse.getData().getToken();
            // path is set only by postImage. At startup it is null, so only the token is stored.
            // After a photo was cut before the token came, the waiting upload starts here.
            if (!TextUtils.isEmpty(path)) {
                postImage(path);
            }
        } else {
            // Every reply whose method is not the token method is treated as the profile update
            // reply.
            Response<UserInfoResponse> response = (Response<UserInfoResponse>) result;
            // Copies the current session token onto the reply before storing it, so the stored
            // user keeps the same token.
            response.getData().setToken(User.get().getToken());
            User.get().storeFromUserInfo(response.getData());
            BbHeadLineApplication.getInstance().notifyChange(CLOSE_ACTIVITY,"");
            BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE,"");
            // Both notices are sent before the activity closes.
            finish();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only errors reported by the server that carry a message are toasted; other failures get
        // nothing beyond the superclass handling.
        if(!TextUtils.isEmpty(error.getCauseMessage())){
            if (error.isServerRespondedError()) {
                ToastMaster.shortToast(error.getCauseMessage());
            }
        }

    }

    @OnClick({R.id.tiv_picture, R.id.et_birthday, R.id.et_sex, R.id.btn_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tiv_picture:
                // The picked and cut photo comes back through onPhotoCut.
                requestTakePhoto(getString(R.string.select_photo),1);
                break;
            case R.id.et_birthday:
                showDateChooseDialog();
                break;
            case R.id.et_sex:
                final ActionSheet sheet = ActionSheet.create(this);
                // The action sheet reports the button index as which, 0 for the first button; the
                // code sent is the one PersonaldataActivity uses: 1 男孩, 2 女孩 (0 is 未知).
                sheet.addButton("男孩",1);
                sheet.addButton("女孩",1);
                sheet.addCancelButton("取消");
                sheet.setMainTitle("选择性别");
                sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                    @Override
                    public void OnClick(View view, int which) {
                        // which + 1 turns the button index into the code sent: tapping the second
                        // button gives which 1, so "2" is sent and 女孩 is shown.
                        updateUserInfoRequest.setSex(String.valueOf(which + 1));
                        if(which ==0){
                            etSex.setText("男孩");
                        }else {
                            etSex.setText("女孩");
                        }
                        sheet.dismiss();
                    }
                });
                // Tapping outside the sheet closes it without changing the sex.
                sheet.setCanceledOnTouchOutside(true);
                sheet.show();
                break;
            case R.id.btn_commit:

                // Commit needs a cut photo locally, and its uploaded key: while mPortrait is still
                // empty (upload pending or failed) the click uploads the photo again and stops.
                if(item == null){
                    // The checks run in order, and the first one that fails shows its toast and
                    // stops the commit.
                    ToastMaster.shortToast(R.string.choose_photo);
                    return;
                }
                if(TextUtils.isEmpty(item.getPath())){
                    ToastMaster.shortToast(R.string.choose_photo);
                    return;
                }
                if(TextUtils.isEmpty(etBirthday.getText().toString())){
                    ToastMaster.shortToast(R.string.input_baby_birthday);
                    return;
                }
                if(TextUtils.isEmpty(etNikename.getText().toString().trim())){
                    ToastMaster.shortToast(R.string.input_user_name);
                    return;
                }
                // Spaces are rejected only inside the trimmed nickname; leading and trailing
                // spaces pass here and are trimmed off when it is sent.
                if(etNikename.getText().toString().trim().indexOf(" ")!=-1){
                    ToastMaster.shortToast(R.string.nike_name_erro);
                    return;
                }
                if(TextUtils.isEmpty(etSex.getText().toString().trim())){
                    ToastMaster.shortToast(R.string.input_sex);
                    return;
                }
                if(TextUtils.isEmpty(token)){
                    // When the token arrives, the reply handler uploads the pending path, so a
                    // later press can get past this point.
                    getQiNiuToken();
                    return;
                }
                if(TextUtils.isEmpty(mPortrait)){
                    postImage(item.getPath());
                    return;
                }
                // Reached only with every field filled, a token and an uploaded key.
                updateUserInfo();
                break;
        }
    }

    private void updateUserInfo() {
        // Sex is not set here; the sex sheet already stored it on the shared request.
        updateUserInfoRequest.setBabyBirthday(etBirthday.getText().toString());
        updateUserInfoRequest.setNickname(etNikename.getText().toString().trim());
        updateUserInfoRequest.setPortrait(mPortrait);
        Request request = new Request(updateUserInfoRequest);
        request.setMethod("bbtt/user/updateUserInfo");
        request.sign();
        asynRequest(request);
    }

    @Override
    protected void onPhotoCut(String picturePath, String cutPicturePath) {
        super.onPhotoCut(picturePath, cutPicturePath);
        UploadFileList uploadList = new UploadFileList();
        item = new FileItem();
        // Clearing the old key stops commit from sending the previous photo's key while the new
        // upload is pending.
        mPortrait = null;
        item.setPath(cutPicturePath);
        item.setFix("jpg");
        uploadList.addFile(item);
        // The preview is shown right away, before the upload finishes.
        Glide.with(this).load(item.getPath()).into(tivPicture);
        // If there is no token yet, postImage only asks for one, and this photo is uploaded when
        // the token arrives.
        postImage(item.getPath());
    }

    /**
     * Sends the same token request as getQiNiuToken; postImage calls this one.
     */
    private void getQiuToken() {
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        Request re = new Request(qiuNiuTokenReQuest);
        re.setMethod("bbtt/api/getQnToken");
        re.sign();
        asynRequest(re);
    }


    private void postImage(final String path) {
        // path is stored before the token check, so that if a token must be fetched first, the
        // token reply can restart this upload.
        this.path = path;
        if (TextUtils.isEmpty(token)) {
            getQiuToken();
        } else if(path != null){
            try {
                // No key is passed; the name the file is stored under is read back from the
                // reply's "key" field.
                uploadManager.put(path, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            // A null reply leaves mPortrait empty, so the next commit press
                            // uploads the photo again.
                            if(response==null){
                                com.alvovel.bbheadline.utils.ToastMaster.shortToast("上传图片失败");
                            }else {
                                JSONObject object = new JSONObject(response.toString());
                                // The text test matches "key" anywhere in the JSON; if there is no
                                // top-level "key" field, getString throws and the catch leaves
                                // mPortrait empty.
                                if (object.toString().indexOf("key") != -1) {
                                    mPortrait=object.getString("key");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, null);
            }catch(Exception e){
                // A failure to start the upload is only printed, and mPortrait stays empty.
                e.printStackTrace();
            }

        }
    }


    /**
     * Starts the screen with no extras; it always begins with empty fields and no photo.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        context.startActivity(intent);
    }
}
