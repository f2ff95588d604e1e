package com.alvovel.bbheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvovel.bbheadline.AppTestBase;
import com.alvovel.bbheadline.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The SMS-code step that the register and reset-password screens share (ValidateActivity). */
abstract class SmsCodeTestBase extends AppTestBase {

    /** The 60-second throttle is static: each test starts as a freshly started app does. */
    @Before
    public void freshThrottle() throws ReflectiveOperationException {
        Field last = ValidateActivity.class.getDeclaredField("lastGetValidateCodeTime");
        last.setAccessible(true);
        // The field is static, hence the null receiver. -1 stands for "never requested", so the
        // 60-second throttle does not block the first tap.
        last.setLong(null, -1);
    }

    /**
     * Types the phone, taps 获取验证码, waits for the countdown and returns the code that the
     * stand-in's SMS gateway sent for that purpose.
     */
    protected String requestCode(ValidateActivity activity, String phone, String apkind) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        TextView button = activity.findViewById(R.id.tv_getcaptcha);
        Device.tap(button);
        // Both conditions are needed: the code stored on the server, and the button disabled
        // because the countdown has started.
        waitFor(() -> server.store().smsCode(phone, apkind) != null && !button.isClickable());
        assertEquals(activity.getString(R.string.get_validate_code_success), ShadowToast.getTextOfLatestToast());
        // Two seconds of main-looper time let the countdown tick; its label must then read 59
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("59秒后重新获取", button.getText().toString());
        return server.store().smsCode(phone, apkind);
    }
}
