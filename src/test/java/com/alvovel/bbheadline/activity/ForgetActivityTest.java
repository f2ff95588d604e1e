/*
 * Runs the password-reset flow end to end. It asks the test server for an SMS code through
 * SmsCodeTestBase, fills in the code and a new password, and submits. It then logs in with the new
 * password and checks that the store now rejects the old one.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetActivityTest extends SmsCodeTestBase {

    @Test
    public void resetsThePasswordWithTheSmsCodeThenLogsInWithTheNewOne() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        String code = requestCode(activity, "13800000002", "retrievePwd");
        // Submit stays disabled until both the code and the new password are filled in.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        Device.tap(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);

        LoginActivity login = Device.logIn(new Intent(), "13800000002", "654321");
        waitFor(login::isFinishing);
        assertEquals("13800000002", User.get().getPhoneNumber());
        // A null login result from the store means the old password no longer works.
        assertNull(server.store().login("13800000002", "123456"));
    }
}
