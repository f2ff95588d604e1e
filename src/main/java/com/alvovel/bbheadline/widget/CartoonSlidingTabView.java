package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvovel.bbheadline.R;

/**
 * A horizontal row of TextView tabs that follows a pager's scroll. viewPagerChange stores the page
 * and scroll offset. At offset 0 it resets every tab to white at the default size, enlarges the
 * selected one, then invalidates. dispatchDraw keeps the selected tab enlarged. While scrolling
 * toward the next tab it blends left and right edges between the two tabs and sets the next tab to
 * the default size. Every child is cast to TextView, so only TextView children may be added.
 */
public class CartoonSlidingTabView extends LinearLayout {
    /**
     * Indicator thickness in dp, converted to pixels with the display density in the constructor.
     */
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;

    private final Paint mSelectedIndicatorPaint;
    private final int mSelectedIndicatorThickness;
    private Paint mBottomLinePaint;
    private float default_text_size, selected_text_size;
    private int mSelectedPosition;
    /**
     * Fraction of the way from mSelectedPosition to the next tab; 0 when a page is settled.
     */
    private float mSelectionOffset;
    private float radius;
    private int lineHei;
    private RectF selectedRect;

    public CartoonSlidingTabView(Context context) {
        this(context, null);
    }

    public CartoonSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so this layout's own onDraw runs.
        setWillNotDraw(false);
        final Resources res = getResources();
        final float density = getResources().getDisplayMetrics().density;
        final TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        default_text_size = res.getDimensionPixelSize(R.dimen.w28);
        selected_text_size = res.getDimensionPixelSize(R.dimen.w34);
        radius = res.getDimensionPixelSize(R.dimen.w1);
        lineHei = res.getDimensionPixelSize(R.dimen.w1);
        // Example: 3 dp at density 2.0 gives 6 px; the int cast drops any fraction.
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        mSelectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedIndicatorPaint.setColor(res.getColor(R.color.color_f65a5d));
    }

    /**
     * position must be a valid child index, since that child is read and, at offset 0, restyled.
     */
    void viewPagerChange(int position, float offset) {
        mSelectedPosition = position;
        mSelectionOffset = offset;
        TextView selectedTitle = (TextView) getChildAt(mSelectedPosition);
        // Sizes and colors are reset only when a page is settled, not on every scroll step.
        if (offset == 0.0f) {
            int len = getChildCount();
            for (int i = 0; i < len; i++) {
                TextView child = (TextView) getChildAt(i);
                child.setTextColor(getResources().getColor(R.color.white));
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
            }
            selectedTitle.setTextColor(getResources().getColor(R.color.white));
            selectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected_text_size);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int height = getHeight();
        final int childCount = getChildCount();
        if (childCount > 0) {
            TextView selectedTitle = (TextView) getChildAt(mSelectedPosition);
            float left = selectedTitle.getLeft();
            float right = selectedTitle.getRight();
            selectedTitle.setTextColor(getResources().getColor(R.color.white));
            selectedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected_text_size);
            // Blends toward a next tab only when one exists; on the last tab the edges stay those
            // of the selected tab.
            if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                TextView nextTitle = (TextView) getChildAt(mSelectedPosition + 1);
                // Linear blend: offset 0.25 with current left 0 and next left 200 gives 0.25*200 +
                // 0.75*0 = 50.
                left = (mSelectionOffset * nextTitle.getLeft() +
                        (1.0f - mSelectionOffset) * left);
                right = (mSelectionOffset * nextTitle.getRight() +
                        (1.0f - mSelectionOffset) * right);
                nextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
