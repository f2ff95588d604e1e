/*
 * Login screen that reads the name and password fields, validates them and posts a signed
 * bbtt/login request through NetworkActivity, whose callbacks return either the user info or an
 * error here. On success the user data is stored, two application-wide change keys are announced
 * and the screen closes. While alive it listens on the application's CLOSE_ACTIVITY key,
 * registered in onCreate and removed in onDestroy, and finishes whenever that key is notified.
 * Touch handling hides the soft keyboard when a press lands outside the focused view.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.HttpError;
import com.quaberio.framework.utils.ViewUtils;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.request.LoginRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.utils.ToastMaster;

import java.util.Observable;
import java.util.Observer;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class LoginActivity extends NetworkActivity implements Observer {


    @Bind(R.id.et_user)
    EditText etUser;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_login)
    Button tvLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;
    @Bind(R.id.ll_weibo)
    LinearLayout llWeibo;
    @Bind(R.id.ll_qq)
    LinearLayout llQq;
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Keys for BbHeadLineApplication's change registry; this screen listens on CLOSE_ACTIVITY and
     * notifies the other two after a successful login.
     */
    private String IS_UPDATE = "isupdate";
    private String CLOSE_ACTIVITY = "close_activity";
    private String INFO_UPDATE = "info_update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife.bind fills the @Bind fields and attaches the click listeners, so it has to
        // follow setContentView, which supplies the views.
        ButterKnife.bind(this);
        getSupportedActionBar().setVisibility(View.GONE);
        // Paired with unRegisterChange in onDestroy; while registered, a notifyChange on this key
        // calls update, which finishes the screen.
        BbHeadLineApplication.getInstance().registerChange(CLOSE_ACTIVITY, this);
    }


    @OnClick({R.id.et_user, R.id.et_password, R.id.tv_login, R.id.tv_register, R.id.tv_forget, R.id.ll_weixin, R.id.ll_weibo, R.id.ll_qq, R.id.iv_finish})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_login:
                sendLogin();
                break;
            case R.id.tv_register:
                RegisterActivity.launch(this);
                break;
            case R.id.tv_forget:
                ForgetActivity.launch(this);
                break;
            case R.id.ll_weixin:
                break;
            case R.id.ll_weibo:

                break;
            case R.id.ll_qq:
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stops silently at the first invalid field; only the password check shows a toast here.
     * asynRequest(request) shows the loading dialog, and the outcome arrives in doStuffWithResult
     * or onRequestFailed.
     */
    private void sendLogin() {
        String userName = etUser.getText().toString();
        if (!Utils.validateName(userName)) {
            return;
        }
        String password = etPassword.getText().toString();
        if (!validatePassword(password)) {
            return;
        }
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(userName);
        loginRequest.setPassword(password);
        Request request = new Request(loginRequest);
        request.setMethod("bbtt/login");
        request.sign();
        asynRequest(request);

    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // The login is the only request this screen sends, so the result is cast straight to the
        // user-info response.
        Response<UserInfoResponse> response = (Response<UserInfoResponse>) result;
        // User is stored before the notifications go out, so an observer of IS_UPDATE or
        // INFO_UPDATE that reads User.get() sees the logged-in data.
        User.get().storeFromUserInfo(response.getData());
        BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE, "");
        BbHeadLineApplication.getInstance().notifyChange(INFO_UPDATE, "");
        finish();
    }


    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // A toast appears only when the error has a cause message and came from a server response;
        // other failures show nothing, since the base handler is empty. The toast text comes from
        // getMessage, not from the checked cause message.
        if (!TextUtils.isEmpty(error.getCauseMessage())) {
            if (error.isServerRespondedError()) {
                ToastMaster.shortToast(error.getMessage());
            }
        }
    }


    private boolean validatePassword(String password) {
        if (!Utils.validatePassword(password)) {
            ToastMaster.shortToast(R.string.incorrect_passowrd_length);
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the touch lies outside the currently focused view,
        // and the event is then dispatched normally so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ViewUtils.isTouchOutsideView(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                // If the window's views handled the event it is consumed; otherwise onTouchEvent
                // gets it. These are the same steps Activity.dispatchTouchEvent takes for
                // non-press events.
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BbHeadLineApplication.getInstance().unRegisterChange(CLOSE_ACTIVITY, this);
    }

    /**
     * Called for CLOSE_ACTIVITY notifications; the observable and the payload are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        finish();
    }
}
