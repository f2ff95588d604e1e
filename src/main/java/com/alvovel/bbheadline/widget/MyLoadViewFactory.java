/*
 * Supplies the list's status views to the MVC library: a whole-page LoadView for the loading,
 * empty and failed states, and a LoadMoreView footer for paging. LoadView must be initialised with
 * a switch view that already sits in a ViewGroup, and each of its show calls flips visibility
 * between the holder and that view. LoadMoreView builds a plain TextView footer whose text and
 * clickability follow the load-more state, starting as loading.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.shizhefei.mvc.ILoadViewFactory;

/**
 * 列表的提示视图：整页的加载中、暂无数据、加载失败（ListViewHolder），以及列表底部的加载更多
 */
public class MyLoadViewFactory implements ILoadViewFactory {

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreView();
    }

    @Override
    public ILoadView madeLoadView() {
        return new LoadView();
    }

    /**
     * Puts a ListViewHolder beside the list (same parent and layout params, hidden) and shows it in
     * the list's place for the loading, empty and failed states; restore shows the list again.
     */
    private static class LoadView implements ILoadView {
        private View switchView;
        private ListViewHolder holder;

        @Override
        public void init(View switchView, OnClickListener onClickRefreshListener) {
            this.switchView = switchView;
            // The holder uses the switch view's context, so it inflates with the same theme as the
            // list.
            holder = new ListViewHolder(switchView.getContext(), null);
            // Retry in the failed page runs the refresh listener the library passed in.
            holder.retry.setOnClickListener(onClickRefreshListener);
            holder.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) switchView.getParent();
            // The cast needs a parent: a switch view not yet attached to a ViewGroup gets null
            // here and this line throws; index + 1 keeps the holder next to the list in the
            // parent's child order.
            parent.addView(holder, parent.indexOfChild(switchView) + 1, switchView.getLayoutParams());
        }

        @Override
        public void showLoading() {
            holder.showLoading();
            showHolder(true);
        }

        @Override
        public void showFail(Exception e) {
            holder.showError();
            showHolder(true);
        }

        @Override
        public void showEmpty() {
            holder.showNoData();
            showHolder(true);
        }

        @Override
        public void tipFail(Exception e) {
            // Only toasts the holder's error prompt text; neither view changes visibility and the
            // exception is not read.
            ToastMaster.shortToast(holder.errorPromptView.getText().toString());
        }

        @Override
        public void restore() {
            showHolder(false);
        }

        private void showHolder(boolean shown) {
            holder.setVisibility(shown ? View.VISIBLE : View.GONE);
            // After any showHolder call exactly one of holder and list is GONE, so the visible one
            // takes the shared slot.
            switchView.setVisibility(shown ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A text row under the list: tap to load more, loading, no more, or failed (tap to retry).
     */
    private static class LoadMoreView implements ILoadMoreView {
        private TextView footer;
        private OnClickListener onClickLoadMoreListener;

        @Override
        public void init(FootViewAdder footViewAdder, OnClickListener onClickLoadMoreListener) {
            this.onClickLoadMoreListener = onClickLoadMoreListener;
            Context context = footViewAdder.getContentView().getContext();
            footer = new TextView(context);
            // Vertical padding only, read from dimension w34 as whole pixels.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.w34);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(context.getResources().getColor(R.color.color_999999));
            footViewAdder.addFootView(footer);
            // The footer starts in the non-clickable loading state until the library calls another
            // show method.
            showLoading();
        }

        @Override
        public void showNormal() {
            show("点击加载更多", true);
        }

        @Override
        public void showNomore() {
            show("已经到底了", false);
        }

        @Override
        public void showLoading() {
            show("正在加载…", false);
        }

        @Override
        public void showFail(Exception e) {
            show("加载失败，点击重试", true);
        }

        private void show(String text, boolean clickable) {
            footer.setText(text);
            footer.setOnClickListener(clickable ? onClickLoadMoreListener : null);
            // setOnClickListener makes a view clickable even when given null, so setClickable must
            // follow it to take that back in the loading and no-more states.
            footer.setClickable(clickable);
        }
    }
}
