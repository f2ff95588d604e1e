/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and place.
 * onCreate fills the views from User.get() and asks for an upload token. The sex sheet, date
 * dialog and area picker write each choice to its view, and the date and area choices also go into
 * the shared updateuserinforequest. Save either sends that request directly or first uploads the
 * cropped photo through uploadManager; if no token has arrived yet, postImage fetches one and
 * doStuffWithResult resumes the upload from path. A successful update stores the returned data in
 * User and closes the screen, and a failed one also closes it.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.HttpError;
import com.bumptech.glide.Glide;
import com.quaberio.framework.widget.ActionSheet;
import com.quaberio.framework.widget.ActionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.entity.Area;
import com.alvovel.bbheadline.api.entity.FileItem;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.request.UpdateUserInfoRequest;
import com.alvovel.bbheadline.api.request.UploadFileList;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.utils.TimeUtil;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.widget.AreaPicker;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.RoundImageView;

import ics.datepicker.ICSDatePickerDialog;

import java.util.Calendar;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 */
public class PersonaldataActivity extends PhotoPickingActivity {
    @Bind(R.id.ll_photo)
    LinearLayout llPhoto;
    @Bind(R.id.et_nikename)
    EditText etNikename;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.riv_picture)
    RoundImageView rivPicture;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.ll_age)
    LinearLayout llAge;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Empty until the token response reaches doStuffWithResult; postImage cannot upload without
     * it.
     */
    private String token;
    private UploadManager uploadManager = UploadManagerFactory.create();
    /**
     * Remembered by postImage so the token response can restart the same upload.
     */
    private String path;
    /**
     * Holds the cropped photo; an empty path tells Save to skip the upload.
     */
    private FileItem item = new FileItem();
    private String mPortrait;
    private UpdateUserInfoRequest updateuserinforequest = new UpdateUserInfoRequest();
    /**
     * Created on first use and reused for later taps on the age field.
     */
    private ICSDatePickerDialog datePickerDialog;
    /**
     * Holds the picked province, city and area ids joined by commas.
     */
    private String cityId;
    /**
     * Starts at 0, so the first photo tap always passes the two-second check.
     */
    private long lastPhotoClickTime;
    /**
     * Stays null until a sex is picked; updateUserInfo then falls back to the stored sex.
     */
    private String changeSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldata);
        setTitle("个人资料");
        // Binding must follow setContentView and come before initContent, which reads the bound
        // views.
        ButterKnife.bind(this);
        initContent();
        // The token is fetched up front so a later save with a new photo can usually upload at
        // once.
        getQiNiuToken();
    }

    private void getQiNiuToken() {
        // The reply arrives in doStuffWithResult, which recognises it by the same method string
        // set below.
        QiuNiuTokenReQuest qiuNiuTokenReQuest = new QiuNiuTokenReQuest();
        qiuNiuTokenReQuest.setFlag("pic");
        Request re = new Request(qiuNiuTokenReQuest);
        re.setMethod("bbtt/api/getQnToken");
        re.sign();
        asynRequest(re);
    }

    private void initContent() {
        //头像
        Glide.with(this).load("http://images.example/" + User.get().getPortrait()).into(rivPicture);
        //昵称
        etNikename.setText(User.get().getUsername());
        //性别
        tvSex.setText(getSex());
        //年龄
        tvAge.setText(User.get().getBabyBirthday());
        //地点
        tvPlace.setText(User.get().getProvince() + "," + User.get().getCity());

        // This repeats what getSex already set, with the picker's codes: "1" 男孩, "2" 女孩; any
        // other value keeps getSex's text.
        if (User.get().getSex() == null) {
            tvSex.setText("未知");
        } else if (User.get().getSex().equals("1")) {
            tvSex.setText("男孩");
        } else if (User.get().getSex().equals("2")) {
            tvSex.setText("女孩");
        }

    }

    // 获取用户性别
    private String getSex() {
        String strSex = null;
        int iSex = 0;
        // The picker's codes: "0" unknown, "1" boy, "2" girl.
        if (User.get().getSex() == null || User.get().getSex().equals(iSex + "")) {
            strSex = "未知";
        } else if (User.get().getSex().equals("1")) {
            strSex = "男孩";
        } else {
            strSex = "女孩";
        }
        return strSex;
    }

    @Override
    protected void back() {
    }

    @Override
    protected void onActionBarItemClick(View view, int position) {
        super.onActionBarItemClick(view, position);
        if (position == ActionBar.ITEM_LEFT) {
            // Leaving through the left action bar item asks for confirmation, the same as the back
            // key.
            showcenterDialog();
        }
    }

    @Override
    @OnClick({R.id.ll_photo, R.id.tv_sex, R.id.tv_age, R.id.tv_place, R.id.btn_save, R.id.et_nikename,
            R.id.ll_sex, R.id.ll_age})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_photo:
                // 修改头像
                if (System.currentTimeMillis() - lastPhotoClickTime > 2000) {
                    requestTakePhoto(getString(R.string.select_photo), 1);
                    lastPhotoClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.tv_sex:
                // 选择性别
                final ActionSheet sheet = ActionSheet.create(this);
                sheet.addButton("未知", 1);
                sheet.addButton("男孩", 1);
                sheet.addButton("女孩", 1);
                sheet.addCancelButton("取消");
                sheet.setMainTitle("选择性别");
                sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {

                    @Override
                    public void OnClick(View view, int which) {
                        // which follows the order the buttons were added, so 0, 1 and 2 map to the
                        // codes "0", "1" and "2" that getSex reads.
                        if (which == 0) {
                            tvSex.setText("未知");
                            // The choice is only kept in changeSex; it is copied into the request
                            // when Save runs updateUserInfo.
                            changeSex = "0";
                        } else if (which == 1) {
                            tvSex.setText("男孩");
                            changeSex = "1";
                        } else if (which == 2) {
                            tvSex.setText("女孩");
                            changeSex = "2";
                        }
                        sheet.dismiss();
                    }
                });
                sheet.setCanceledOnTouchOutside(true);

                sheet.show();
                break;
            case R.id.tv_age:
                // 出年龄选择控件
                showDateChooseDialog();
                break;
            case R.id.tv_place:
                // 出地理位置选择控件
                final AreaPicker picker = new AreaPicker(this);
                picker.show();
                picker.setListener(new AreaPicker.AreaPickerListener() {
                    @Override
                    public void onPicked(Area province, Area city, Area area) {
                        // The request receives the place names below, not these ids.
                        cityId = province.getId() + "," + city.getId() + "," + area.getId();
                        tvPlace.setText(province.getCirclename() + "," + city.getCirclename() + ","
                                + area.getCirclename());
                        updateuserinforequest.setCity(city.getCirclename());
                        updateuserinforequest.setAddress(area.getCirclename());
                        updateuserinforequest.setProvince(province.getCirclename());
                    }
                });
                break;
            case R.id.btn_save:
                // 保存
                showLoadingDialog();
                if (TextUtils.isEmpty(item.getPath())) {
                    updateUserInfo();
                } else {
                    // This sends the nickname and profile only after the upload yields a key.
                    postImage(item.getPath());
                }

                break;
        }
    }

    private void showcenterDialog() {
        final CenterDialog centerDialog = new CenterDialog(this, "退出此次编辑？", "取消", "退出");
        centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {

            @Override
            public void onTimePicked(int timestatus) {
                switch (timestatus) {
                    case 1:
                        // Only status 1 closes the dialog and the screen; any other status leaves
                        // both open.
                        centerDialog.dismiss();
                        finish();
                        break;
                }

            }
        });
        centerDialog.show();
    }

    @Override
    public void onItemClick(int itemId) {
        super.onItemClick(itemId);
    }

    /**
     * 选择日期
     */
    private void showDateChooseDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new ICSDatePickerDialog(this);

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, 0);
            long currentMonthTime = calendar.getTimeInMillis();
            // The maximum is now, so a future birthday cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(currentMonthTime);

            datePickerDialog.setDatePickListener(new ICSDatePickerDialog.DatePickerListener() {
                @Override
                public void onPickDate(Calendar calendar) {
                    // The same formatted string is both shown and sent as the birthday.
                    String dateAge = TimeUtil.format(calendar.getTime(), "yyyy-MM-dd");
                    tvAge.setText(dateAge);
                    updateuserinforequest.setBabyBirthday(tvAge.getText().toString());

                }
            });
        }
        // Each time it opens, the picker is reset to today rather than to the last chosen date.
        if (!datePickerDialog.isShowing()) {
            Calendar calendar = Calendar.getInstance();
            datePickerDialog.updateDate(calendar.getTime());
            datePickerDialog.show();
        }
    }

    @Override
    protected void onPhotoCut(String source, String result) {
        super.onPhotoCut(source, result);
        UploadFileList list = new UploadFileList();
        // A later crop replaces the earlier path, so only the last cropped photo is uploaded.
        item.setPath(result);
        item.setFix("jpg");
        list.addFile(item);
        Glide.with(this).load(item.getPath()).into(rivPicture);
    }

    private void postImage(String path) {
        this.path = path;
        // Without a token this only starts a token request; the upload resumes when
        // doStuffWithResult sees the token and path is not empty.
        if (TextUtils.isEmpty(token)) {
            getQiNiuToken();
        } else {
            if (path != null) {
                try {
                    uploadManager.put(path, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            try {
                                // A null response counts as a failed upload and ends the save
                                // here.
                                if (response == null) {
                                    dismissLoadingDialog();
                                    ToastMaster.shortToast("上传图片失败");
                                } else {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // Only a response that contains "key" goes on to save the
                                    // profile. Any other response closes the progress dialog with
                                    // the failure message.
                                    if (jsonObject.toString().indexOf("key") != -1) {
                                        mPortrait = jsonObject.getString("key");
                                        if (mPortrait != null) {
                                            updateuserinforequest.setPortrait(mPortrait);
                                        }
                                        updateUserInfo();
                                    } else {
                                        dismissLoadingDialog();
                                        ToastMaster.shortToast("上传图片失败");
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void updateUserInfo() {
        // For example " abc " is trimmed to "abc" and accepted, while "ab cd" still holds a space
        // after trimming and is rejected with the same message as an empty name.
        if (!TextUtils.isEmpty(etNikename.getText().toString().trim())) {

            updateuserinforequest.setNickname(etNikename.getText().toString().trim());
            if (etNikename.getText().toString().trim().indexOf(" ") != -1) {
                dismissLoadingDialog();
                ToastMaster.shortToast(R.string.input_user_name);
            } else {
                if (!TextUtils.isEmpty(changeSex)) {
                    updateuserinforequest.setSex(changeSex);
                } else {
                    // Without a new choice, the current sex is sent again so the update does not
                    // drop it.
                    updateuserinforequest.setSex(User.get().getSex());
                }
                // The request carries every field set earlier by the pickers and the upload, as
                // well as the nickname and sex set here.
                Request request = new Request(updateuserinforequest);
                request.sign();
                request.setMethod("bbtt/user/updateUserInfo");
                asynRequest(request);
            }
        } else {
            ToastMaster.shortToast(R.string.input_user_name);
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showcenterDialog();
        }
        // The confirmation dialog is shown on back, and false is returned for every key.
        return false;
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Responses are told apart by their method string; path is set only by postImage, so the
        // token fetched in onCreate does not start an upload by itself.
        if ("bbtt/api/getQnToken".equals(request.getMethod())) {
            Response<QiNiuTokenResponse> qiNiuResponse = (Response<QiNiuTokenResponse>) result;
            token = qiNiuResponse.getData().getToken();
            if (!TextUtils.isEmpty(path)) {
                postImage(path);
            }
        }
        if ("bbtt/user/updateUserInfo".equals(request.getMethod())) {
            //更新用户信息
            dismissLoadingDialog();
            com.quaberio.framework.utils.ToastMaster.shortToast("个人资料修改成功");
            Response<UserInfoResponse> userInfoResponse = (Response<UserInfoResponse>) result;
            // The current session token is copied into the returned data, so the user stored next
            // keeps that token.
            userInfoResponse.getData().setToken(User.get().getToken());

            User.get().storeFromUserInfo(userInfoResponse.getData());
            finish();
        }
    }

    /**
     * The screen takes no extras; everything it shows comes from User.get().
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonaldataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // A server-side message is shown whenever one is present, before the update-specific
        // handling below.
        if (error.isServerRespondedError() && !TextUtils.isEmpty(error.getCauseMessage())) {
            com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getCauseMessage());
        }
        // A failed update closes the loading dialog and the screen; a failed token request gets
        // only the message above.
        if ("bbtt/user/updateUserInfo".equals(request.getMethod())) {
            //更新用户信息
            dismissLoadingDialog();
            com.quaberio.framework.utils.ToastMaster.shortToast("资料修改失败");
            finish();
        }
    }
}
