package com.quaberio.framework.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The ripple the ripple widgets share: a translucent circle that grows from the touch point
 * (the centre for a click without touch) until it covers the view, in DURATION ms.
 */
final class RippleEffect {
    static final int DURATION = 250;
    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch point is recorded; start then uses the view's centre.
     */
    private float mX = -1;
    private float mY = -1;
    /**
     * -1 means no ripple is in progress, and draw does nothing.
     */
    private long mStartTime = -1;
    private OnRippleCompleteListener mListener;
    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onComplete(mView);
            }
        }
    };

    RippleEffect(View view) {
        mView = view;
        // Black at alpha 0x33 is about 20% opacity.
        mPaint.setColor(0x33000000);
    }

    void onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
    }

    boolean isRunning() {
        // True only during the DURATION ms after start; false before any start.
        return mStartTime >= 0 && SystemClock.uptimeMillis() - mStartTime < DURATION;
    }

    void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Starts the ripple that tells the listener when it has ended; a tap while the previous ripple
     * still runs starts no second one.
     */
    void startOnce() {
        if (!isRunning()) {
            start(mComplete);
        }
    }

    /**
     * Starts the ripple; onEnd (may be null) runs on the UI thread when it has finished.
     */
    void start(Runnable onEnd) {
        // With no recorded down, as for performClick from code, the centre is used: a 100x40 view
        // gives (50, 20).
        if (mX < 0 || mY < 0) {
            mX = mView.getWidth() / 2f;
            mY = mView.getHeight() / 2f;
        }
        mStartTime = SystemClock.uptimeMillis();
        mView.invalidate();
        if (onEnd != null) {
            // This is timed apart from drawing, so onEnd runs DURATION ms later whether or not
            // frames were drawn.
            mView.postDelayed(onEnd, DURATION);
        }
    }

    void draw(Canvas canvas) {
        if (mStartTime < 0) {
            return;
        }
        // For example, 125 ms after start gives progress 0.5.
        float progress = (SystemClock.uptimeMillis() - mStartTime) / (float) DURATION;
        if (progress >= 1) {
            // The reset stops further frames, and a later start without a touch falls back to the
            // centre.
            mStartTime = -1;
            mX = -1;
            mY = -1;
            return;
        }
        // This is the distance to the farthest corner, so at progress 1 the circle covers the
        // view: a touch at (10, 10) in 100x40 gives hypot(90, 30) ≈ 94.9.
        float maxRadius = (float) Math.hypot(Math.max(mX, mView.getWidth() - mX),
                Math.max(mY, mView.getHeight() - mY));
        canvas.drawCircle(mX, mY, maxRadius * progress, mPaint);
        // It asks for the next frame; the frames stop once progress reaches 1.
        mView.postInvalidateOnAnimation();
    }
}
