package com.quaberio.framework.widget;

import android.view.View;

/**
 * Called when the ripple of a tap has finished; view is the ripple view that was tapped.
 */
public interface OnRippleCompleteListener {
    /**
     * It runs on the UI thread, DURATION ms after the tap's click.
     */
    void onComplete(View view);
}
