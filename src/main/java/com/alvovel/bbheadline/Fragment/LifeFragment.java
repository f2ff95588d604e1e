/*
 * Shows one section's paged list of photo topics through MVCHelper with swipe-to-refresh.
 * getContentViewId reads the section id from the arguments. onInflateView builds the paged
 * request, fetcher and adapter but does not fetch; the owner calls initData to start the first
 * refresh. Tapping a row opens its detail screen. A row's like control sends a like request, and
 * the answer updates that row's like state and count.
 */
package com.alvovel.bbheadline.Fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.HttpError;
import com.quaberio.framework.utils.ToastMaster;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.GallerydetailActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.adapter.LifeListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.VideoListDataSource;
import com.alvovel.bbheadline.api.request.LikeRequest;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;

import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class LifeFragment extends NetWorkFragment implements AdapterView.OnItemClickListener{

    private String sectionId;
    private ListView listView;
    /**
     * Set to true once a page of items or any response reaches this fragment. initData reads it so
     * the list loads only once.
     */
    private boolean isLoaded=false;
    private LifeListAdapter adapter;
    private MVCHelper<List<VideolistResponse.ItemsBean>> mvcHelper;
    private  PagedRequest request;
    /**
     * Row index of the last like tap. The like response is applied to whatever row this holds when
     * the answer arrives.
     */
    private int position=0;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // Called on the class, so the load-view factory is set for MVCHelper as a whole rather
        // than for this helper alone.
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
        getSupportedActionBar().setVisibility(View.GONE);
        listView=(ListView)contentView.findViewById(R.id.listView);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.swipeRefreshLayout);
        mvcHelper = new MVCSwipeRefreshHelper<List<VideolistResponse.ItemsBean>>(swipeRefreshLayout);
        request=new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        // sectionId is read in getContentViewId, which runs before onInflateView, so it is
        // already set here.
        request.addQuery("sId", sectionId);
        request.addQuery("sort", "");
        request.setMethod("bbtt/bbsPhotoTopic/section");
        // Unwraps each page response into its item list for the data source. Reaching here also
        // marks the tab as loaded.
        ListFetcher<VideolistResponse.ItemsBean>  fetcher=new ListFetcher<VideolistResponse.ItemsBean>() {
            @Override
            public List<VideolistResponse.ItemsBean> fetch(ApiResponse<?> response) {
                Response<VideolistResponse>  videolistResponse =(Response<VideolistResponse>) response;
                isLoaded=true;
                return videolistResponse.getData().getItems();
            }
        };
        adapter=new LifeListAdapter(getActivity());
        mvcHelper.setDataSource(new VideoListDataSource(request,fetcher));
        mvcHelper.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The isLike value passed by the adapter is not used. The server's answer decides the new
        // state.
        adapter.setZanClickListener(new LifeListAdapter.ZanClickListener() {
            @Override
            public void onclick(String id,int isLike,int position) {
                LifeFragment.this.position=position;
                zanRequest(id);
            }
        });
    }

    /**
     * GalleryFragment calls this when the tab is shown. If it comes before onInflateView has
     * created the helper, nothing loads.
     */
    public void initData(){
        if(!isLoaded){
            if(mvcHelper!=null){
                mvcHelper.refresh();
            }
        }
    }

    private void zanRequest(String id) {
        // Without a token the user is sent to login and no like is sent.
        if (TextUtils.isEmpty(User.get().getToken())) {
            ToastMaster.shortToast(R.string.continue_operation);
            LoginActivity.launch(getActivity());
        } else {
            LikeRequest likeRequest = new LikeRequest();
            likeRequest.setTopicId(id);
            Request request = new Request(likeRequest);
            request.setMethod("bbtt/bbsPhotoTopic/like");
            request.sign();
            asynRequest(request);
        }

    }

    @Override
    protected int getContentViewId() {
        sectionId=getArguments().getString("type");
        return R.layout.fragment_life;
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if (request.getMethod().equals("bbtt/bbsPhotoTopic/like")) {
            Response<GallerLikeResponse> re = (Response<GallerLikeResponse>) result;
            // The row takes the server's isLike, and its count moves by one. A count of 5 becomes
            // 6 when isLike is 1, and 4 otherwise.
            adapter.getList().get(position).getDicMap().setIsLike(re.getData().getIsLike());
            int likecount=adapter.getList().get(position).getLikeCount();
            if(re.getData().getIsLike()==1){
                adapter.getList().get(position).setLikeCount(likecount+1);
            }else{
                adapter.getList().get(position).setLikeCount(likecount-1);
            }
            adapter.notifyDataSetChanged();
            // Only a like shows the server's message. An unlike stays quiet.
            if (re.getData().getIsLike()==1) {
                ToastMaster.shortToast(re.getMessage());
            }
        }
        // These run for every response, like responses included.
        isLoaded=true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // goods_id carries the id of the tapped row's topic.
        Intent intent=new Intent(getActivity(),GallerydetailActivity.class);
        intent.putExtra("goods_id", adapter.getList().get(position).getId());
        startActivity(intent);
    }
}
