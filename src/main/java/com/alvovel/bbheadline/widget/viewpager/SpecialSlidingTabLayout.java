/*
 * Tab bar like the widget package's class but drawing on this package's SpecialSlidingTabView,
 * which it keeps in a field so page changes reach it without looking it up among the children.
 */
package com.alvovel.bbheadline.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.alvovel.bbheadline.widget.TitleTabLayout;

/**
 * 用户主页的标签栏（帖子 / 图片 / 视频），画在本包的 SpecialSlidingTabView 上
 */
public class SpecialSlidingTabLayout extends TitleTabLayout {

    private final SpecialSlidingTabView tabStrip;

    public SpecialSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, new SpecialSlidingTabView(context));
    }

    /**
     * Java allows no statement before super(...), so the strip is made in the public constructor's
     * argument and passed here to reach both super and the field.
     */
    private SpecialSlidingTabLayout(Context context, AttributeSet attrs, SpecialSlidingTabView tabStrip) {
        super(context, attrs, tabStrip);
        this.tabStrip = tabStrip;
    }

    @Override
    protected void onPageChange(int position, float positionOffset) {
        tabStrip.viewPagerChange(position, positionOffset);
    }
}
