package com.quaberio.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button that draws a ripple from the touch point when clicked; its OnClickListener is called at
 * once, as for a plain Button.
 */
public class RippleButton extends Button {
    private final RippleEffect mRipple = new RippleEffect(this);

    public RippleButton(Context context) {
        super(context);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down point becomes the ripple's centre.
        mRipple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The ripple reports no completion, so the listener runs at once and is never delayed.
        mRipple.start(null);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // It is drawn after the text so it lies over it.
        mRipple.draw(canvas);
    }
}
