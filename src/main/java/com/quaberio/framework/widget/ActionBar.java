/*
 * Builds a title bar entirely in code: a RelativeLayout on a dark grey background with one slot
 * pinned left, one pinned right and a single-line title centred over the whole width. The bar
 * itself is the click listener of all three slots and maps the clicked view to an item id before
 * calling the one registered listener, so clicks before setOnActionBarListener are dropped. The
 * right slot stays empty and disabled until setRightDrawable or setRightText fills it. Sizes are
 * given in dp and turned into pixels with the current display density.
 */
package com.quaberio.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code with three slots: left (an image, back by default), middle (the title)
 * and right (an image and a text). A click on a slot reports -1, 0 or 1 to the listener.
 */
public class ActionBar extends RelativeLayout implements View.OnClickListener {
    /**
     * These are the ids the listener receives; ActionBarFragment compares against them to pick the
     * slot view.
     */
    public static final int ITEM_LEFT = -1;
    public static final int ITEM_MIDDLE = 0;
    public static final int ITEM_RIGHT = 1;

    public interface OnActionBarListener {
        void onActionBarItemClicked(int itemId);
    }

    private final LinearLayout mLeftView;
    private final ImageView mLeftImage;
    private final TextView mMiddleView;
    private final LinearLayout mRightView;
    private final ImageView mRightImage;
    private final TextView mRightText;
    /**
     * 48dp turned into pixels once, at construction: 96px at density 2.0.
     */
    private final int mBarHeight;
    private OnActionBarListener mOnActionBarListener;

    public ActionBar(Context context) {
        super(context);
        mBarHeight = dp(48);
        setBackgroundColor(Color.DKGRAY);
        // 12dp padding on both sides of each side slot widens its touch area past the icon.
        int padding = dp(12);

        mLeftView = new LinearLayout(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftImage = new ImageView(context);
        mLeftView.addView(mLeftImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Full bar height, so a tap anywhere above or below the icon in that column still hits the
        // slot.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftView, leftParams);

        mRightView = new LinearLayout(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightImage = new ImageView(context);
        // Both right items start GONE, so an empty right slot takes only its 24dp of padding in
        // width.
        mRightImage.setVisibility(GONE);
        mRightView.addView(mRightImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        mRightText = new TextView(context);
        mRightText.setTextColor(Color.WHITE);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setVisibility(GONE);
        mRightView.addView(mRightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // The right slot takes clicks only once an image or a text has been put in it.
        mRightView.setEnabled(false);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightView, rightParams);

        // Added last, so it is drawn above the side slots where they overlap.
        mMiddleView = new TextView(context);
        mMiddleView.setTextColor(Color.WHITE);
        mMiddleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMiddleView.setSingleLine(true);
        mMiddleView.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleView.setGravity(Gravity.CENTER);
        // Leaves 72dp on each side for the slots: on a 1080px screen at density 3.0 that is 1080 −
        // 2 × 216 = 648px, and longer titles end in an ellipsis; the screen width is read once,
        // here.
        mMiddleView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - 2 * dp(72));
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred on the whole bar, not between the slots, so the title stays centred whatever the
        // slots hold.
        middleParams.addRule(CENTER_IN_PARENT);
        addView(mMiddleView, middleParams);

        mLeftView.setOnClickListener(this);
        mMiddleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnActionBarListener == null) {
            return;
        }
        // Views are matched by identity; only these three slots have this listener set.
        if (v == mLeftView) {
            mOnActionBarListener.onActionBarItemClicked(ITEM_LEFT);
        } else if (v == mMiddleView) {
            mOnActionBarListener.onActionBarItemClicked(ITEM_MIDDLE);
        } else if (v == mRightView) {
            mOnActionBarListener.onActionBarItemClicked(ITEM_RIGHT);
        }
    }

    public void setOnActionBarListener(OnActionBarListener listener) {
        mOnActionBarListener = listener;
    }

    public void setTitle(CharSequence title) {
        setTitle(title, null);
    }

    /**
     * Shows the drawable at the right of the title text; null shows the text only.
     */
    public void setTitle(CharSequence title, Drawable drawable) {
        mMiddleView.setText(title);
        // Intrinsic bounds size the drawable from its own width and height; null clears a drawable
        // set by an earlier call.
        mMiddleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The 4dp gap is applied only while a drawable is shown.
        mMiddleView.setCompoundDrawablePadding(drawable == null ? 0 : dp(4));
    }

    public void setLeftDrawable(int drawableRes) {
        mLeftImage.setImageResource(drawableRes);
    }

    public void setRightDrawable(int drawableRes) {
        mRightImage.setImageResource(drawableRes);
        mRightImage.setVisibility(VISIBLE);
        // Enabled, the slot's taps reach onClick; disabled, it ignores them.
        mRightView.setEnabled(true);
    }

    public void setRightText(int stringRes) {
        mRightText.setText(stringRes);
        mRightText.setVisibility(VISIBLE);
        // Setting either item enables the slot, and nothing in this class disables it or hides the
        // items again.
        mRightView.setEnabled(true);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setBarBackgroundColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public View getLeftView() {
        return mLeftView;
    }

    public View getMiddleView() {
        return mMiddleView;
    }

    public View getRightView() {
        return mRightView;
    }

    public ImageView getLeftImage() {
        return mLeftImage;
    }

    public ImageView getRightImage() {
        return mRightImage;
    }

    public TextView getRightText() {
        return mRightText;
    }

    /**
     * The fixed height the bar is laid out with, in pixels.
     */
    int getBarHeight() {
        return mBarHeight;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates: 12dp at density 1.5 is exactly
        // 18px, but at 1.33 it is 15.96 and becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
