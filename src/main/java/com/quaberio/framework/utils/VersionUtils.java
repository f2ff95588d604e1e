package com.quaberio.framework.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class VersionUtils {

    private VersionUtils() {
    }

    /**
     * True on Android 3.0 (API 11) and later.
     */
    public static boolean isHoneycomb() {
        // SDK_INT is the device's API level at run time, not the build target.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
