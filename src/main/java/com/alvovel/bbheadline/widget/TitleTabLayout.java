/*
 * Base tab bar: a FrameLayout holding a strip given by the subclass, filled with one equal-width
 * TextView per page of a ViewPager. setViewPager reads the adapter's count and titles once, wires
 * each tab's click to setCurrentItem, reports the current page at offset 0 and then forwards every
 * scroll and selection of the pager to onPageChange. Subclasses turn those calls into their
 * strip's own indicator movement.
 */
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
 * 标签栏：在一条 strip 里每页放一个标题（来自 PagerAdapter.getPageTitle），点击切页，翻页时告诉 strip
 * 当前位置与偏移（strip 的 viewPagerChange 只有同包的类能调用，所以交给子类）
 */
public abstract class TitleTabLayout extends FrameLayout {

    private final LinearLayout tabStrip;

    protected TitleTabLayout(Context context, AttributeSet attrs, LinearLayout tabStrip) {
        super(context, attrs);
        this.tabStrip = tabStrip;
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hands the pager's position and swipe offset on to the strip. */
    protected abstract void onPageChange(int position, float positionOffset);

    /**
     * Puts one tab per page of the pager's adapter in the strip and follows the pager from now on.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Clearing first lets a second call rebuild the tabs instead of adding a second set.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs reflect the adapter's count at this moment; a later notifyDataSetChanged does not
        // rebuild them.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The anonymous listener needs a final copy of i to capture.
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
            // Width 0 with weight 1 splits a horizontal strip evenly: 3 tabs in a 900px strip get
            // 300px each.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reports the starting page before any scroll, so the strip marks the right tab at once.
        onPageChange(viewPager.getCurrentItem(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 toward page position + 1; halfway from page 1 to
                // page 2 arrives as (1, 0.5).
                onPageChange(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Selection is reported with offset 0 and can arrive before the scroll has
                // settled.
                onPageChange(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
