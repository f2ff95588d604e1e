/*
 * Declares only the XML-inflation constructor, so every behaviour comes from
 * GridViewForScrollView.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页滚动页面里的网格：全高展开
 */
public class NoScrollGridView extends GridViewForScrollView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
