/*
 * Tests ChangePassActivity for user 2. The @Before step logs in through the store, saves the token
 * and phone number, and opens the screen; submit fills the three password fields and taps submit.
 * A wrong old password keeps the screen open, and the store still refuses the new password. The
 * right one finishes the screen with a toast and starts LoginActivity; after logging in there with
 * the new password, the store refuses the old one.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangePassActivityTest extends AppTestBase {

    /**
     * Rebuilt for each test by open().
     */
    private ChangePassActivity activity;

    /** User 2 is logged in (its token and phone number stored) and opens the screen from Settings. */
    @Before
    public void open() {
        User.get().storeToken(server.store().login("13800000002", "123456"));
        User.get().storePhoneNumber("13800000002");
        // setup() runs the activity through create, start and resume before any field is filled.
        activity = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
    }

    @Test
    public void aWrongOldPasswordLeavesTheScreenOpenAndThePasswordUnchanged() {
        submit("111111", "654321", "654321");
        // The loading dialog closing marks that the server has answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the refusal has come

        assertFalse(activity.isFinishing());
        // login returns null when the store refuses the pair, so this shows that the new password
        // was never set.
        assertNull(server.store().login("13800000002", "654321"));
    }

    @Test
    public void theRightOldPasswordChangesItAndTheNewOneLogsIn() {
        submit("123456", "654321", "654321");
        // On success the screen finishes, so the test waits for that rather than for the dialog.
        waitFor(activity::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with the very intent ChangePassActivity started, then filled
        // with the new password.
        LoginActivity login = Device.logIn(next, "13800000002", "654321");
        waitFor(login::isFinishing);
        // After the change, the old password is refused.
        assertNull(server.store().login("13800000002", "123456"));
    }

    private void submit(String old, String fresh, String confirm) {
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_sure_password)).setText(confirm);
        // Device.tap also idles the main looper, so the click's queued work runs before the test
        // goes on.
        Device.tap(activity.findViewById(R.id.btn_submit));
    }
}
