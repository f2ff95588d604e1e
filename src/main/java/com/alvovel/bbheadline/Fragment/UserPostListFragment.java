/*
 * Lists a user's text posts under a header label that shows the post total. getContentViewId
 * stores the "token" argument, which becomes the uid query of a signed, paged bbtt/user/home
 * request with sectionType 1. A data source and a fetcher feed that request into the swipe-refresh
 * helper. isLoaded is shared by the fetcher, the failure handler and initData: both a parsed
 * response and a failed request set it, so initData reloads only while neither has happened.
 * onDestroyView releases the helper.
 */
package com.alvovel.bbheadline.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.UserPostListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.UserPostListDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class UserPostListFragment extends NetWorkFragment {
    private String token;
    private MVCHelper<List<UserHomeResponse.ItemsBean>> mvcHelper;
    /**
     * True after the first parsed response or the first failure; initData relies on it to avoid
     * reloading.
     */
    private boolean isLoaded = false;
    private PagedRequest request;
    private ListView listView;
    private UserPostListAdapter userPostListAdapter;
    private View header;
    private TextView tvalltime;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
        getSupportedActionBar().setVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listView);
        // The header holds tvalltime, so the fetcher can update the total without touching list
        // rows.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.user_listview_head, null);
        tvalltime = (TextView) header.findViewById(R.id.tv_alltime);
        listView.addHeaderView(header);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        //封装了 SwipeRefreshLayout 的 MVCHelper
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        // Asks for page 1 with 10 items, ordered by 1; token must already be set by
        // getContentViewId, or uid is sent as null.
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("uid", token);
        request.addQuery("sectionType", 1);
        //自动鉴权
        request.sign();
        request.setMethod("bbtt/user/home");
        ListFetcher<UserHomeResponse.ItemsBean> fetcher = new ListFetcher<UserHomeResponse.ItemsBean>() {
            @Override
            public List<UserHomeResponse.ItemsBean> fetch(ApiResponse<?> response) {
                Response<UserHomeResponse> userHomeResponse = (Response<UserHomeResponse>) response;
                // Header text is "发帖 " followed by the total; for example, a total of 37 shows "发帖
                // 37".
                tvalltime.setText("发帖 " + userHomeResponse.getData().getPaged().getTotal());
                isLoaded = true;
                return userHomeResponse.getData().getItems();
            }
        };
        // Kept in a field so that onRequestFailed can refresh the same adapter the helper uses.
        userPostListAdapter = new UserPostListAdapter(getActivity());
        mvcHelper.setDataSource(new UserPostListDataSource(request, fetcher));
        mvcHelper.setAdapter(userPostListAdapter);
        mvcHelper.refresh();
    }

    @Override
    protected int getContentViewId() {
        token = getArguments().getString("token");
        return R.layout.postlist_fragment;
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // A failure also counts as loaded, so initData will not retry after it.
        isLoaded = true;
        // Redraws the list with whatever data the adapter already holds.
        userPostListAdapter.notifyDataSetChanged();
    }

    public void initData() {
        // mvcHelper stays null until onInflateView runs, so an earlier call is skipped instead of
        // throwing.
        if (!isLoaded && mvcHelper != null) {
            mvcHelper.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown; the next onInflateView creates a new helper.
        mvcHelper.destory();
    }
}
