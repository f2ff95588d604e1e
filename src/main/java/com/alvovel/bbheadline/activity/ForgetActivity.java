/*
 * Resets a forgotten password from a phone number, validation code and new password, sending them
 * to the retrievePwd endpoint and closing the screen when that result arrives. The base class gets
 * this screen's code button id, phone number and code type. The submit button stays enabled only
 * while none of the three inputs is empty, as checked after every edit.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.request.ChangeRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.utils.Utils;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

/**
 * Acts as its own TextWatcher, so a single afterTextChanged serves all three inputs.
 */
public class ForgetActivity extends ValidateActivity implements TextWatcher {
    private EditText etphone;
    private EditText etcaptcha;
    private EditText etpassword;
    private Button btnsubmit;
    private TextView tvgetcaptcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_activity);
        setTitle(R.string.title_find_password);
        initView();
    }

    private void initView() {
        etphone = (EditText) findViewById(R.id.et_phone);
        etcaptcha = (EditText) findViewById(R.id.et_captcha);
        etpassword = (EditText) findViewById(R.id.et_password);
        btnsubmit = (Button) findViewById(R.id.btn_submit);
        btnsubmit.setOnClickListener(this);
        // The stored mobile is filled in before the watchers are attached, so this alone does not
        // enable submit.
        if (!TextUtils.isEmpty(User.get().getMobile())) {
            etphone.setText(User.get().getMobile());
        }
        etcaptcha.addTextChangedListener(this);
        etpassword.addTextChangedListener(this);
        etphone.addTextChangedListener(this);
        // Starts disabled even when the phone is prefilled; only a later edit that leaves all
        // three fields filled turns it on.
        btnsubmit.setEnabled(false);
    }

    @Override
    protected int getValidateCodeButtonId() {
        return R.id.tv_getcaptcha;
    }

    @Override
    protected String getPhoneNumber() {
        // Trimmed, for the validation-code request as for the reset that changePassWord sends.
        return etphone.getText().toString().trim();
    }

    @Override
    protected String getValidateCodeType() {
        return "retrievePwd";
    }

    @Override
    protected String getValidateCodeMethod() {
        return null;
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Any result for the reset request closes the screen; other results only reach the base
        // handler.
        if (request.getMethod().equals("bbtt/user/retrievePwd")) {
            finish();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the base class first; only the submit button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                //修改密码
                changePassWord();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit of any of the three fields, so the button always reflects all of
        // them together.
        if (Utils.hasEmpty(etphone, etcaptcha, etpassword)) {
            btnsubmit.setEnabled(false);
        } else {
            btnsubmit.setEnabled(true);
        }
    }

    private void changePassWord() {
        // Checks the untrimmed phone text; the password and code are sent exactly as typed, while
        // the phone is trimmed.
        if (!TextUtils.isEmpty(etphone.getText().toString())) {
            ChangeRequest changeRequest = new ChangeRequest();
            changeRequest.setPassword(etpassword.getText().toString());
            changeRequest.setCode(etcaptcha.getText().toString());
            changeRequest.setMobile(etphone.getText().toString().trim());
            Request request = new Request(changeRequest);
            request.setMethod("bbtt/user/retrievePwd");
            request.sign();
            asynRequest(request);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        context.startActivity(intent);
    }

}
