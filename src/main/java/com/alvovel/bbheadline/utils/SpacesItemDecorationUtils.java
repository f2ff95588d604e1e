/*
 * Spaces RecyclerView items by giving every item the same inset on all four sides.
 */
package com.alvovel.bbheadline.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：每个 item 四周各留 space 像素
 */
public class SpacesItemDecorationUtils extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecorationUtils(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own inset, so the gap between two items is 2 × space and the
        // outer edges get 1 × space.
        outRect.set(space, space, space, space);
    }
}
