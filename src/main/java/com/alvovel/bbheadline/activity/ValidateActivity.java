/*
 * Requests an SMS verification code for a phone number entered on a subclass screen. The subclass
 * supplies the button id, the phone number and the code type. onStart wires the button so that a
 * click checks the number, enforces a 60-second gap and sends a signed "bbtt/sms/send" request. A
 * successful reply disables the button and starts a once-per-second countdown on the main-thread
 * handler until the button is clickable again; server errors for that request are shown as toasts.
 */
package com.alvovel.bbheadline.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.request.RegisterRequestSendMsg;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.utils.ToastMaster;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public abstract class ValidateActivity extends NetworkActivity {

    private static final int VALIDATE_CODE_LENGTH = 4;
    private TextView validateCodeButton;
    /**
     * Static, so every instance posts its countdown ticks to the same main-looper handler.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Epoch seconds of the last successful send, where -1 means none yet; being static, the
     * throttle survives leaving and reopening a validating screen.
     */
    private static long lastGetValidateCodeTime = -1;
    /**
     * Remaining countdown seconds, shown on the button label and decremented once per tick.
     */
    private int maxWaitSeconds = 60;


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so the null check looks up the
        // button and attaches the listener only once.
        if (validateCodeButton == null) {
            validateCodeButton = (TextView) findViewById(getValidateCodeButtonId());
            validateCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getValidateCode();
                }
            });
        }
    }

    protected abstract int getValidateCodeButtonId();

    private TextView getValidateCodeButton() {
        return validateCodeButton;
    }

    protected abstract String getPhoneNumber();

    protected boolean validateName(String name) {
        boolean isRight = false;
        if (name == null || name.length() == 0) {
            ToastMaster.longToast(R.string.enter_phone_num);
        }
        else if (!Utils.isPhoneNum(name)) {
            ToastMaster.longToast(R.string.enter_right_phone_num);
        }
        else {
            isRight = true;
        }
        return isRight;
    }

    protected boolean validatePassword(String password) {
        boolean correct = true;
        if (!Utils.validatePassword(password)) {
            ToastMaster.longToast(R.string.incorrect_passowrd_length);
            correct = false;
        }
        return correct;
    }

    protected boolean validateCode(String code) {
        // Only the length is checked, so a null code throws here.
        return code.length() == VALIDATE_CODE_LENGTH;
    }

    protected abstract String getValidateCodeType();

    protected abstract String getValidateCodeMethod();

    private void getValidateCode() {
        String phoneNum = getPhoneNumber();
        if (validateName(phoneNum)) {
            // at most one code request per 60 seconds
            if (!(lastGetValidateCodeTime == -1) && (System.currentTimeMillis() / 1000 - lastGetValidateCodeTime <= 60)) {
                ToastMaster.shortToast("请求验证码过于频繁，请稍后在试");
            }
            else {
                RegisterRequestSendMsg veri = new RegisterRequestSendMsg();
                veri.setMobile(phoneNum);
                veri.setApkind(getValidateCodeType());
                Request request = new Request(veri);
                request.sign();
                request.setMethod("bbtt/sms/send");
                asynRequest(request);
            }
        }
    }

    private void startCountDown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick either shows the seconds left and schedules the next tick one second
                // later, or at zero restores the label and makes the button clickable.
                if (maxWaitSeconds == 0) {
                    getValidateCodeButton().setText("重新获取");
                    getValidateCodeButton().setClickable(true);
                    maxWaitSeconds = 60;
                }
                else {
                    getValidateCodeButton().setText(String.valueOf(maxWaitSeconds) + "秒后重新获取");
                    // Stops rescheduling once the activity is finishing, so the chain does not
                    // keep updating a closing screen.
                    if (!isFinishing()) {
                        startCountDown();
                    }
                }
                maxWaitSeconds--;
            }
        }, 1000);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if ("bbtt/sms/send".equals(request.getMethod())) {
            // Blocks further clicks until the countdown reaches zero and restores clickability.
            getValidateCodeButton().setClickable(false);
            startCountDown();
            lastGetValidateCodeTime = System.currentTimeMillis() / 1000;
            ToastMaster.shortToast(R.string.get_validate_code_success);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only errors where the server responded with a non-empty message are shown, and only for
        // the SMS send request.
        if (!TextUtils.isEmpty(error.getCauseMessage()) && error.isServerRespondedError()) {
            if (request.getMethod().equals("bbtt/sms/send")) {
                ToastMaster.longToast(error.getCauseMessage());
            }
        }
    }

}
