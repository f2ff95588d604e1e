/*
 * Drives the login screen against the test server. typeAndTapLogin opens a fresh activity, types
 * the mobile and password and taps login. The tests check the loading dialog, the change notices
 * sent to listeners registered on the application, and what User stores afterwards: the store's
 * user on success, and nothing when the password is wrong or fails the app's own length check.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.quaberio.framework.widget.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

public class LoginActivityTest extends AppTestBase {

    /** ButterKnife's click debouncing re-enables clicks from a posted runnable: let it run. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginActivity typeAndTapLogin(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_user)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void seededUserLogsInAndTheScreenCloses() {
        List<String> heard = new ArrayList<>();
        // The listeners record which change notices a login sends, and in what order.
        BbHeadLineApplication.getInstance().registerChange("isupdate", (o, data) -> heard.add("isupdate"));
        BbHeadLineApplication.getInstance().registerChange("info_update", (o, data) -> heard.add("info_update"));

        LoginActivity activity = typeAndTapLogin("13800000001", "123456");
        // The loading dialog must already be showing right after the tap, before the asynchronous
        // login answers.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        waitFor(activity::isFinishing);

        assertFalse(loading.isShowing());
        // Each notice is heard once, isupdate before info_update.
        assertEquals(List.of("isupdate", "info_update"), heard);
        Store.User seeded = server.store().user("13800000001");
        User user = User.get();
        // The stored id is the string form of the store's numeric id.
        assertEquals("" + seeded.id, user.getId());
        assertEquals("13800000001", user.getPhoneNumber());
        assertEquals("小明妈妈", user.getUsername());
        assertFalse(user.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndStoresNothing() {
        LoginActivity activity = typeAndTapLogin("13800000001", "654321");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // A failed login leaves both the token and the id empty.
        assertTrue(User.get().getToken().isEmpty());
        assertNull(User.get().getId());
    }

    @Test
    public void emptyOrShortPasswordIsStoppedBeforeAnyRequest() {
        // The server would take "123" for this user, so only the app's own check can stop it.
        server.store().user("13800000001").password = "123";
        for (String password : new String[]{"", "123"}) {
            // Resetting toasts each round keeps the assertion from passing on the previous round's
            // toast.
            ShadowToast.reset();
            LoginActivity activity = typeAndTapLogin("13800000001", password);
            // Runs any posted work, so that a dialog or request the tap might have started would
            // show up before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("密码长度应为6-16位", ShadowToast.getTextOfLatestToast());
            // No dialog at all means the login request never started.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(activity.isFinishing());
        }
        assertTrue(User.get().getToken().isEmpty());
    }
}
