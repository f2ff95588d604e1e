/*
 * Draws a radio button as a fixed-size tag whose colors follow its checked state: on every draw it
 * resets its size and padding, replaces the button drawable with a plain color, and picks a solid
 * background with white text when checked or a drawable background with colored text when not.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alvovel.bbheadline.R;

public class PostPictureRadioButton extends RadioButton {

	/**
	 * Padding from resource h10 (top and bottom) and h20 (left and right), read once in each
	 * constructor and reapplied on every draw.
	 */
	private int verticalPadding;
	private int horizontalPadding;
	@SuppressWarnings("deprecation")
    public PostPictureRadioButton(Context context) {
        super(context);
		verticalPadding = getResources().getDimensionPixelOffset(R.dimen.h10);
		horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.h20);
    }

    public PostPictureRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
		verticalPadding = getResources().getDimensionPixelOffset(R.dimen.h10);
		horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.h20);
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

	@Override
	public void setButtonDrawable(int resid) {
		super.setButtonDrawable(resid);
	}

	@Override
    protected void onDraw(Canvas canvas) {

		ViewGroup.LayoutParams params = super.getLayoutParams();
		params.width = getResources().getDimensionPixelOffset(
				R.dimen.w300);
		params.height = getResources().getDimensionPixelOffset(R.dimen.h59);
		super.setLayoutParams(params);
		super.setButtonDrawable(R.color.color_ffffff);
		super.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
				verticalPadding);
		// Checked gives the solid color fill with white text; unchecked gives the drawable
		// background with that same color as text.
		if (this.isChecked()) {
			super.setBackgroundResource(R.color.color_f65a5d);
			super.setTextColor(getResources().getColor(R.color.color_ffffff));
		} else {
			super.setBackgroundResource(R.drawable.background_f65a5b_corn);
			super.setTextColor(getResources().getColor(R.color.color_f65a5d));
		}
        super.onDraw(canvas);
    }
}
