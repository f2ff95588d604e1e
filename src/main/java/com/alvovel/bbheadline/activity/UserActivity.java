/*
 * Shows a user's home page. The user id arrives as the "token" extra and is sent to load the
 * user's home data, which fills the post, picture and video counts, the avatar, the title and the
 * follow button. Three fragment tabs (posts, pictures, videos) receive the same id and load their
 * data when their page is selected. Tapping the follow button sends a concern request, and the
 * reply restyles the button.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaberio.framework.fragment.BaseFragment;
import com.quaberio.framework.utils.ToastMaster;
import com.alvovel.bbheadline.Fragment.UserDiagramFragment;
import com.alvovel.bbheadline.Fragment.UserPostListFragment;
import com.alvovel.bbheadline.Fragment.UserVideolistFragment;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;
import com.alvovel.bbheadline.api.request.ConcernRequest;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserHomeResponse;
import com.alvovel.bbheadline.widget.RoundImageView;
import com.alvovel.bbheadline.widget.viewpager.SpecialSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class UserActivity extends NetworkActivity {

    private ViewPager pager;
    private SpecialSlidingTabLayout indicator;
    private TextView posttime;
    private TextView picturetime;
    private TextView videotime;
    private RoundImageView rivusericon;
    /**
     * Last home reply, kept after the result handler fills the header.
     */
    private Response<UserHomeResponse> response;
    /**
     * Value of the "token" intent extra; it is sent as the uid query, compared with the viewer's
     * id and passed to the fragments.
     */
    private String token;
    private String mPortrait;
    private LinearLayout mllguanzhu;
    private TextView mtvguanzhu;

    /**
     * Order must match the fragment list in initView and positions 0 to 2 in onPageSelected.
     */
    private static final String[] TITLE = {"帖子","图片","视频"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Read before initView, because the fragments receive it as an argument there.
        token = getIntent().getStringExtra("token");
        setTitle("");
        initView();
        initContent();
    }

    private void initContent() {
        PagedRequest  request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        // Asks for the home data of the user named by token, ten items per page.
        request.addQuery("uid",token);
        request.sign();
        request.setMethod("bbtt/user/home");
        asynRequest(request);
    }

    private void initView() {
        posttime = (TextView) findViewById(R.id.tv_post);
        picturetime = (TextView) findViewById(R.id.tv_iconnumber);
        videotime = (TextView) findViewById(R.id.tv_shipiin);
        rivusericon = (RoundImageView) findViewById(R.id.riv_usericon);
        mllguanzhu = (LinearLayout) findViewById(R.id.ll_guanzhu);
        mtvguanzhu =(TextView) findViewById(R.id.tv_guanzhu);
        mllguanzhu.setOnClickListener(this);
        indicator = (SpecialSlidingTabLayout) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        mllguanzhu.setOnClickListener(this);
        List<BaseFragment> fragmentList = new ArrayList<>();

        BaseFragment userPostListFragment = new UserPostListFragment();
        BaseFragment userDiagramFragment = new UserDiagramFragment();
        BaseFragment userVideolistFragment = new UserVideolistFragment();
        // A single Bundle serves as the arguments of all three fragments, so each reads the same
        // "token".
        Bundle userPostListbundle = new Bundle();
        userPostListbundle.putString("token",token);
        userPostListFragment.setArguments(userPostListbundle);
        userDiagramFragment.setArguments(userPostListbundle);
        userVideolistFragment.setArguments(userPostListbundle);
        fragmentList.add(userPostListFragment);
        fragmentList.add(userDiagramFragment);
        fragmentList.add(userVideolistFragment);
        final FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(),fragmentList,TITLE);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        ((UserPostListFragment)  adapter.getItem(0)).initData();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // initData runs every time a page is selected, including return visits to a tab
                // already loaded.
                switch (position){
                    case 0:
                        ((UserPostListFragment) adapter.getItem(position)).initData();
                        break;
                    case 1:
                        ((UserDiagramFragment) adapter.getItem(position)).initData();
                        break;
                    case 2:
                       ((UserVideolistFragment) adapter.getItem(position)).initData();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if(request.getMethod().equals("bbtt/user/home")){
            response = (Response<UserHomeResponse>) result;
            // Prepending "" makes the text a string, so a numeric count is never taken by setText
            // as a string resource id.
            posttime.setText(""+response.getData().getUser().getDicMap().getTopicCount()) ;
            picturetime.setText(""+response.getData().getUser().getDicMap().getTopicPhotoCount()) ;
            videotime.setText(""+response.getData().getUser().getDicMap().getTopicVideoCount());
            mPortrait = response.getData().getUser().getPortrait();
            // An isConcern of 1 gives the gray 已关注 style; any other value gives the red "+ 关注"
            // style.
            if(response.getData().getIsConcern()==1){
                mllguanzhu.setBackgroundResource(R.drawable.background_gray_corn);
                mtvguanzhu.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mtvguanzhu.setText("已关注");
            }else {
                mllguanzhu.setBackgroundResource(R.drawable.background_f65a5b_corn);
                mtvguanzhu.setTextColor(getResources().getColor(R.color.color_f65a5d));
                mtvguanzhu.setText("+ 关注");
            }
            // Both ids are compared as strings, so their types need not match; your own page is
            // titled 我的, and any other page shows the user's nickname.
            if((""+response.getData().getUser().getId()).equals(""+ User.get().getId())){
                setTitle("我的");
            }else {
                setTitle(response.getData().getUser().getNickname());
            }
            // The avatar address is a fixed image host prefix followed by the portrait key.
            Glide.with(this).load("http://images.example/"+response.getData().getUser().getPortrait()).into(rivusericon);

        }
        // A separate check rather than else, handling the follow reply. Its data is the new follow
        // state: 1 shows the followed style and any other value the unfollowed one, so repeated
        // taps toggle the button.
        if(request.getMethod().equals("bbtt/bbsConcern/concern")){
            Response<Integer> response = (Response<Integer>) result;
            ToastMaster.shortToast(""+response.getMessage());
            if(response.getData()==1){
                mllguanzhu.setBackgroundResource(R.drawable.background_gray_corn);
                mtvguanzhu.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                mtvguanzhu.setText("已关注");
            }else {
                mtvguanzhu.setTextColor(getResources().getColor(R.color.color_f65a5d));
                mtvguanzhu.setText("+ 关注");
                mllguanzhu.setBackgroundResource(R.drawable.background_f65a5b_corn);
            }
        }
    }

    /**
     * token is the id of the user whose page opens, not the viewer's session token.
     */
    public static void launch(Context context, String token){
        Intent intent =new Intent(context,UserActivity.class);
        intent.putExtra("token",token);
        context.startActivity(intent);

    }
    @Override
    public void onClick(View v) {
        // Only the follow button is handled here; other clicks go to the superclass alone.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_guanzhu:
                guanzhuRequest();
                break;
        }
    }

    private void guanzhuRequest() {
        // "Is this me": the viewer's id against the page's user id (the "token" extra).
        if((""+ User.get().getId()).equals(token)){
            ToastMaster.shortToast("自己不能关注自己哦～");
        }else {
            ConcernRequest concernRequest = new ConcernRequest();
            concernRequest.setConcernType("2");//1表示关注帖子,2表示关注用户
            // authorId carries the viewer's session token, while uId carries the id of the user
            // being followed.
            concernRequest.setAuthorId(User.get().getToken());
            concernRequest.setuId(token);
            Request request = new Request(concernRequest);
            request.setMethod("bbtt/bbsConcern/concern");
            request.sign();
            asynRequest(request);
        }
    }
}
