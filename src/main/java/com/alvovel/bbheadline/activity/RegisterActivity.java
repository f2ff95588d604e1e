/*
 * Registration screen: onClick checks the phone, captcha and password, and commitRegister then
 * sends a signed "bbtt/register" request. doStuffWithResult turns the reply into a user profile
 * stored on User, opens the profile-update screen and closes this one. Failed requests show the
 * server's message. Captcha fetching is configured through the ValidateActivity overrides, which
 * supply the phone number, button id and type string.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.HttpError;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.request.RegisterRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.RegeisterResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.utils.ToastMaster;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class RegisterActivity extends ValidateActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_captcha)
    EditText etCaptcha;
    @Bind(R.id.tv_getcaptcha)
    TextView tvGetcaptcha;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.rbt_regist)
    Button rbtRegist;
    @Bind(R.id.tv_has)
    TextView tvHas;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }


    @Override
    protected String getValidateCodeMethod() {
        return null;
    }

    @Override
    protected String getPhoneNumber() {
        // Trimmed, matching the phone value that is checked and sent at registration.
        return etPhone.getText().toString().trim();
    }

    @Override
    protected int getValidateCodeButtonId() {
        return R.id.tv_getcaptcha;
    }

    @Override
    protected String getValidateCodeType() {
        return "register";
    }


    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Replies to other methods get no handling here beyond the superclass call.
        if (request.getMethod().equals("bbtt/register")) {
            // The cast holds only because the request for this method name is built in
            // commitRegister and its reply is parsed into this response type.
            Response<RegeisterResponse> register = (Response<RegeisterResponse>) result;
            // The register reply carries no sex or portrait, so both are stored as empty strings
            // alongside the nickname, token, mobile and baby birthday it does carry.
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            UserInfoResponse.DicMapBean dicMapBean = new UserInfoResponse.DicMapBean();
            dicMapBean.setBabyBirthday(register.getData().getBabyBirthday());
            userInfoResponse.setNickname(register.getData().getNickname());
            userInfoResponse.setSex("");
            userInfoResponse.setToken(register.getData().getToken());
            userInfoResponse.setMobile(register.getData().getMobile());
            userInfoResponse.setDicMap(dicMapBean);
            userInfoResponse.setPortrait("");
            User.get().storeFromUserInfo(userInfoResponse);
            // The profile is stored before the next screen opens, and finish removes this screen
            // from the back stack.
            UpdateUserInfoActivity.launch(this);
            finish();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // A toast appears only when the server itself answered with an error and gave a message;
        // other failures show nothing beyond what the superclass does.
        if (!TextUtils.isEmpty(error.getCauseMessage()) && error.isServerRespondedError()) {
            ToastMaster.shortToast(error.getCauseMessage());
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    @OnClick({R.id.rbt_regist, R.id.tv_has, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbt_regist:
                // The || chain stops at the first failure, so only one toast appears: an empty
                // phone skips the captcha and password checks.
                if (!validateName(etPhone.getText().toString().trim()) ||
                        !validateCode(etCaptcha.getText().toString().trim()) ||
                        !validatePassword(etPassword.getText().toString().trim())) {
                    return;
                }
                commitRegister();
                break;
            case R.id.tv_has:
                // Finishing here means going back from login does not return to this screen.
                LoginActivity.launch(this);
                finish();
                break;
            default:
                break;
        }
    }

    private void commitRegister() {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setCode("511110");
        // Unlike the fields checked in onClick, password and code are sent untrimmed, so spaces
        // typed by the user reach the server; the mobile is sent trimmed, as it was checked.
        registerRequest.setPassword(etPassword.getText().toString());
        registerRequest.setCode(etCaptcha.getText().toString());
        registerRequest.setMobile(etPhone.getText().toString().trim());
        registerRequest.setLatitude("");
        registerRequest.setLongitude("");
        registerRequest.setPushid("");
        registerRequest.setCity("");
        // The method name must equal the one compared in doStuffWithResult, or a successful reply
        // is never stored; sign runs after the payload and method are set.
        Request request = new Request(registerRequest);
        request.setMethod("bbtt/register");
        request.sign();
        asynRequest(request);

    }

    /**
     * 验证验证码
     */
    @Override
    protected boolean validateCode(String code) {
        boolean valid = true;
        // Input arrives trimmed from onClick, so a captcha of only spaces becomes empty and fails;
        // any other non-empty text passes here.
        if (code == null || code.length() == 0) {
            valid = false;
            ToastMaster.longToast(R.string.enter_right_validate_code);
        }
        return valid;
    }


    /**
     * 验证密码格式
     */
    @Override
    protected boolean validatePassword(String password) {
        boolean valid = true;
        // The rule itself lives in Utils.validatePassword; the message shown on failure refers to
        // length.
        if (!Utils.validatePassword(password)) {
            valid = false;
            ToastMaster.longToast(R.string.incorrect_passowrd_length);
        }
        return valid;
    }
}
