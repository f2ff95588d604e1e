// Stands in for com.shizhefei.mvc.ILoadViewFactory of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Makes the views an {@link MVCHelper} shows while loading: one for the whole list (loading,
 * empty, error) and one at the end of the list (loading more, no more, failed).
 */
public interface ILoadViewFactory {

    ILoadMoreView madeLoadMoreView();

    ILoadView madeLoadView();

    /**
     * The view at the end of the list.
     */
    interface ILoadMoreView {

        /**
         * Called once when the helper gets its adapter. The view adds its footer through
         * footViewAdder; onClickLoadMoreListener loads the next page (e.g. on a retry click).
         */
        void init(FootViewAdder footViewAdder, OnClickListener onClickLoadMoreListener);

        /** More pages can be loaded. */
        void showNormal();

        /** There is no page after the last one. */
        void showNomore();

        void showLoading();

        void showFail(Exception e);
    }

    /**
     * Adds footer views under the list. A ListView shows them; for a RecyclerView they are
     * returned without being added.
     */
    interface FootViewAdder {

        View addFootView(View view);

        View getContentView();
    }

    /**
     * The view for the whole list.
     */
    interface ILoadView {

        /**
         * Called once when the helper is made. switchView is the view to swap for the states;
         * onClickRefreshListener refreshes (e.g. on a retry click).
         */
        void init(View switchView, OnClickListener onClickRefreshListener);

        /** First load, nothing shown yet. */
        void showLoading();

        /** A refresh failed while nothing is shown. */
        void showFail(Exception e);

        /** A refresh gave no rows. */
        void showEmpty();

        /** A refresh failed while rows are shown; they stay. */
        void tipFail(Exception e);

        /** Shows the list again. */
        void restore();
    }
}
