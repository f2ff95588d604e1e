/*
 * Adapts a SwipeRefreshLayout to the IRefreshView handed to MVCHelper. The pull gesture goes to
 * whatever listener setOnRefreshListener received, and showRefreshing and showRefreshComplete turn
 * the layout's spinner on and off. The list, used as both content view and switch view, is the
 * layout's first child and is read once at construction, so the layout must already hold its list
 * when the helper is built.
 */
package com.alvovel.bbheadline.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;

/**
 * 封装了 SwipeRefreshLayout 的 MVCHelper：下拉刷新，列表是 SwipeRefreshLayout 里的第一个子控件
 */
public class MVCSwipeRefreshHelper<DATA> extends MVCHelper<DATA> {

    public MVCSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        super(new RefreshView(swipeRefreshLayout));
    }

    private static class RefreshView implements IRefreshView {
        private final SwipeRefreshLayout swipeRefreshLayout;
        /** Taken when the helper is made: the load views later put themselves in its place. */
        private final View listView;

        RefreshView(SwipeRefreshLayout swipeRefreshLayout) {
            this.swipeRefreshLayout = swipeRefreshLayout;
            // getChildAt(0) gives null for a layout with no children yet, and then both views
            // returned below are null.
            this.listView = swipeRefreshLayout.getChildAt(0);
        }

        @Override
        public View getContentView() {
            return listView;
        }

        @Override
        public View getSwitchView() {
            // Returning the list itself as switch view means the load views swap with the list,
            // not with the whole refresh layout.
            return listView;
        }

        @Override
        public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshListener.onRefresh();
                }
            });
        }

        @Override
        public void showRefreshing() {
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void showRefreshComplete() {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
