// Stands in for com.shizhefei.mvc.MVCHelper of the MVCHelper library, which is not served. It keeps
// the library's shape: a helper built on an IRefreshView (subclasses such as a SwipeRefreshLayout
// helper pass one), a data source that pages, an IDataAdapter that takes the pages, and the load
// views of a static ILoadViewFactory. The list is the refresh view's content view: an AbsListView
// (ListView, GridView) or a RecyclerView.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Loads a list page by page: {@link #refresh()} asks the data source for the first page and hands
 * it to the adapter; the next page is asked for when a scroll of the list comes to rest at its end,
 * or when the load-more view is clicked.
 *
 * @param <DATA> one page of data, e.g. a List of rows
 */
public class MVCHelper<DATA> {

    private static ILoadViewFactory loadViewFactory;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRefreshView refreshView;
    private final View contentView;
    private ILoadViewFactory.ILoadView loadView;
    private ILoadViewFactory.ILoadMoreView loadMoreView;
    private boolean loadMoreViewInited;
    private IAsyncDataSource<DATA> asyncDataSource;
    private IDataAdapter<DATA> dataAdapter;
    private RequestHandle requestHandle;
    /** Bumped by every request and cancel; a sender of an older request is not heard. */
    private int requestId;
    private boolean loading;
    /** Set once a refresh has given data: pages after the first follow only then. */
    private boolean refreshed;
    private boolean destroyed;

    public MVCHelper(IRefreshView refreshView) {
        this.refreshView = refreshView;
        this.contentView = refreshView.getContentView();
        refreshView.setOnRefreshListener(new IRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        if (loadViewFactory != null) {
            loadView = loadViewFactory.madeLoadView();
            loadView.init(refreshView.getSwitchView(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
            loadMoreView = loadViewFactory.madeLoadMoreView();
        }
    }

    /**
     * Sets the factory whose load views the helpers made after this call show.
     */
    public static void setLoadViewFractory(ILoadViewFactory factory) {
        loadViewFactory = factory;
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.asyncDataSource = dataSource;
    }

    /**
     * Sets the adapter on the list (a ListAdapter on an AbsListView, a RecyclerView.Adapter on a
     * RecyclerView) and has the next page loaded when a scroll of the list stops at its end.
     */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        if (contentView instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            recyclerView.setAdapter((RecyclerView.Adapter<?>) adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(com.android.internal.widget.RecyclerView view,
                        int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (contentView instanceof AbsListView && adapter instanceof ListAdapter) {
            AbsListView listView = (AbsListView) contentView;
            listView.setAdapter((ListAdapter) adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                }
            });
        }
        if (loadMoreView != null && !loadMoreViewInited) {
            loadMoreViewInited = true;
            loadMoreView.init(new ListFootViewAdder(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
    }

    /**
     * Drops what is loading and asks the data source for the first page.
     */
    public void refresh() {
        if (destroyed || asyncDataSource == null) {
            return;
        }
        cancel();
        loading = true;
        refreshView.showRefreshing();
        if (loadView != null && (dataAdapter == null || dataAdapter.isEmpty())) {
            loadView.showLoading();
        }
        request(true);
    }

    /**
     * Asks the data source for the next page, unless a request runs, no refresh has given data
     * yet, or the data source has no more.
     */
    public void loadMore() {
        if (destroyed || loading || !refreshed || !hasMore()) {
            return;
        }
        loading = true;
        if (loadMoreViewInited) {
            loadMoreView.showLoading();
        }
        request(false);
    }

    /**
     * Stops what is loading; the helper does nothing after this.
     */
    public void destory() {
        destroyed = true;
        cancel();
    }

    private boolean hasMore() {
        return asyncDataSource != null && asyncDataSource.hasMore();
    }

    private void cancel() {
        requestId++;
        loading = false;
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
    }

    private void request(final boolean isRefresh) {
        final Sender sender = new Sender(++requestId, isRefresh);
        try {
            RequestHandle handle = isRefresh
                    ? asyncDataSource.refresh(sender) : asyncDataSource.loadMore(sender);
            if (loading && sender.id == requestId) {
                requestHandle = handle;
            }
        } catch (Exception e) {
            sender.sendError(e);
        }
    }

    private void onData(DATA data, boolean isRefresh) {
        loading = false;
        requestHandle = null;
        if (isRefresh) {
            refreshed = true;
            refreshView.showRefreshComplete();
        }
        if (dataAdapter != null && data != null) {
            dataAdapter.notifyDataChanged(data, isRefresh);
        }
        if (isRefresh && loadView != null) {
            if (dataAdapter == null || dataAdapter.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }
        if (loadMoreViewInited) {
            if (hasMore()) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showNomore();
            }
        }
    }

    private void onError(Exception e, boolean isRefresh) {
        loading = false;
        requestHandle = null;
        if (isRefresh) {
            refreshView.showRefreshComplete();
            if (loadView != null) {
                if (dataAdapter == null || dataAdapter.isEmpty()) {
                    loadView.showFail(e);
                } else {
                    loadView.tipFail(e);
                }
            }
        } else if (loadMoreViewInited) {
            loadMoreView.showFail(e);
        }
    }

    /**
     * Hands the outcome of one request to the main thread, where it counts only if no request or
     * cancel came after it.
     */
    private class Sender implements ResponseSender<DATA> {
        final int id;
        final boolean isRefresh;

        Sender(int id, boolean isRefresh) {
            this.id = id;
            this.isRefresh = isRefresh;
        }

        @Override
        public void sendData(final DATA data) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    onData(data, isRefresh);
                }
            });
        }

        @Override
        public void sendError(final Exception exception) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    onError(exception, isRefresh);
                }
            });
        }

        private void deliver(final Runnable outcome) {
            Runnable checked = new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && id == requestId) {
                        outcome.run();
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                checked.run();
            } else {
                handler.post(checked);
            }
        }
    }

    /**
     * Adds footers to a ListView; other lists get them back unadded.
     */
    private class ListFootViewAdder implements ILoadViewFactory.FootViewAdder {

        @Override
        public View addFootView(View view) {
            if (contentView instanceof ListView) {
                // Not selectable: a selected footer would pull the list to its end on each page.
                ((ListView) contentView).addFooterView(view, null, false);
            }
            return view;
        }

        @Override
        public View getContentView() {
            return contentView;
        }
    }
}
