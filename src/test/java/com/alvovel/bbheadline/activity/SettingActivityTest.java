/*
 * Covers the settings screen's logout row and the rows that need a login. logIn copies what a
 * login answer does: it asks the server's store for a token and stores a parsed UserInfoResponse
 * in the User singleton, so tests start logged in without the login screen. The logout tests go
 * through the CenterDialog that the logout row opens. The last test checks that both rows open
 * LoginActivity while logged out, and that the change row opens ChangePassActivity once logged in.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingActivityTest extends AppTestBase {

    /** ButterKnife's click debouncing re-enables clicks from a posted runnable: let it run. */
    @After
    public void settleClicks() {
        // Runs any pending re-enable runnables so none is still queued when the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What LoginActivity does with the server's login answer. */
    private void logIn() {
        String token = server.store().login("13800000001", "123456");
        // The JSON carries only id, token, mobile and an empty dicMap; every other field of
        // UserInfoResponse keeps Gson's default.
        User.get().storeFromUserInfo(new Gson().fromJson("{\"id\":\"" + server.store().user("13800000001").id
                + "\",\"token\":\"" + token + "\",\"mobile\":\"13800000001\",\"dicMap\":{}}", UserInfoResponse.class));
    }

    @Test
    public void loggedInUserLogsOutAfterConfirming() {
        logIn();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(shows(activity.getWindow().getDecorView(), "退出当前账号"));

        // On this screen tv_cancle is the logout row; inside the dialog the same id is the cancel
        // button, as the next test uses it.
        activity.findViewById(R.id.tv_cancle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CenterDialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), "确认退出登陆？"));
        dialog.findViewById(R.id.tv_sure).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(shows(activity.getWindow().getDecorView(), "当前未登陆"));
        assertTrue(TextUtils.isEmpty(User.get().getToken()));
        // A new User, not only the singleton, must also report an empty token and id after logout.
        assertTrue(new User().getToken().isEmpty());
        assertTrue(new User().getId().isEmpty());
    }

    @Test
    public void cancellingTheDialogKeepsTheUser() {
        logIn();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.tv_cancle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancle).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(shows(activity.getWindow().getDecorView(), "退出当前账号"));
        assertFalse(User.get().getToken().isEmpty());
    }

    @Test
    public void rowsNeedingALoginOpenLoginOrChangePassword() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(shows(activity.getWindow().getDecorView(), "当前未登陆"));
        activity.findViewById(R.id.tv_cancle).performClick();
        // While logged out, the logout row opens LoginActivity instead of the dialog.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // Idling runs ButterKnife's re-enable runnable; without it the next click would be
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_change).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        // The screen is not recreated after logIn, so the change row must read the login state at
        // click time.
        logIn();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_change).performClick();
        Intent intent = next(activity);
        assertEquals(ChangePassActivity.class.getName(), intent.getComponent().getClassName());
        ChangePassActivity changePass = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
        // The middle view of ChangePassActivity's action bar holds its title.
        TextView title = (TextView) changePass.getSupportedActionBar().getMiddleView();
        assertEquals("修改密码", title.getText().toString());
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
