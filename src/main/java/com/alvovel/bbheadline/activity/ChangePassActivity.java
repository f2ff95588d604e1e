/*
 * Password change form. Submit checks that the old, new and confirm fields are non-empty, in that
 * order, then checks each value with Utils.validatePassword. It then requires the new password to
 * differ from the old one and to match the confirmation. Only then does it send a signed modifyPwd
 * request with the user's phone number as user name. A result delivered back toasts success, opens
 * login and closes this screen.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaberio.framework.widget.RippleButton;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.request.ChangePwdRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.utils.ToastMaster;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class ChangePassActivity extends NetworkActivity {
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_sure_password)
    EditText etSurePassword;
    @Bind(R.id.btn_submit)
    RippleButton btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        setContentView(R.layout.changepaa_activity);
        // Binding must follow setContentView so the annotated ids can be found.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Values are trimmed first, so input of only spaces counts as empty.
        String oldpassword = etOldPassword.getText().toString().trim();
        String newpassword = etNewPassword.getText().toString().trim();
        String surepassword = etSurePassword.getText().toString().trim();
        if(TextUtils.isEmpty(oldpassword)){
            ToastMaster.shortToast("请输入旧密码");
        }else if(TextUtils.isEmpty(newpassword)){
            ToastMaster.shortToast("请输入新密码");
        }else if(TextUtils.isEmpty(surepassword)){
            ToastMaster.shortToast("请确认密码");
        }else{
            // The || stops at the first failing value, so only one length toast is shown.
            if (!validatePassword(oldpassword) || !validatePassword(newpassword) || !validatePassword(surepassword)) {
                return;
            }
            // Example: old "abc123" and new "abc123" gives the same-password toast, and no request
            // is sent.
            if(oldpassword.equals(newpassword)){
                ToastMaster.shortToast("新密码与记密码相同，请从新设置～");
            }else if(!newpassword.equals(surepassword)){
                ToastMaster.shortToast("确认密码输入有误，请从新输入～");
            }else{
                ChangePwdRequest  changePwdRequest=new ChangePwdRequest();
                changePwdRequest.setPassword(oldpassword);
                changePwdRequest.setNewPassword(newpassword);
                // The server identifies the account by the stored phone number.
                changePwdRequest.setUserName(User.get().getPhoneNumber());
                Request request=new Request(changePwdRequest);
                request.setMethod("bbtt/user/modifyPwd");
                request.sign();
                asynRequest(request);
            }
        }
    }
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangePassActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        // No method check is made here because this activity sends only the modifyPwd request.
        super.doStuffWithResult(request, result);
        com.quaberio.framework.utils.ToastMaster.shortToast("修改成功");
        LoginActivity.launch(this);
        finish();
    }

    /**
     * Shows the length toast and returns false when Utils.validatePassword rejects the value.
     */
    private boolean validatePassword(String password) {
        boolean isValidate = true;
        if (!Utils.validatePassword(password)) {
            ToastMaster.shortToast(R.string.incorrect_passowrd_length);
            isValidate = false;
        }
        return isValidate;
    }
}
