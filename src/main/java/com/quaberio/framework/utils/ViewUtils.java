package com.quaberio.framework.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.quaberio.framework.BaseApplaction;

/**
 * 视图工具: sizes come from the application's resources, so no Context is passed in.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static int getDisplayWidth() {
        // The size comes from the current display metrics, so width and height swap on rotation.
        return getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getDimenPx(int dimenRes) {
        return BaseApplaction.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * True when the touch falls outside the given (focused) view, i.e. the soft keyboard it
     * opened may be hidden; false for a null view.
     */
    public static boolean isTouchOutsideView(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates are compared with the raw event coordinates, so parent offsets and
        // scrolling do not matter.
        v.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + v.getWidth(),
                location[1] + v.getHeight());
        // Rect.contains excludes the right and bottom edges, so a touch exactly on them counts as
        // outside.
        return !bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private static DisplayMetrics getDisplayMetrics() {
        return BaseApplaction.getInstance().getResources().getDisplayMetrics();
    }
}
