package com.quaberio.framework.utils;

import android.util.Log;

/**
 * 日志工具: tags each line with the simple name of the calling class.
 */
public class Logger {

    private Logger() {
    }

    public static void i(Class<?> type, String msg) {
        // String.valueOf turns a null message into "null" instead of failing inside Log.
        Log.i(type.getSimpleName(), String.valueOf(msg));
    }

    public static void e(Class<?> type, String msg) {
        Log.e(type.getSimpleName(), String.valueOf(msg));
    }
}
