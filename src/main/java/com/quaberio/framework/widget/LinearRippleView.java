package com.quaberio.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a ripple over its children when tapped and, once the ripple has ended, tells
 * its OnRippleCompleteListener. It is clickable, so a tap anywhere on it counts.
 */
public class LinearRippleView extends LinearLayout {
    private final RippleEffect mRipple = new RippleEffect(this);

    public LinearRippleView(Context context) {
        super(context);
        init();
    }

    public LinearRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This clears the no-draw flag layouts start with, so each invalidate() redraws the layout
        // for the next ripple frame.
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mRipple.setOnRippleCompleteListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down point is recorded before the click logic runs, so the ripple grows from where
        // the finger landed.
        mRipple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The click listener runs first; the ripple, and the completion callback DURATION ms
        // later, follow it.
        boolean handled = super.performClick();
        mRipple.startOnce();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // It is drawn after the children so the ripple lies over them.
        mRipple.draw(canvas);
    }
}
