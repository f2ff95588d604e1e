/*
 * Tab bar whose strip is this package's SpecialSlidingTabView; page changes reach the strip
 * through its viewPagerChange.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 版块页的标签栏（最新 / 最热 / 精华），画在本包的 SpecialSlidingTabView 上
 */
public class SpecialSlidingTabLayout extends TitleTabLayout {

    public SpecialSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, new SpecialSlidingTabView(context));
    }

    /**
     * Child 0 is the strip, because TitleTabLayout's constructor adds it before anything else.
     */
    @Override
    protected void onPageChange(int position, float positionOffset) {
        ((SpecialSlidingTabView) getChildAt(0)).viewPagerChange(position, positionOffset);
    }
}
