/*
 * Builds a bottom-anchored dialog from plain views: a content column holding a hidden title, a
 * column of tagged buttons and optional cancel buttons, all sized in dp converted to pixels. Each
 * button added through addButton stores its index as its tag, and the shared onClick reads that
 * tag back for the listener. Cancel buttons are not tagged and only dismiss. The title, buttons
 * and listener can be set in any order before show.
 */
package com.quaberio.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that slides up from the bottom with an optional title, a column of buttons and a cancel
 * button. Buttons report their 0-based index in addButton order; the cancel button and outside
 * taps only dismiss.
 */
public class ActionSheet extends Dialog implements View.OnClickListener {
    /**
     * addButton type that draws the label in red, for confirming or destructive choices.
     */
    public static final int TYPE_WARNING = 3;

    /**
     * buttonIndex equals the number of buttons added through addButton before this one, so the
     * first is 0 and cancel buttons never appear here.
     */
    public interface OnButtonClickListener {
        void OnClick(View view, int buttonIndex);
    }

    private final LinearLayout mContentLayout;
    private final TextView mTitleView;
    private final LinearLayout mButtonLayout;
    private OnButtonClickListener mOnButtonClickListener;

    public static ActionSheet create(Context context) {
        return new ActionSheet(context);
    }

    private ActionSheet(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, so this call stays
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        // The light grey shows through the 1 px top margins between the white buttons and through
        // the 8 dp gap above a cancel button, which draws the divider lines.
        mContentLayout.setBackgroundColor(0xFFEEEEEE);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.GRAY);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setBackgroundColor(Color.WHITE);
        mTitleView.setVisibility(View.GONE);
        // The title is the first child of the content column, so a title set after the buttons
        // still appears above them.
        mContentLayout.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // Tagged buttons go into their own column, added ahead of any cancel button, so addButton
        // calls made after addCancelButton still land above the cancel button.
        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mContentLayout);
        Window window = getWindow();
        // A transparent window background leaves only the views' own colours, so the sheet has no
        // dialog frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full-width and wrap-content height let the sheet span the screen bottom and grow with
        // its buttons.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMainTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a button below the earlier ones; type 3 draws the label in red.
     */
    public void addButton(String label, int type) {
        TextView button = createButton(label, type == TYPE_WARNING ? Color.RED : Color.DKGRAY);
        // The child count before adding is the new button's 0-based index; for example, the third
        // addButton call tags 2.
        button.setTag(mButtonLayout.getChildCount());
        button.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The gap is 1 raw pixel, not dp, so the divider stays one pixel thick at every density.
        params.topMargin = 1;
        mButtonLayout.addView(button, params);
    }

    public void addCancelButton(String label) {
        TextView button = createButton(label, Color.DKGRAY);
        // A cancel button has its own listener, so it never reaches the OnButtonClickListener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The cancel button goes into the outer column after the button column, so each cancel
        // button stacks below all tagged buttons.
        params.topMargin = dp(8);
        mContentLayout.addView(button, params);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    /**
     * Replaces the title and buttons with the given view.
     */
    public void setActionContentView(View view, ViewGroup.LayoutParams params) {
        // This also drops the title, the button column and any cancel buttons.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
    }

    /**
     * Without a listener a button only dismisses the sheet.
     */
    @Override
    public void onClick(View v) {
        if (mOnButtonClickListener != null) {
            // With a listener set, the sheet stays open unless the listener dismisses it.
            mOnButtonClickListener.OnClick(v, (Integer) v.getTag());
        } else {
            dismiss();
        }
    }

    private TextView createButton(String label, int textColor) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    private int dp(int value) {
        // The result is truncated to whole pixels; at density 2.0, dp(48) gives 96 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
