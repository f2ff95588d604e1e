// Stands in for com.melnykov.fab.FloatingActionLayout (a FloatingActionButton-style layout of the
// melnykov FloatingActionButton library; the served aar 1.3.0 has only FloatingActionButton). A
// FrameLayout that slides out below its parent's bottom edge on hide() and back on show(), with
// the platform's view animator.
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floating layout that can be slid out of sight and back.
 */
public class FloatingActionLayout extends FrameLayout {

    private static final int DURATION = 200;
    private boolean visible = true;

    public FloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        if (!visible) {
            visible = true;
            animate().translationY(0).setDuration(DURATION);
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            int bottomMargin = 0;
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                bottomMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
            }
            animate().translationY(getHeight() + bottomMargin).setDuration(DURATION);
        }
    }
}
