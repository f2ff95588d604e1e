/*
 * Shows the videos of one section in a two-column staggered grid with pull-to-refresh.
 * getContentViewId takes the section id from the "type" argument. onInflateView sends that id as
 * sId in a signed, paged bbtt/bbsVideoTopic/section request, connects it through a
 * VideoListDataSource and a fetcher, and starts loading at once. Both the fetcher and
 * doStuffWithResult set isLoaded, and initData reloads only while it is false. Tapping an item
 * shows its position in a short toast.
 */
package com.alvovel.bbheadline.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quaberio.framework.utils.ToastMaster;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.UserVideoListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.VideoListDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.utils.SpacesItemDecorationUtils;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class UserVideoFragment extends NetWorkFragment {

    /**
     * Section id read from the "type" argument and sent as the sId query.
     */
    private String sectionId;
    private RecyclerView recyclerView;
    private UserVideoListAdapter adapter;
    private MVCHelper<List<VideolistResponse.ItemsBean>> mvcHelper;
    private PagedRequest request;
    private boolean isLoaded = false;

    @Override
    protected int getContentViewId() {
        // The argument is read here, and onInflateView uses sectionId later when it builds the
        // request.
        sectionId = getArguments().getString("type");
        return R.layout.fragment_userdiagram;
    }

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());//设置提示语
        getSupportedActionBar().setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // Two vertical columns whose cells may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecorationUtils decoration = new SpacesItemDecorationUtils(15);
        recyclerView.addItemDecoration(decoration);
        //封装了 SwipeRefreshLayout 的 MVCHelper
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("sId", sectionId);
        //自动鉴权
        request.sign();
        request.setMethod("bbtt/bbsVideoTopic/section");
        ListFetcher<VideolistResponse.ItemsBean> fetcher = new ListFetcher<VideolistResponse.ItemsBean>() {
            @Override
            public List<VideolistResponse.ItemsBean> fetch(ApiResponse<?> response) {
                Response<VideolistResponse> videolistResponse = (Response<VideolistResponse>) response;
                // Set before the items are returned, so it is already true when the helper
                // receives the list.
                isLoaded = true;
                return videolistResponse.getData().getItems();
            }
        };
        mvcHelper.setDataSource(new VideoListDataSource(request, fetcher));
        // Kept in a field so the click listener and doStuffWithResult can reach the same adapter
        // the helper uses.
        adapter = new UserVideoListAdapter(getActivity());
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();

        // Attached after refresh() is called, directly on the adapter the helper holds.
        adapter.setOnClickListener(new UserVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shows the position as plain text; for example, position 3 shows "3".
                ToastMaster.shortToast(position + "");
            }
        });
    }

    /**
     * Reloads only while neither the fetcher nor doStuffWithResult has marked the data as loaded.
     */
    public void initData() {
        if (!isLoaded) {
            mvcHelper.refresh();
        }
    }


    /**
     * 数据返回处理
     */
    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        // Marks the data as loaded and redraws the grid for any result the base class hands over.
        // This sits alongside the fetcher, which sets the same flag.
        super.doStuffWithResult(request, result);
        isLoaded = true;
        adapter.notifyDataSetChanged();
    }


}
