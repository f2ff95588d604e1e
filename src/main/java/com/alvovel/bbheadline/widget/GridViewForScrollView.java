/*
 * Lets a GridView inside a scrolling parent measure to the height of all its rows instead of
 * scrolling by itself.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动容器（列表头）里的 GridView：按全部行的高度展开，自己不再滚动
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with a very large AT_MOST limit, so the grid sizes itself to
        // every row.
        super.onMeasure(widthMeasureSpec, ListViewForScrollView.fullHeightSpec());
    }
}
