/*
 * Shows one forum section as a pull-to-refresh list of topics, with the section's pinned topics in
 * a nested list inside the list header. getContentViewId reads the sort type and section id from
 * the fragment arguments, and onInflateView builds a paged request from them. onInflateView then
 * connects that request to the refresh helper through a data source and a fetcher, and starts the
 * first load. The fetcher fills the pinned list as a side effect and sets isLoaded. initData
 * checks isLoaded, so a later call reloads only if no response has been parsed yet.
 */
package com.alvovel.bbheadline.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.HttpError;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.adapter.PlateListAdapter;
import com.alvovel.bbheadline.adapter.PlateTopListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.SectionDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.SectionResponse;
import com.alvovel.bbheadline.widget.ListViewForScrollView;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class PlateFragment extends NetWorkFragment {

    /**
     * Sort value from the "type" argument, later passed to request.setSort; it is null if the
     * argument is absent.
     */
    private String sortType;


    private PlateListAdapter adapter;

    private ListView listView;
    private View header;
    private ListViewForScrollView mTopListView;
    private PlateTopListAdapter topListAdapter;
    private MVCHelper<List<SectionResponse.ItemsBean>> mvcHelper;
    private PagedRequest request;
    /**
     * Set true by the fetcher once a response is parsed; initData refreshes only while it is still
     * false.
     */
    private boolean isLoaded = false;
    private String id;
    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // Static call made before the helper below is built, so that helper is created after the
        // load-view factory is set.
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());//设置提示语
        getSupportedActionBar().setVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listView);

        // Inflated with a null parent and then added as the list header, so the pinned topics
        // scroll together with the main list.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.plate_top_head, null);
        listView.addHeaderView(header);
        mTopListView = (ListViewForScrollView) header.findViewById(R.id.lv_top);
        topListAdapter = new PlateTopListAdapter(getActivity());
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        //封装了 SwipeRefreshLayout 的 MVCHelper
        mvcHelper = new MVCSwipeRefreshHelper<List<SectionResponse.ItemsBean>>(swipeRefreshLayout);
        // Asks for page 1 with 10 items, ordered by 1 and filtered by the sId query. sortType and
        // id must already hold the argument values from getContentViewId, or the request carries
        // nulls.
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.setSort(sortType);
        request.addQuery("sId", id);
        request.setMethod("bbtt/bbsTopic/section");
        ListFetcher<SectionResponse.ItemsBean> fetcher = new ListFetcher<SectionResponse.ItemsBean>() {
            @Override
            public List<SectionResponse.ItemsBean> fetch(ApiResponse<?> response) {
                // Only the Response class is checked at run time; the SectionResponse type
                // argument of the cast is unchecked.
                Response<SectionResponse> sectionResponseResponse = (Response<SectionResponse>) response;
                // Each time the fetcher runs, it replaces the pinned list and reattaches its
                // adapter, so the header shows the tops from the latest response.
                topListAdapter.setList(sectionResponseResponse.getData().getTops());
                mTopListView.setAdapter(topListAdapter);
                isLoaded = true;
                // Only the regular items go back to the helper; the tops reach the screen solely
                // through the header list.
                return sectionResponseResponse.getData().getItems();
            }
        };
        mvcHelper.setDataSource(new SectionDataSource(request, fetcher));
        mvcHelper.setAdapter(new PlateListAdapter(getActivity()));
        mvcHelper.refresh();
    }

    @Override
    protected int getContentViewId() {
        sortType = getArguments().getString("type");
        id = getArguments().getString("id");
        return R.layout.fragment_platetitle;
    }

    /**
     * Lets the host trigger a load on demand; once any fetch has set isLoaded, this does nothing.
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
        // Only delegates to the base class; list data reaches the screen through the fetcher
        // instead.
        super.doStuffWithResult(request, result);

    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);

    }

}
