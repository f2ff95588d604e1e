/*
 * Exercises registration by SMS code, using the code request and the throttle reset from
 * SmsCodeTestBase. Each test requests a code for the fixed mobile with the purpose register.
 * fillAndRegister then fills in the code and password and taps register. Results are read from the
 * server's store, the User singleton and the toasts. The last test checks that a too-short phone
 * number is refused on the device, leaving no dialog, code or user behind.
 */
package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

public class RegisterActivityTest extends SmsCodeTestBase {

    private static final String MOBILE = "13900000009";
    private RegisterActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @Test
    public void registersWithTheSmsCodeAndOpensTheProfile() {
        String code = requestCode(activity, MOBILE, "register");
        fillAndRegister(code, "abc123");
        // Registration completes asynchronously; the test waits for the screen to finish before it
        // reads the store.
        waitFor(activity::isFinishing);

        Store.User created = server.store().user(MOBILE);
        assertEquals("abc123", created.password);
        assertEquals(MOBILE, User.get().getPhoneNumber());
        assertEquals(created.nickname, User.get().getUsername());
        assertFalse(User.get().getToken().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After registering, the user is sent on to the profile screen.
        assertEquals(UpdateUserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndMakesNoUser() {
        String code = requestCode(activity, MOBILE, "register");
        // Picks a code certain to differ from the one sent: 000001 if the real code is 000000,
        // otherwise 000000.
        fillAndRegister(code.equals("000000") ? "000001" : "000000", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(server.store().user(MOBILE));
        assertFalse(activity.isFinishing());
        assertTrue(User.get().getToken().isEmpty());
    }

    @Test
    public void aMalformedPhoneIsStoppedBeforeAnyRequest() {
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1390000");
        Device.tap(activity.findViewById(R.id.tv_getcaptcha));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The register tap with the same short phone is refused with the same phone message before
        // any request goes out.
        fillAndRegister("123456", "abc123");

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.store().smsCode("1390000", "register"));
        assertNull(server.store().user("1390000"));
    }

    private void fillAndRegister(String code, String password) {
        ((EditText) activity.findViewById(R.id.et_captcha)).setText(code);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        Device.tap(activity.findViewById(R.id.rbt_regist));
    }
}
