/*
 * Builds the tabbed video screen. On inflate it sends one signed paged request for video topic
 * sections. When that result arrives it creates a UserVideoFragment per returned title, hands them
 * to a ViewPager joined to a sliding tab strip, and reveals the post button. The post button opens
 * the release screen for a user with a token, passing the titles through a static field, and
 * otherwise sends the user to login. A failed request shows the action bar again.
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
import com.alvovel.bbheadline.Constants;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.ReleasedVideoActivity;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;
import com.alvovel.bbheadline.api.entity.TitlesEntity;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideolistResponse;
import com.alvovel.bbheadline.widget.CartoonSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class VideoFragment extends NetWorkFragment  {

    private ViewPager pager;
    private String[] titles;
    private PagedRequest request;
    private ImageView ivpost;
    /**
     * Holds the inflated root so doStuffWithResult can find the pager and tab strip after the
     * asynchronous reply.
     */
    private String title;
    private View contentView;
    private CartoonSlidingTabLayout cstview;

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // The left image of the action bar is hidden for this tab screen.
        getSupportedActionBar().getLeftImage().setVisibility(View.GONE);
        initView(contentView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.video_fragment;
    }

    private void initView(View contentView) {
        // Asks for page 1 of ordering 1 with 10 items and an empty sId; sign() runs after the
        // query is added and before sending.
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("sId", "");
        request.setMethod("bbtt/bbsVideoTopic/section");
        request.sign();
        // The reply comes back later in doStuffWithResult, which uses contentView and ivpost as
        // set just below.
        asynRequest(request);
        this.contentView = contentView;
        ivpost = (ImageView) contentView.findViewById(R.id.iv_post);
        // The post button stays hidden until sections load; this first listener only shows a toast
        // and is replaced once the section result arrives.
        ivpost.setVisibility(View.GONE);
        ivpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastMaster.shortToast("跳到发视频的界面");
            }
        });
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        getSupportedActionBar().setVisibility(View.GONE);
        // Only the section reply builds tabs; any other result just hides the action bar.
        if (request.getMethod().equals("bbtt/bbsVideoTopic/section")) {
            ivpost.setVisibility(View.VISIBLE);
            getSupportedActionBar().setVisibility(View.GONE);
            final Response<VideolistResponse> response = (Response) result;
            // With 3 titles this gives 3 tabs: tab 0 gets an empty bundle, and tabs 1 and 2 get
            // their title id as the "type" argument.
            titles = new String[response.getData().getTitles().size()];
            List<BaseFragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < response.getData().getTitles().size(); i++) {
                titles[i] = response.getData().getTitles().get(i).getName();
                UserVideoFragment userVideoFragment = new UserVideoFragment();
                Bundle bundle = new Bundle();
                // the first tab has no type filter
                if (i!=0) {
                    bundle.putString("type", String.valueOf(response.getData().getTitles().get(i).getId()));
                }
                userVideoFragment.setArguments(bundle);
                fragmentList.add(userVideoFragment);
            }
            cstview = (CartoonSlidingTabLayout) contentView.findViewById(R.id.cst_view);
            pager = (ViewPager) contentView.findViewById(R.id.vedio_pager);
            // The pages belong to this fragment's child manager, so they live and go with its view.
            final FragmentPageAdapter adapter = new FragmentPageAdapter(getChildFragmentManager(), fragmentList, titles);
            pager.setAdapter(adapter);
            cstview.setViewPager(pager);
            // Replaces the placeholder listener, now that the titles to pass along are known.
            ivpost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(User.get().getToken())) {
                        // Constants.TITLESLIST is set before the activity starts, so
                        // ReleasedVideoActivity can read this response's titles from it.
                        Constants.TITLESLIST=null;
                        Constants.TITLESLIST = response.getData().getTitles();
                    Intent intent = new Intent(getActivity(), ReleasedVideoActivity.class);
                    startActivity(intent);
                    }else {
                        // With an empty token the user is told to log in and LoginActivity is
                        // opened instead.
                        ToastMaster.shortToast(R.string.continue_operation);
                        LoginActivity.launch(getActivity());
                    }
                }
            });
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ((UserVideoFragment) adapter.getItem(position)).initData();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        // The action bar, hidden on success, is shown again. A server message is toasted only for
        // a server-side error with non-empty text on the "bbtt/sms/send" method.
        getSupportedActionBar().setVisibility(View.VISIBLE);
        super.onRequestFailed(request, error);
        if (!TextUtils.isEmpty(error.getCauseMessage()) && error.isServerRespondedError() && request.getMethod().equals("bbtt/sms/send")) {
            ToastMaster.longToast(error.getCauseMessage());
        }
    }
}
