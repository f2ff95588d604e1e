package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvovel.bbheadline.R;

/**
 * 图集、视频页顶部的分类标签：每页一个标题（取自适配器的 getPageTitle），点标题翻到那一页。
 * The titles sit in a {@link CartoonSlidingTabView}, which marks the shown page as the pager
 * scrolls; the strip scrolls sideways to keep that title in sight.
 */
public class CartoonSlidingTabLayout extends HorizontalScrollView {

    private final CartoonSlidingTabView tabView;

    public CartoonSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabView = new CartoonSlidingTabView(context);
        addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        tabView.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = getResources().getDimensionPixelSize(R.dimen.w28);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabView.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabView.viewPagerChange(position, positionOffset);
                View title = tabView.getChildAt(position);
                if (title != null) {
                    smoothScrollTo(title.getLeft() + (int) (positionOffset * title.getWidth()) - padding, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (adapter.getCount() > 0) {
            tabView.viewPagerChange(viewPager.getCurrentItem(), 0);
        }
    }
}
