package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 版块页的标签栏：每页一个标题（来自 PagerAdapter.getPageTitle），点击切页，红色横条跟着翻页移动
 */
public class SpecialSlidingTabLayout extends FrameLayout {

    private final SpecialSlidingTabView tabStrip;

    public SpecialSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new SpecialSlidingTabView(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts one tab per page of the pager's adapter in the strip and follows the pager from now on.
     */
    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        tabStrip.viewPagerChange(viewPager.getCurrentItem(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.viewPagerChange(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabStrip.viewPagerChange(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
