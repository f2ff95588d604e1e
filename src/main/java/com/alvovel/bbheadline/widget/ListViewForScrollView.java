package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在可滚动容器（列表头）里的 ListView：按全部行的高度展开，自己不再滚动
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, fullHeightSpec());
    }

    /**
     * A height spec large enough for every row, so a list or grid measures to its full height.
     */
    static int fullHeightSpec() {
        // Integer.MAX_VALUE >> 2 (536870911) fits in the size bits of a MeasureSpec, whose top two
        // bits hold the mode. AT_MOST lets the view take only what its rows need.
        return View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    }
}
