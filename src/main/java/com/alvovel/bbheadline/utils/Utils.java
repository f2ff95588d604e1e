/*
 * Gathers helpers for screens: password and phone checks, empty-field checks, hiding the keyboard,
 * and swapping fragments in a container. The swap keeps one fragment per class, tagged with the
 * class name, and detaches rather than removes the one it replaces.
 */
package com.alvovel.bbheadline.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvovel.bbheadline.R;

import java.util.regex.Pattern;

/**
 * 通用工具：输入校验、键盘、页面切换
 */
public class Utils {

    /**
     * Matches 11 digits starting with 1: "13800138000" passes, while "23800138000" and
     * "1380013800" (10 digits) fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private Utils() {
    }

    /** 密码为 6-16 位 */
    public static boolean validatePassword(String password) {
        // Counts characters: "12345" fails, "123456" and 16 characters pass, 17 fails, and null
        // fails.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** 登录名为手机号；不合格时提示原因 */
    public static boolean validateName(String name) {
        // Null or "" shows the enter-phone prompt; any other non-matching text gets the
        // invalid-number prompt.
        if (TextUtils.isEmpty(name)) {
            ToastMaster.shortToast(R.string.enter_phone_num);
            return false;
        }
        if (!isPhoneNum(name)) {
            ToastMaster.shortToast(R.string.enter_right_phone_num);
            return false;
        }
        return true;
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 任一输入框为空时为 true */
    public static boolean hasEmpty(EditText... fields) {
        for (EditText field : fields) {
            // Trimmed first, so a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public static void closeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 在容器中换上该类的页面（同一类的页面复用）：换下的页面只 detach，留在 manager 里，再换回来时
     * attach 原来那个，它保留的视图和数据照旧
     */
    public static Fragment replace(FragmentManager manager, int containerId, Class<? extends Fragment> type) {
        // Fragments are found again by a tag equal to the class's full name, which add sets below.
        Fragment fragment = manager.findFragmentByTag(type.getName());
        Fragment shown = manager.findFragmentById(containerId);
        FragmentTransaction transaction = manager.beginTransaction();
        // The shown fragment is left alone when it is the one asked for, and it is then
        // re-attached.
        if (shown != null && shown != fragment) {
            transaction.detach(shown);
        }
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; otherwise the failure is rethrown as
                // IllegalArgumentException carrying the class name.
                fragment = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            transaction.add(containerId, fragment, type.getName());
        } else {
            transaction.attach(fragment);
        }
        // Does not throw after the state is saved, but the change can then be lost. The commit
        // also runs later, so the returned fragment may not be attached yet.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
