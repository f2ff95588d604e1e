/*
 * Lays out a row of TextView tabs and paints beneath them a full-width base line plus a coloured
 * indicator bar that slides between tabs as a pager scrolls. viewPagerChange records the current
 * position and scroll fraction, resets tab text styling once a scroll settles, and invalidates.
 * dispatchDraw then draws the children first and the bars on top, moving the bar's edges toward
 * the next tab. Every child is cast to TextView, so only TextViews may be added.
 */
package com.alvovel.bbheadline.widget.viewpager;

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
 * Super Sliding Strip
 */
public class SpecialSlidingTabView extends LinearLayout {

    private final Paint mSelectedIndicatorPaint;
    private final int mSelectedIndicatorThickness;
    private Paint mBottomLinePaint;
    private float default_text_size;
    /**
     * Index of the tab the bar starts from, set by viewPagerChange and read in dispatchDraw
     * together with the 0-to-1 fraction toward the next tab.
     */
    private int mSelectedPosition;
    private float mSelectionOffset;

    private RectF selectedRect;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private float radius;
    /**
     * Set to 0 in the constructor and never changed, so the lineHei terms in dispatchDraw drop
     * out.
     */
    private int lineHei;

    public SpecialSlidingTabView(Context context) {
        this(context, null);
    }

    public SpecialSlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        Resources rs = getResources();
        default_text_size = rs.getDimensionPixelSize(R.dimen.w34);
        radius = rs.getDimensionPixelSize(R.dimen.w8);
        lineHei = 0;
        mBottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomLinePaint.setColor(rs.getColor(R.color.white));

        // Bar height in pixels: 3 dp times density, e.g. 6 px at density 2.0, with the int cast
        // truncating any fraction.
        mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        mSelectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources r = getResources();
        mSelectedIndicatorPaint.setColor(r.getColor(R.color.color_f65a5d));
    }

    /**
     * 监听viewpager变化通知view重绘
     */
    void viewPagerChange(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        TextView child = ((TextView) getChildAt(position));
        // Only when the scroll has settled at an offset of exactly 0 are all tabs reset to the
        // default colour and size and the current tab recoloured.
        if (positionOffset == 0f) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView child2 = ((TextView) getChildAt(i));
                child2.setTextColor(0xff304154);
                child2.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
            }
            child.setTextColor(getResources().getColor(R.color.color_666666));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first so the bars are painted over the tab text.
        super.dispatchDraw(canvas);

        final int height = getHeight();
        final int childCount = getChildCount();
        if (childCount > 0) {
            // The selected tab is recoloured on every draw, which replaces the colour
            // viewPagerChange gave it.
            TextView selectedTitle = ((TextView) getChildAt(mSelectedPosition));
            float left = selectedTitle.getLeft();
            float right = selectedTitle.getRight();
            /**
             * 当前选中项文字颜色改变
             */
            selectedTitle.setTextColor(getResources().getColor(R.color.color_999999));

            // Interpolation happens only while moving toward an existing next tab; on the last tab
            // the bar stays put.
            if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
                //获取当前选中项的 下一个兄弟项
                TextView nextTitle = ((TextView) getChildAt(mSelectedPosition + 1));
                //根据滑动偏移量计算出 选中条的左右边距(offset取值在0-1之间，根据position自增变化)
                left = (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset)
                        * left);
                // Same blend as the left edge; e.g. right 100, next right 220 and offset 0.25 give
                // 0.25 × 220 + 0.75 × 100 = 130.
                right = (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset)
                        * right);
                nextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
                nextTitle.setTextColor(getResources().getColor(R.color.color_999999));
            }
            // With lineHei 0 the bar spans from height minus thickness to the bottom edge, and the
            // base line covers that same band across the full width, drawn before the bar so the
            // bar stays visible.
            selectedRect = new RectF(left, height - mSelectedIndicatorThickness - lineHei * 5, right, height - lineHei * 8);
            canvas.drawRect(0, height - mSelectedIndicatorThickness - lineHei * 6, getWidth(), height - lineHei * 8, mBottomLinePaint);
            canvas.drawRect(selectedRect, mSelectedIndicatorPaint);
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
