// Stands in for com.shizhefei.mvc.IRefreshView of the MVCHelper library, which is not served.
package com.shizhefei.mvc;

import android.view.View;

/**
 * The refreshing container an {@link MVCHelper} drives, e.g. a SwipeRefreshLayout holding a list.
 */
public interface IRefreshView {

    /**
     * The list the adapter is set on: an AbsListView (ListView, GridView) or a RecyclerView.
     */
    View getContentView();

    /**
     * The view a load view swaps for its loading, empty and error states.
     */
    View getSwitchView();

    /** The listener is called when the user asks for a refresh (e.g. pulls the list down). */
    void setOnRefreshListener(OnRefreshListener onRefreshListener);

    void showRefreshing();

    void showRefreshComplete();

    interface OnRefreshListener {
        void onRefresh();
    }
}
