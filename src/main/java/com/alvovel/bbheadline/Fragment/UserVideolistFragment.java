/*
 * Lists a user's video posts in a list with a header total and inline video playback.
 * getContentViewId stores the "token" argument, which is used as uid in a signed, paged
 * bbtt/user/home request with sectionType "3". onInflateView wires the request, fetcher, data
 * source and adapter into the swipe-refresh helper but does not call refresh, so the first load
 * happens only when initData runs. The adapter receives a single-player video manager. The fetcher
 * sets the header total and isLoaded.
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
import com.alvovel.bbheadline.adapter.UserVideolisttAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.UserPostListDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;
import com.volokh.danylo.video_player_manager.manager.PlayerItemChangeListener;
import com.volokh.danylo.video_player_manager.manager.SingleVideoPlayerManager;
import com.volokh.danylo.video_player_manager.manager.VideoPlayerManager;
import com.volokh.danylo.video_player_manager.meta.MetaData;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class UserVideolistFragment extends NetWorkFragment {
    private String token;
    private MVCHelper<List<UserHomeResponse.ItemsBean>> mvcHelper;
    /**
     * Written only by the fetcher, so after a failure it stays false and initData can try again.
     */
    private boolean isLoaded = false;
    private PagedRequest request;
    private ListView listView;
    private UserVideolisttAdapter userVideolisttAdapter;
    private View header;
    private TextView tvalltime;

    private TextView mTextView;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
        getSupportedActionBar().setVisibility(View.GONE);
        listView = (ListView) contentView.findViewById(R.id.listView);
        // Inflated with a null parent and added as the list header, so tvalltime scrolls with the
        // rows.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.user_listview_head, null);
        tvalltime = (TextView) header.findViewById(R.id.tv_alltime);
        listView.addHeaderView(header);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
        //封装了 SwipeRefreshLayout 的 MVCHelper
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        // token must already be set by getContentViewId, or uid is sent as null.
        request.addQuery("uid", token);
        request.addQuery("sectionType", "3");
        //自动鉴权
        request.sign();
        request.setMethod("bbtt/user/home");
        ListFetcher<UserHomeResponse.ItemsBean> fetcher = new ListFetcher<UserHomeResponse.ItemsBean>() {
            @Override
            public List<UserHomeResponse.ItemsBean> fetch(ApiResponse<?> response) {
                Response<UserHomeResponse> userHomeResponse = (Response<UserHomeResponse>) response;
                // The count comes from the paging block rather than the items returned; for
                // example, a total of 5 gives "5 段视频分享".
                tvalltime.setText(userHomeResponse.getData().getPaged().getTotal() + " 段视频分享");
                isLoaded = true;
                return userHomeResponse.getData().getItems();
            }
        };
        //Item list 管理器
        userVideolisttAdapter = new UserVideolisttAdapter(getActivity(), mVideoPlayerManager);
        mvcHelper.setDataSource(new UserPostListDataSource(request, fetcher));
        // No refresh follows here, unlike the sibling fragments; loading waits for initData.
        mvcHelper.setAdapter(userVideolisttAdapter);//item 适配器
        //item的点击事件
        userVideolisttAdapter.setZanClickListener(new UserVideolisttAdapter.ZanClickListener() {
            @Override
            public void onclick(int position) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        token = getArguments().getString("token");
        return R.layout.uservideolist_fragment;
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        // Only delegates to the base class; isLoaded stays false, so a later initData call will
        // try again.
        super.onRequestFailed(request, error);
    }

    /**
     * Starts the first load, since onInflateView does not call refresh; after a parsed response it
     * does nothing.
     */
    public void initData() {
        if (!isLoaded) {
            mvcHelper.refresh();
        }

    }


    /**
     * Built once per fragment instance, before any lifecycle method, and handed to the adapter in
     * onInflateView.
     */
    private final VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(new PlayerItemChangeListener() {
        @Override
        public void onPlayerItemChanged(MetaData metaData) {

        }
    });
}
