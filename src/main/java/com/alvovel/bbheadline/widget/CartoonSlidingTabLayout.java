/*
 * Builds a tab bar by handing a CartoonSlidingTabView to TitleTabLayout and keeping it, so pager
 * movement can be passed to the strip.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图集、视频页顶部的分类标签栏，画在 CartoonSlidingTabView 上
 */
public class CartoonSlidingTabLayout extends TitleTabLayout {

    private final CartoonSlidingTabView tabStrip;

    public CartoonSlidingTabLayout(Context context, AttributeSet attrs) {
        // The strip is created before super runs and handed through a private constructor, since a
        // field cannot be set before super().
        this(context, attrs, new CartoonSlidingTabView(context));
    }

    private CartoonSlidingTabLayout(Context context, AttributeSet attrs, CartoonSlidingTabView tabStrip) {
        super(context, attrs, tabStrip);
        this.tabStrip = tabStrip;
    }

    @Override
    protected void onPageChange(int position, float positionOffset) {
        // Passes the page and fraction on, letting the strip draw the indicator partway between
        // tabs.
        tabStrip.viewPagerChange(position, positionOffset);
    }
}
