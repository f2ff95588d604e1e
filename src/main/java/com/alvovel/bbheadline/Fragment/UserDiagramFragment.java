/*
 * Shows a user's image posts in a three-column staggered grid, with pull-to-refresh and a label
 * that shows the total count. getContentViewId stores the "token" argument. onInflateView sends
 * that value as the uid query, with sectionType "2", in a signed, paged bbtt/user/home request.
 * The fetcher writes the total into tvalltime, marks isLoaded and returns the page items for the
 * adapter. initData reloads only while nothing has been fetched.
 */
package com.alvovel.bbheadline.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.UserGallerListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.UserPostListDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;

import java.util.List;

import org.fans.http.frame.packet.ApiResponse;

public class UserDiagramFragment extends NetWorkFragment {
    private RecyclerView recyclerView;
    /**
     * User id taken from the "token" argument in getContentViewId. It must be set before
     * onInflateView builds the request, or uid is sent as null.
     */
    private String token;
    private PagedRequest request;
    private MVCHelper<List<UserHomeResponse.ItemsBean>> mvcHelper;
    /**
     * Written only by the fetcher, so a failed request leaves it false and a later initData call
     * tries again.
     */
    private boolean isLoaded = false;
    private TextView tvalltime;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        getSupportedActionBar().setVisibility(View.GONE);
        tvalltime = (TextView) contentView.findViewById(R.id.tv_alltime);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // Three vertical columns whose cells may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        //封装了 SwipeRefreshLayout 的 MVCHelper
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("uid", token);
        request.addQuery("sectionType", "2");
        // sign() runs after the uid and sectionType queries are added to the request.
        request.sign();
        request.setMethod("bbtt/user/home");
        ListFetcher<UserHomeResponse.ItemsBean> fetcher = new ListFetcher<UserHomeResponse.ItemsBean>() {
            @Override
            public List<UserHomeResponse.ItemsBean> fetch(ApiResponse<?> response) {
                Response<UserHomeResponse> userHomeResponse = (Response<UserHomeResponse>) response;
                isLoaded = true;
                // The total comes from the paging block, not from this page's size; for example, a
                // total of 12 gives "12篇图片分享" even when the page holds only 10 items.
                tvalltime.setText(userHomeResponse.getData().getPaged().getTotal() + "篇图片分享");

                return userHomeResponse.getData().getItems();
            }
        };
        mvcHelper.setDataSource(new UserPostListDataSource(request, fetcher));
        mvcHelper.setAdapter(new UserGallerListAdapter(getActivity()));
        mvcHelper.refresh();
    }

    @Override
    protected int getContentViewId() {
        token = getArguments().getString("token");
        return R.layout.fragment_userpicturediaram;
    }

    /**
     * Reloads only while isLoaded is false; it turns true after the first parsed response.
     */
    public void initData() {
        if (!isLoaded) {
            mvcHelper.refresh();
        }
    }
}
