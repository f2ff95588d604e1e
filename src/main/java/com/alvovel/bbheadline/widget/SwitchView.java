/*
 * Draws an on/off switch whose knob is dragged or tapped along a track. The view's own background
 * shows the off image, while child bgView carries the on image and is faded in or out. A
 * LinearLayout holding the knob is scrolled horizontally by a Scroller. Touches on that layout
 * move the knob live and, on release, settle it open or closed through open() and close(), which
 * start the Scroller; computeScroll then applies its positions frame by frame. Open means a scroll
 * of -scrollWidth and closed means 0, and since scrollWidth is only known after the first layout,
 * setChecked defers its work until then.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alvovel.bbheadline.R;
import com.quaberio.framework.utils.ViewUtils;

public class SwitchView extends ViewGroup implements View.OnTouchListener {
    private Scroller scroller;
    private LinearLayout scrollView;
    private View bgView, switchView;
    /**
     * Knob width in pixels; onLayout subtracts it from the track width to get how far the knob can
     * travel.
     */
    private int maskWidth;
    /**
     * Knob travel in pixels; stays 0 until onLayout runs, which setChecked uses to tell that
     * layout has not happened yet.
     */
    private int scrollWidth = 0;
    private boolean checked = false;
    private Animation gone = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_gone);
    private Animation show = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show);
    private int lastX = 0;
    /**
     * Scroll position plus finger x, captured at touch down so that during a drag scrollX equals
     * this value minus the current x; reset on release, and 0 means not yet captured.
     */
    private int marginLeft = 0;
    private long lastTime = 0;
    private OnCheckedChangedListener onCheckedChangedListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        switchView.setBackgroundResource(R.mipmap.switch_mask);
        maskWidth = (int) getResources().getDimension(R.dimen.w65);
        int onId = R.mipmap.switch_open;
        int offId = R.mipmap.switch_close;
        setBackgroundResource(offId);
        // A zero-length, zero-alpha animation with fill-after keeps bgView fully transparent from
        // the start, so the switch first appears closed even though bgView is visible.
        Animation a = new AlphaAnimation(0f, 0f);
        a.setDuration(0);
        a.setFillAfter(true);
        bgView.startAnimation(a);
        bgView.setBackgroundResource(onId);

    }

    private void init() {
        addView();
        scroller = new Scroller(getContext());
        scrollView.setOnTouchListener(this);
        show.setDuration(250);
        show.setFillAfter(true);
        gone.setDuration(250);
        gone.setFillAfter(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int x = (int) e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (lastX == 0)
                    lastX = x;
                if (marginLeft == 0)
                    marginLeft = scrollView.getScrollX() + x;
                lastTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                // Scroll offset that keeps the knob under the finger, clamped to [-scrollWidth,
                // 0]; e.g. marginLeft 30 and x 50 give -20.
                int diff = marginLeft - x;
                if (diff > 0)
                    scrollView.scrollTo(0, 0);
                else if (diff < -scrollWidth)
                    scrollView.scrollTo(-scrollWidth, 0);
                else
                    scrollView.scrollTo(diff, 0);
                lastX = x;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                marginLeft = 0;
                // A release within 100 ms of touch down counts as a tap and toggles the state
                // wherever the knob is.
                if (System.currentTimeMillis() - lastTime <= 100) {
                    if (checked)
                        close();
                    else
                        open();
                    onCheckedChanged();
                    break;
                }
                // Opens once the knob is past the midpoint: with scrollWidth 60, scrollX -40 gives
                // 30 + 40 = 70 > 60 and opens, while -20 gives 50 and closes.
                int margin = scrollWidth / 2 - scrollView.getScrollX();
                if (margin > scrollWidth)
                    open();
                else
                    close();
                // The listener is called after every release, even when the knob settles back into
                // its starting state.
                onCheckedChanged();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * @param time
     *         the animation duration
     */
    private void close(int time) {
        // Scrolls from the current position back to 0 over time ms; the fade-out runs only when
        // leaving the checked state with a non-zero duration, otherwise bgView is hidden at once.
        int startX = scrollView.getScrollX();
        int dx = -startX;
        scroller.startScroll(startX, 0, dx, 0, time);
        if (checked && time > 0) {
            bgView.setVisibility(View.INVISIBLE);
            bgView.startAnimation(gone);
        } else {
            bgView.clearAnimation();
            bgView.setVisibility(View.INVISIBLE);
        }
        invalidate();
        checked = false;
    }

    private void close() {
        close(250);
    }

    private void open() {
        open(250);
    }

    private void open(int time) {
        int startX = scrollView.getScrollX();
        // Distance from the current position to -scrollWidth; e.g. scrollWidth 60 and startX -20
        // give dx 40, so the scroll ends at -60.
        int dx = scrollWidth + startX;
        scroller.startScroll(startX, 0, -dx, 0, time);
        bgView.setVisibility(View.VISIBLE);
        if (!checked && time > 0) {
            bgView.startAnimation(show);
        } else {
            bgView.clearAnimation();
        }
        invalidate();
        checked = true;
    }

    public void setChecked(final boolean ck) {
        // Changes made here use a zero duration, so there is no fade, and the listener is not
        // called; while scrollWidth is still 0 the move is posted to run later, by which time
        // layout has normally set the travel.
        if (isChecked() == ck) return;
        if (scrollWidth > 0) {
            switchCheck(ck);
        } else {
            post(new Runnable() {
                public void run() {
                    switchCheck(ck);
                }
            });
        }
    }

    private void switchCheck(boolean ck) {
        if (ck)
            open(0);
        else
            close(0);
    }

    private void onCheckedChanged() {
        if (onCheckedChangedListener != null)
            onCheckedChangedListener.onCheckedChanged(checked, SwitchView.this);
    }

    public void computeScroll() {
        // Called during drawing; while the Scroller animation runs, each frame copies its position
        // to the knob layout and requests another frame.
        if (scroller.computeScrollOffset()) {
            scrollView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    private void addView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Child 0 holds the on image; child 1 is the scrolling layout, whose first child is the
        // knob and whose weighted filler takes the remaining width.
        addView(bgView = new View(getContext()));
        scrollView = new LinearLayout(getContext());
        android.widget.LinearLayout.LayoutParams vp;
        vp = new android.widget.LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.w65),
                (int) getResources().getDimension(R.dimen.w65));
        vp.gravity = Gravity.CENTER_VERTICAL;
        vp.topMargin = (int) getResources().getDimension(R.dimen.h3);

        scrollView.addView(switchView = new View(getContext()), vp);
        scrollView.addView(new View(getContext()),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 1));
        addView(scrollView, lp);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View cv = getChildAt(0);
        int h = cv.getMeasuredHeight(), w = cv.getMeasuredWidth();
        // Both children get child 0's measured size, which onMeasure fixes to the track size.
        cv.layout(0, 0, w, h);
        getChildAt(1).layout(0, 0, w, h);
        scrollWidth = w - maskWidth;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w, h;
        // The parent's constraints are ignored: the switch always takes the w95 by w58 size and
        // measures both children exactly to it.
        w = ViewUtils.getDimenPx(R.dimen.w95);
        h = ViewUtils.getDimenPx(R.dimen.w58);
        int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
        getChildAt(0).measure(ws, hs);
        getChildAt(1).measure(ws, hs);
    }


    public void setOnCheckedChangedListener(
            OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean checked, SwitchView switchView);
    }
}
