/*
 * Lists recommended hot posts from "bbtt/bbsTopic/section" in a pull-to-refresh list, starting at
 * page 1 with ten items per page and order 1. An MVCSwipeRefreshHelper drives a SectionDataSource
 * built from the paged request. The fetcher unwraps each response into its item list, which the
 * helper passes to the HotPostListAdapter. refresh() starts the first load.
 */
package com.alvovel.bbheadline.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.HotPostListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.SectionDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.SectionResponse;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;

import java.util.List;

import org.fans.http.frame.packet.ApiResponse;

public class HotPostActivity extends NetworkActivity
{
    private HotPostListAdapter hotPostListAdapter;
    /**
     * Owns paging and the refresh indicator; it is released in onDestroy.
     */
    private MVCHelper<List<SectionResponse.ItemsBean>> mvcHelper;
    private PagedRequest request;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotpost);
        setTitle("热帖推荐");
        initView();
    }

    private void initView()
    {
        listView = (ListView) findViewById(R.id.listView);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.setMethod("bbtt/bbsTopic/section");
        ListFetcher<SectionResponse.ItemsBean> fetcher = new ListFetcher<SectionResponse.ItemsBean>()
        {
            @Override
            public List<SectionResponse.ItemsBean> fetch(ApiResponse<?> response)
            {
                @SuppressWarnings("unchecked")
                Response<SectionResponse> sectionResponseResponse
                        = (Response<SectionResponse>) response;
                // Returns the response's items unchanged; the cast assumes the data source
                // produced a Response wrapping a SectionResponse.
                return sectionResponseResponse.getData().getItems();
            }
        };
        mvcHelper.setDataSource(new SectionDataSource(request, fetcher));
        mvcHelper.setAdapter(new HotPostListAdapter(this));
        mvcHelper.refresh();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the helper after the activity's own teardown, using the library's spelling of
        // the method.
        mvcHelper.destory();
    }
}
