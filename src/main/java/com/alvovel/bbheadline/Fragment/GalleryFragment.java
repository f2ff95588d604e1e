/*
 * Loads the list of photo sections from the server, then builds one LifeFragment tab per section
 * inside a ViewPager tied to a sliding tab strip. initView sends the section request and keeps the
 * content view. doStuffWithResult, on the matching method, fills the parallel titles and
 * sectionIds arrays, creates the tabs and starts loading the first one. Tabs load only when shown
 * or selected, through initData. Once visible, the post button hands both arrays to
 * PostPictureActivity.
 */
package com.alvovel.bbheadline.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.HttpError;
import com.quaberio.framework.fragment.BaseFragment;
import com.quaberio.framework.utils.ToastMaster;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.PostPictureActivity;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.widget.CartoonSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class GalleryFragment extends NetWorkFragment {
    /**
     * Section names and ids at the same index describe the same section. Both arrays are sized
     * from the title list in doStuffWithResult.
     */
    private String[] titles;
    private ViewPager pager;
    private CartoonSlidingTabLayout cstview;
    private ImageView ivpost;
    private int[] sectionIds;
    private String title;
    private PagedRequest request;
    private View contentView;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        getSupportedActionBar().getLeftImage().setVisibility(View.GONE);
        initView(contentView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.gallery_fragment;
    }

    private void initView(View contentView) {
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        // Empty sId and sort are sent. The answer to this request is read for its title list in
        // doStuffWithResult.
        request.addQuery("sId", "");
        request.addQuery("sort", "");
        request.setMethod("bbtt/bbsPhotoTopic/section");
        request.sign();
        asynRequest(request);
        this.contentView=contentView;
        ivpost= (ImageView) contentView.findViewById(R.id.iv_post);
        // The post button stays hidden until the section list has loaded, so titles and sectionIds
        // are filled before it can be tapped.
        ivpost.setVisibility(View.GONE);
        ivpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no one is logged in, so the user is sent to login instead
                // of the post screen.
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                } else {
                    Intent intent=new Intent(getActivity(), PostPictureActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("title",titles);
                    bundle.putSerializable("id",sectionIds);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        // Only the section request is handled here. Other methods get just the base handler.
        if (request.getMethod().equals("bbtt/bbsPhotoTopic/section")) {
            getSupportedActionBar().getLeftImage().setVisibility(View.GONE);
            ivpost.setVisibility(View.VISIBLE);
            getSupportedActionBar().setVisibility(View.GONE);
            Response<VideolistResponse> response = (Response<VideolistResponse>) result;
            titles=new String[response.getData().getTitles().size()];
            sectionIds=new int[response.getData().getTitles().size()];
            List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
            for (int i = 0; i < response.getData().getTitles().size(); i++) {
                titles[i] = response.getData().getTitles().get(i).getName();
                sectionIds[i]=response.getData().getTitles().get(i).getId();
                BaseFragment fragment = new LifeFragment();
                Bundle bundle=new Bundle();
                // The first tab gets an empty bundle, so LifeFragment's
                // getArguments().getString("type") returns null and its request carries a null
                // sId. Each later tab carries its id as a string; for example, id 7 becomes "7".
                if(i!=0){
                    bundle.putString("type", String.valueOf(response.getData().getTitles().get(i).getId()));
                }
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            cstview=(CartoonSlidingTabLayout)contentView.findViewById(R.id.cst_view);
            pager= (ViewPager) contentView.findViewById(R.id.pager);
            // getChildFragmentManager makes the tabs children of this fragment, not of the
            // activity.
            final FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragmentList, titles);
            pager.setAdapter(adapter);
            cstview.setViewPager(pager);


            // The page listener is attached after the adapter and reacts only to later selections,
            // so the first tab is loaded here. The size check avoids getItem(0) on an empty list.
            if (response.getData().getTitles().size() > 0) {
                ((LifeFragment) adapter.getItem(0)).initData();
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Selecting a tab triggers its load. initData skips tabs that have already loaded,
                // so swiping back does not refetch.
                @Override
                public void onPageSelected(int position) {
                    ((LifeFragment) adapter.getItem(position)).initData();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }
    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);
        // Only server-reported errors that carry a message are shown. Other failures stay silent
        // here.
        if (!TextUtils.isEmpty(error.getCauseMessage()) && error.isServerRespondedError()) {
            com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getCauseMessage());
        }

    }

}
