package com.quaberio.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Dialog that shows itself only while its activity is still usable, so showing it from a late
 * callback does not crash on a finishing or destroyed activity.
 */
public class ValidDialog extends Dialog {

    public ValidDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        Context context = getContext();
        // A themed dialog wraps the activity in a ContextThemeWrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Showing on a finishing or destroyed activity fails with a bad window token, so such
        // calls are dropped silently.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        super.show();
    }
}
