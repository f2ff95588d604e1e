/*
 * Shows toasts through one private method that skips a null context and a finishing Activity. The
 * public calls pick a short or long duration and pass either the caller's context or the
 * application context from BaseApplaction.
 */
package com.quaberio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quaberio.framework.BaseApplaction;

/**
 * Toast管理类
 */
public class ToastMaster {

    private ToastMaster() {
    }

    /**
     * A finishing Activity gets no toast.
     */
    public static void popToast(Context context, String toastText) {
        popToast(context, toastText, Toast.LENGTH_SHORT);
    }

    private static void popToast(Context context, String toastText, int duration) {
        if (context != null) {
            // The application context is never an Activity, so the shortToast and longToast calls
            // always pass this check.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            Toast.makeText(context, toastText, duration).show();
        }
    }

    /**
     * These use the application context, so they can be called without an Activity.
     */
    public static void shortToast(String toastText) {
        // BaseApplaction.getInstance() is null before the application's onCreate, so these calls
        // throw if made that early.
        popToast(BaseApplaction.getInstance().getApplicationContext(), toastText, Toast.LENGTH_SHORT);
    }

    public static void shortToast(int textId) {
        Context context = BaseApplaction.getInstance().getApplicationContext();
        // The string id is resolved here, so an unknown id throws Resources.NotFoundException from
        // getString.
        popToast(context, context.getString(textId), Toast.LENGTH_SHORT);
    }

    public static void longToast(String toastText) {
        popToast(BaseApplaction.getInstance().getApplicationContext(), toastText, Toast.LENGTH_LONG);
    }
}
