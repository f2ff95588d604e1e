/*
 * Declares only the XML-inflation constructor, so every behaviour comes from
 * ListViewForScrollView.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页滚动页面里的列表：全高展开
 */
public class MylistView extends ListViewForScrollView {

    public MylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
