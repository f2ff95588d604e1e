package com.quaberio.framework.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.zitech.framework.R;

/**
 * Vertical layout holding the ActionBar on top and the page's content frame below it. The frame
 * carries the id R.id.gd_action_bar_content_view.
 */
public class ActionBarHost extends InterceptLinearLayout {
    private final ActionBar mActionBar;
    private final FrameLayout mContentView;

    public ActionBarHost(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mActionBar = new ActionBar(context);
        // The bar is sized once, here, to getBarHeight(); its layout height does not follow later
        // changes.
        addView(mActionBar, new LayoutParams(LayoutParams.MATCH_PARENT, mActionBar.getBarHeight()));
        mContentView = new FrameLayout(context);
        mContentView.setId(R.id.gd_action_bar_content_view);
        // Height 0 with weight 1 gives the content frame all the height the bar leaves.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public ActionBar getActionBar() {
        return mActionBar;
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    /**
     * The bar's height in pixels, 0 while the bar is hidden.
     */
    public int getActionBarHeight() {
        // Only GONE frees the space; an INVISIBLE bar still counts its full height.
        return mActionBar.getVisibility() == GONE ? 0 : mActionBar.getBarHeight();
    }
}
