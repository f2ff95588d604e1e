/*
 * Shows Android toasts from either a string or a string resource id. Every overload ends in one of
 * two methods that show nothing when the context is null or is an Activity that is finishing. The
 * two-argument forms default to Toast.LENGTH_SHORT, and shortToast and longToast take the
 * application context from BbHeadLineApplication.
 */
package com.alvovel.bbheadline.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alvovel.bbheadline.BbHeadLineApplication;

/**
 *  Toast管理类
 */
public class ToastMaster {

    /**
     * Private constructor: the class holds only static helpers.
     */
    private ToastMaster() {
    }

    public static void popToast(Context context, String toastText, int during) {
        if (context != null) {
            // A finishing Activity gets no toast, so nothing pops up for a screen that is closing.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            Toast.makeText(context, toastText, during).show();
        }
    }

    /**
     * Same checks as the string form; textId goes to Toast.makeText as a resource id.
     */
    public static void popToast(Context context, int textId, int during) {
        if (context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            Toast.makeText(context, textId, during).show();
        }
    }

    public static void popToast(Context context, int textId) {
        popToast(context, textId, Toast.LENGTH_SHORT);
    }

    public static void popToast(Context context, String toastText) {
        popToast(context, toastText, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the application context, so no Activity has to be alive for the toast.
     */
    public static void shortToast(String toastText) {
        popToast(BbHeadLineApplication.getInstance().getApplicationContext(), toastText, Toast.LENGTH_SHORT);
    }

    public static void shortToast(int textId) {
        popToast(BbHeadLineApplication.getInstance().getApplicationContext(),
                textId, Toast.LENGTH_SHORT);
    }

    public static void longToast(String toastText) {
        popToast(BbHeadLineApplication.getInstance().getApplicationContext(), toastText, Toast.LENGTH_LONG);
    }

    public static void longToast(int textId) {
        popToast(BbHeadLineApplication.getInstance().getApplicationContext(),
                textId, Toast.LENGTH_LONG);
    }
}
