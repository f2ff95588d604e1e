package com.quaberio.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout whose touch interception can be decided by a listener; without a listener it
 * behaves like a plain LinearLayout.
 */
public class InterceptLinearLayout extends LinearLayout {

    public interface OnInterceptTouchListener {
        /**
         * Return true to take the touch stream away from the children.
         */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    private OnInterceptTouchListener mOnInterceptTouchListener;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null removes the listener.
     */
    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mOnInterceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is asked first; when it declines, LinearLayout's own rule decides.
        // Returning true sends ACTION_CANCEL to the children, and the later events of the gesture
        // go to this layout's onTouchEvent.
        if (mOnInterceptTouchListener != null && mOnInterceptTouchListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
