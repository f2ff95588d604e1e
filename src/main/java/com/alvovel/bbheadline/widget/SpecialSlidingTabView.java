/*
 * Draws a row of text tabs with a sliding underline that follows a pager's scroll position.
 * viewPagerChange stores the current position and fractional offset, restyles all tabs when the
 * offset is zero, and requests a redraw. dispatchDraw then draws the children, a full-width bottom
 * line, and an indicator whose edges are interpolated between the current and next tab. Every
 * child is cast to TextView, so the row must hold only text views.
 */
package com.alvovel.bbheadline.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvovel.bbheadline.R;

@SuppressLint("ViewConstructor")
public class SpecialSlidingTabView extends LinearLayout {

	private final Paint mSelectedIndicatorPaint;
	private int mSelectedPosition;
	private float mSelectionOffset;

	private final int mSelectedIndicatorThickness;
	private RectF selectedRect;
    private float default_text_size;
    private float radius;
	private int lineHei;

    private Paint mBottomLinePaint;
	private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;


	public SpecialSlidingTabView(Context context) {
		this(context, null);
	}

	public SpecialSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips drawing by default; clearing that flag lets the draw callbacks run
		// for this view.
		setWillNotDraw(false);

		final Resources res = getResources();
		final float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		default_text_size = res.getDimensionPixelSize(R.dimen.w34);
		radius = res.getDimensionPixelSize(R.dimen.w8);

		lineHei = 0;
        mBottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBottomLinePaint.setColor(res.getColor(R.color.color_e0e0e0));
		// 3 dp in pixels, e.g. 6 px at density 2.
		mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);

		mSelectedIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedIndicatorPaint.setColor(res.getColor(R.color.color_f65a5d));

	}

	void viewPagerChange(int position, float positionOffset) {
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;
        TextView selectedTitle = (TextView) getChildAt(position);
        // Offset 0 means the pager has settled on position: every tab goes back to dark text at
        // the default size, and only the selected one is recolored.
        if (positionOffset ==0){
            int len = getChildCount();
            for (int i = 0; i < len; i++){
                TextView child = (TextView) getChildAt(i);
                child.setTextColor(0xFF304154);
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
            }
            selectedTitle.setTextColor(getResources().getColor(R.color.color_f65a5d));
        }
        invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        final int height = getHeight();
        final int childCount = getChildCount();
        if (childCount > 0) {
            final View selectedTitle = getChildAt(mSelectedPosition);
            float left = selectedTitle.getLeft();
            float right = selectedTitle.getRight();
			((TextView) selectedTitle).setTextColor(getResources().getColor(R.color.color_f65a5d));
			// Between tabs, each edge moves linearly: offset 0.25 from a tab at left 0 to one at
			// left 100 gives left = 0.25·100 + 0.75·0 = 25.
			if (mSelectionOffset > 0f && mSelectedPosition < (getChildCount() - 1)) {
				View nextTitle = getChildAt(mSelectedPosition + 1);

				left = mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left;
				right = mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right;

				((TextView) nextTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, default_text_size);
				((TextView) nextTitle).setTextColor(getResources().getColor(R.color.color_f65a5d));

			}
			// lineHei is 0, so both the bottom line and the indicator span from height - thickness
			// to height; the indicator is drawn second and covers the line under the selected tab.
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
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

    }
}
