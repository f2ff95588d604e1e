/*
 * Runs the profile tab. It shows the user's portrait, name, a birthday-and-location line, and
 * topic, photo and video counts, and each row opens its own screen. onResume fills the header from
 * the cached User. The bbtt/user/me answer refreshes every field and writes the profile back into
 * User. That request is sent when the view is built while logged in, and again whenever the
 * application signals INFO_UPDATE. This fragment stays registered as an Observer from
 * onInflateView until onDestroy.
 */
package com.alvovel.bbheadline.Fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quaberio.framework.utils.ToastMaster;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.AboutusActivity;
import com.alvovel.bbheadline.activity.FeedbackActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.LoveRecordListActivity;
import com.alvovel.bbheadline.activity.MessageActivity;
import com.alvovel.bbheadline.activity.PersonaldataActivity;
import com.alvovel.bbheadline.activity.RecommendActivity;
import com.alvovel.bbheadline.activity.SettingActivity;
import com.alvovel.bbheadline.activity.UserActivity;
import com.alvovel.bbheadline.api.request.NullRequesy;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.UserInfoResponse;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.Observable;
import java.util.Observer;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class MyHomeFragment extends NetWorkFragment implements View.OnClickListener, Observer {

    private LinearLayout loginLayout;
    private LinearLayout about_us;
    private LinearLayout ll_feed;
    private LinearLayout settingLayout;
    private LinearLayout ivmessage;
    private TextView tvname;
    private TextView tvtime;
    private TextView tvposttime;
    private TextView tvpicture;
    private TextView tvvideos;
    private LinearLayout llmyinfo;
    /**
     * Holds the last profile answer. Its data is also copied into User when it arrives.
     */
    private Response<UserInfoResponse> response;
    private RoundImageView rivusericon;
    private LinearLayout lltuijian;
    private LinearLayout loveRecordLandscapeLayout;

    /**
     * Key under which this fragment registers with the application for profile changes. The same
     * key is used in onDestroy to unregister.
     */
    private String INFO_UPDATE="info_update";

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        getSupportedActionBar().setVisibility(View.GONE);
        initView(contentView);
        // The registration lasts until onDestroy, and changes reach this fragment through update.
        BbHeadLineApplication.getInstance().registerChange(INFO_UPDATE,this);
        // A logged-out user gets no request, and onResume shows the empty header instead.
        if (!TextUtils.isEmpty(User.get().getToken())) {
            Request request=new Request(new NullRequesy());
            request.setMethod("bbtt/user/me");
            request.sign();
            asynRequest(request);
        }


    }

    /**
     * Binds every row and text view and makes this fragment the click handler for all rows, so
     * onClick dispatches by view id.
     */
    private void initView(View contentView) {
        loginLayout = (LinearLayout) contentView.findViewById(R.id.ll_logging);
        about_us = (LinearLayout) contentView.findViewById(R.id.about_us);
        ll_feed = (LinearLayout) contentView.findViewById(R.id.ll_feed);
        settingLayout = (LinearLayout) contentView.findViewById(R.id.iv_set);
        rivusericon=(RoundImageView)contentView.findViewById(R.id.riv_usericon);
        tvname=(TextView)contentView.findViewById(R.id.tv_name);
        tvtime=(TextView)contentView.findViewById(R.id.tv_time);
        tvposttime=(TextView)contentView.findViewById(R.id.tv_posttime);
        tvpicture=(TextView)contentView.findViewById(R.id.tv_picture);
        tvvideos=(TextView)contentView.findViewById(R.id.tv_videos);
        ivmessage=(LinearLayout) contentView.findViewById(R.id.iv_message);
        lltuijian=(LinearLayout) contentView.findViewById(R.id.ll_tuijian);
        llmyinfo=(LinearLayout) contentView.findViewById(R.id.ll_info);
        loveRecordLandscapeLayout = (LinearLayout)contentView.findViewById(R.id.layout_love_record_landscape);

        llmyinfo.setOnClickListener(this);
        lltuijian.setOnClickListener(this);
        ivmessage.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        about_us.setOnClickListener(this);
        ll_feed.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        loveRecordLandscapeLayout.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.myhome_fragment;
    }

    @Override
    public void onClick(View v) {
        // Settings, about-us and recommend open without login. Each other handled row checks the
        // token first and opens login when it is empty.
        switch (v.getId()) {
            case R.id.iv_message:
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                }else {
                    MessageActivity.launch(getActivity());
                }
                break;
            case R.id.iv_set:
                SettingActivity.launch(getActivity());
                break;
            case R.id.ll_logging:
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                } else {
                    PersonaldataActivity.launch(getActivity());
                }
                break;
            case R.id.ll_info:
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                } else {
                    Intent intent=new Intent(getActivity(), UserActivity.class);
                    // The id stored at login, so the row works before the profile request answers.
                    intent.putExtra("token",User.get().getId());
                    startActivity(intent);
                }
                break;

            case R.id.layout_love_record_landscape:
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                } else {
                    // Uses the activity captured in onCreate rather than getActivity().
                    LoveRecordListActivity.launch(activity);
                }
                break;

            case R.id.about_us:
                AboutusActivity.launch(getActivity());
                break;
            case R.id.ll_tuijian:
                RecommendActivity.launch(getActivity());
                break;
            case R.id.ll_feed:
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(getActivity());
                } else {
                    FeedbackActivity.launch(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionBarItemClick(View item, int position) {
        super.onActionBarItemClick(item, position);
        // Only action bar position 1 is handled here, and it opens settings.
        if (position == 1) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached User fills the header right away, before any profile request answers.
        if (!TextUtils.isEmpty(User.get().getToken())) {
            if(!TextUtils.isEmpty(User.get().getPortrait())){
                // The portrait is a path appended to a fixed image host prefix. An empty portrait
                // leaves the current image in place.
                Glide.with(this).load("http://img.example/"+User.get().getPortrait()).into(rivusericon);
            }
            tvname.setText(User.get().getUsername());
            String birthday="";
            if(!TextUtils.isEmpty(User.get().getBabyBirthday())){
                birthday=User.get().getBabyBirthday();
            }

            // Birthday, province and city are joined with no separator. With no birthday, the line
            // is just the province followed by the city.
            tvtime.setText(birthday+User.get().getProvince()+User.get().getCity());
        }else {
            // When logged out, every text field is cleared and the default head portrait is
            // restored.
            tvposttime.setText("");
            tvpicture.setText("");
            tvvideos.setText("");
            tvname.setText("");
            tvtime.setText("");
            rivusericon.setImageResource(R.mipmap.head_portrait);
        }

    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if ("bbtt/user/me".equals(request.getMethod())) {
            response = (Response<UserInfoResponse>) result;
            if(!TextUtils.isEmpty(response.getData().getPortrait())){
                Glide.with(this).load("http://img.example/"+response.getData().getPortrait()).into(rivusericon);
            }
            tvname.setText(response.getData().getNickname());
            // The current token is set on the profile data before storeFromUserInfo, so the data
            // written to User carries the session token alongside the profile fields.
            response.getData().setToken(User.get().getToken());
            User.get().storeFromUserInfo(response.getData());
            // Built from User after storing, so it reflects the values just received.
            tvtime.setText((TextUtils.isEmpty(User.get().getBabyBirthday())?"":User.get().getBabyBirthday())+User.get().getProvince()+User.get().getCity());
            // Appending "" turns the count into a String. setText with a bare int would be read as
            // a resource id.
            tvposttime.setText(response.getData().getDicMap().getTopicCount()+"");
            tvpicture.setText(response.getData().getDicMap().getTopicPhotoCount()+"");
            tvvideos.setText(response.getData().getDicMap().getTopicVideoCount()+"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInflateView, so update is no longer called on this
        // fragment once it is destroyed.
        BbHeadLineApplication.getInstance().unRegisterChange(INFO_UPDATE,this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Runs on INFO_UPDATE changes. For a logged-in user the profile is fetched again;
        // otherwise the header is cleared as in onResume.
        if (!TextUtils.isEmpty(User.get().getToken())) {
            Request request=new Request(new NullRequesy());
            request.setMethod("bbtt/user/me");
            request.sign();
            asynRequest(request);
        }else {
            tvposttime.setText("");
            tvpicture.setText("");
            tvvideos.setText("");
            tvname.setText("");
            tvtime.setText("");
            rivusericon.setImageResource(R.mipmap.head_portrait);
        }
    }
}
