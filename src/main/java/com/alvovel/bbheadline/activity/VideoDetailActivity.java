/*
 * Shows one video topic: a list header holding the player, author details, the follow and like
 * buttons and the like avatars sits above a paged list of replies. onCreate reads the topic id,
 * binds the views, builds the header and starts the first load. The fetcher fills the header from
 * every response, records the topic and author ids the buttons need, and on the first response
 * sets up and starts the player. Reply, like and follow taps send signed requests, and
 * doStuffWithResult matches each result by its method string to update the list, the like row or
 * the follow label.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.HttpError;
import com.bumptech.glide.Glide;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.ActionBar;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.ClickLikeRecycleAdapter;
import com.alvovel.bbheadline.adapter.VideoReplesAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.VideoInfoSource;
import com.alvovel.bbheadline.api.request.ConcernRequest;
import com.alvovel.bbheadline.api.request.LikeRequest;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.PhotoReplyRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.request.TopicIdRequest;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.api.response.GalleryReplyResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.api.response.VideoInfoResponse;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.ShareDialog;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

/**
 * Acts as the click listener for tv_send and iv_zan, which register this and are told apart by
 * view id in onClick; as a UniversalVideoView callback it receives fullscreen changes in
 * onScaleChange.
 */
public class VideoDetailActivity extends NetworkActivity implements
        SurfaceHolder.Callback,
        UniversalVideoView.VideoViewCallback, AbsListView.OnScrollListener {

    /**
     * Filled by ButterKnife.bind in initWindow through the generated binder, which assigns these
     * fields directly, so they cannot be private.
     */
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_send)
    TextView tv_send;

    @Bind(R.id.listView)
    ListView listView;
    /**
     * Shared by the ListView and the MVC helper; replies posted from this screen are also appended
     * to it directly, without a reload.
     */
    private VideoReplesAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "id" is the only extra read: the topic's id, which launch() puts.
        if (getIntent() != null)
            videoId = getIntent().getStringExtra("id");
        // Order matters: initWindow sets the layout and binds the views that initUI then uses, and
        // videoId must already be read because initUI puts it into the request query.
        initWindow();
        initUI();
        playVideo();

    }

    /**
     * Playback position in milliseconds, saved in onPause while playing and carried through the
     * saved instance state; zero or less means playVideo starts without seeking.
     */
    private int mSeekPosition;

    /**
     * Called from onCreate and again from the fetcher on the first response; example: after
     * onPause saved 42000, the next call seeks to 42000 ms before starting.
     */
    private void playVideo() {

        if (mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
        }
        mVideoView.start();
    }


    /**
     * Inflated with no parent and added as the list's header, so the player and topic details
     * scroll together with the replies; its child views are looked up on it, not on the activity.
     */
    private View header;

    private void initUI() {

        replay_view = (LinearLayout) findViewById(R.id.replay_view);
        header = LayoutInflater.from(this).inflate(R.layout.vedio_detail_head, null);
        // Added before setAdapter below, the order that older platform versions require for list
        // headers.
        listView.addHeaderView(header);

        mVideoView = (UniversalVideoView) header.findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) header.findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        mVideoLayout = (RelativeLayout) header.findViewById(R.id.video_layout);
        mVideoView.setVideoViewCallback(this);
        rv_like = (RecyclerView) header.findViewById(R.id.rv_like);
        iv_user = (ImageView) header.findViewById(R.id.iv_user);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_time = (TextView) header.findViewById(R.id.tv_time);

        tv_play_count = (TextView) header.findViewById(R.id.tv_play_count);
        tv_add_atten = (TextView) header.findViewById(R.id.tv_add_atten);
        tv_add_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a logged-out user is sent to log in, a missing author id
                // does nothing, following oneself shows a toast, and only then is the follow
                // request sent.
                if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(VideoDetailActivity.this);
                } else if (mAuthorId==null) {
                    // The topic has not loaded yet, so there is no author to follow.
                } else if(User.get().getId().equals(mAuthorId)){
                    ToastMaster.shortToast("自己不能关注自己哦～～");
                }else {
                    //请求接口
                    ConcernRequest concernRequest = new ConcernRequest();
                    concernRequest.setConcernType("2");
                    // The current user goes in as authorId and the topic's author as uId; the
                    // result is handled in doStuffWithResult under the same method string.
                    concernRequest.setAuthorId(User.get().getId());
                    concernRequest.setuId(mAuthorId);
                    Request request = new Request(concernRequest);
                    request.sign();
                    request.setMethod("bbtt/bbsConcern/concern");
                    VideoDetailActivity.this.asynRequest(request);
                }
            }
        });
        tv_descrip = (TextView) header.findViewById(R.id.tv_descrip);
        iv_zan = (ImageView) header.findViewById(R.id.iv_zan);
        // The click reaches this activity's onClick, which sends the like request.
        iv_zan.setOnClickListener(this);



        //回复列表
        listAdapter = new VideoReplesAdapter(this);
        listView.setAdapter(listAdapter);


        // The fetcher sets a fresh layout manager again on every response.
        rv_like.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));

        SwipeRefreshLayout srl = (SwipeRefreshLayout) findViewById(R.id.swiperefreshLayout);
        mvcHelper = new MVCSwipeRefreshHelper<>(srl);
        // Kept in a field and handed to the data source; it asks for page 1 with ten items per
        // page, and the topic id travels as the "id" query.
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);

        request.setCurrentPage(1);
        request.addQuery("id", videoId);
        request.sign();
        request.setMethod("bbtt/bbsVideoTopic/get");
        ListFetcher<VideoInfoResponse.ReplyListBean> mDataFetcher = new ListFetcher<VideoInfoResponse.ReplyListBean>() {
            // Runs for each loaded response: it refreshes every header view from the topic and
            // returns the rows the helper hands to listAdapter.
            @Override
            public List<VideoInfoResponse.ReplyListBean> fetch(ApiResponse<?> response) {
                Response<VideoInfoResponse> videoInfoResponse = (Response<VideoInfoResponse>) response;

                rv_like.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));

                // A new like adapter replaces the old one on every load, so the like and unlike
                // handling in doStuffWithResult always works on the adapter from the latest
                // response.
                clickLikeRecycleAdapter = new ClickLikeRecycleAdapter(VideoDetailActivity.this, videoInfoResponse.getData().getTopic().getDicMap().getLikes());
                rv_like.setAdapter(clickLikeRecycleAdapter);


                // Only the first video entry is used; with an empty list the path keeps its
                // previous value, which on the first load is still null, and setVideoAreaSize then
                // closes the screen.
                if (videoInfoResponse.getData().getTopic().getDicMap().getVideo().size() > 0)
                    pathMp4Online = "http://video.cdn.example/" + videoInfoResponse.getData().getTopic().getDicMap().getVideo().get(0).getQnKey();
                tv_descrip.setText(videoInfoResponse.getData().getTopic().getTitle());
                tv_time.setText(videoInfoResponse.getData().getTopic().getDicMap().getShowTime());
                tv_play_count.setText(videoInfoResponse.getData().getTopic().getViewCount() + "次播放");
                tv_name.setText(videoInfoResponse.getData().getTopic().getDicMap().getBbsUsers().getNickname());
                // Skips the avatar load once the activity is finishing.
                if (!isFinishing()) {
                    Glide.with(VideoDetailActivity.this).load("http://img.cdn.example/" + videoInfoResponse.getData().getTopic().getDicMap().getBbsUsers().getPortrait()).into(iv_user);
                }

                // The player is set up with the first load only; later pages and refreshes leave
                // the playing video as it is.
                boolean firstLoad = mTopicId == null;
                // Example: on the first refresh mTopicId is still null, so firstLoad is true and
                // the player is set up; on page 2 or a pull-to-refresh it is already set, so
                // playback is left alone.
                mTopicId = videoInfoResponse.getData().getTopic().getId();
                if (firstLoad) {
                    setVideoAreaSize();
                    playVideo();
                }

                // Appending "" turns the id into a String, which the follow click compares with
                // the current user's id.
                mAuthorId = videoInfoResponse.getData().getTopic().getDicMap().getBbsUsers().getId() + "";


                // Only 1 counts as followed; any other value shows the follow label. The like icon
                // below uses the same rule.
                if (videoInfoResponse.getData().getTopic().getDicMap().getIsConcern() == 1) {
                    tv_add_atten.setText("√ 已关注");
                } else {
                    tv_add_atten.setText("+关注");
                }

                if (videoInfoResponse.getData().getTopic().getDicMap().getIsLike() == 1) {
                    iv_zan.setImageResource(R.mipmap.zan_pre_icon);
                } else {
                    iv_zan.setImageResource(R.mipmap.zan_normal);
                }

                List<VideoInfoResponse.ReplyListBean> replysBeanList;
                // With zero replies the list gets one placeholder row whose authorId is "_11" and
                // whose other fields are left unset, so it holds one row instead of none.
                if (videoInfoResponse.getData().getPaged().getTotal() == 0) {

                    replysBeanList = new ArrayList<>();
                    VideoInfoResponse.ReplyListBean replyListBean = new VideoInfoResponse.ReplyListBean();
                    replyListBean.setAuthorId("_11");
                    replysBeanList.add(replyListBean);


                } else {
                    replysBeanList = videoInfoResponse.getData().getReplys();

                }

                return replysBeanList;
            }

        };

        // The source pairs the request with the fetcher; refresh starts the first load, and the
        // helper passes the returned rows to listAdapter.
        mvcHelper.setDataSource(new VideoInfoSource(request, mDataFetcher));
        mvcHelper.setAdapter(listAdapter);

        mvcHelper.refresh();


    }

    private MVCHelper<List<VideoInfoResponse.ReplyListBean>> mvcHelper;
    private PagedRequest request;
    /**
     * Topic id from the launch intent, set in onCreate before initUI builds the request with it.
     */
    private String videoId;


    private SurfaceView sv_player;
    private LinearLayout replay_view;
    private ClickLikeRecycleAdapter clickLikeRecycleAdapter;
    private RecyclerView rv_like;
    private ImageView iv_zan;
    private TextView tv_add_atten;
    private TextView tv_play_count;
    private TextView tv_name;
    private TextView tv_descrip;
    private TextView tv_time;
    private ImageView iv_user;

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    UniversalMediaController mMediaController;
    UniversalVideoView mVideoView;
    private RelativeLayout mVideoLayout;
    private MediaPlayer mdPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Static, so the position is shared by every instance of this activity and outlives each one;
     * surfaceDestroyed writes it and surfaceCreated seeks to it.
     */
    private static int currentPosition = 0;
    /**
     * Null until the first response that carries a video; setVideoAreaSize checks it before
     * handing it to the player.
     */
    private String pathMp4Online = null;

    /**
     * Must run before initUI: setContentView creates the layout and ButterKnife.bind fills
     * et_content, tv_send and listView, which are null until then.
     */
    private void initWindow() {
        setContentView(R.layout.activity_video_detail);
        setTitle("视频详情");
        ButterKnife.bind(this);
        getSupportedActionBar().setRightDrawable(R.mipmap.share_icon);
        tv_send.setOnClickListener(this);

    }

    /**
     * Starts the screen for one topic; the id extra is the one onCreate reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    /**
     * Pixel height of the video area measured in setVideoAreaSize and restored by onScaleChange on
     * leaving fullscreen; it is 0 until that measurement has run.
     */
    private int cachedHeight;

    private void setVideoAreaSize() {
        // Posted so the code runs after layout, when getHeight returns the measured size rather
        // than 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                // An empty or null path ends the screen, since there is nothing to play.
                if (TextUtils.isEmpty(pathMp4Online)) {
                    ToastMaster.shortToast("视频地址出问题～～");
                    finish();
                } else {
                    int widthVideo = mVideoLayout.getWidth();
                    int heightVideo = mVideoLayout.getHeight();
                    cachedHeight = heightVideo;
                    ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                    videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Pins the height to its measured pixel value so onScaleChange can return to
                    // exactly this size; example: a 600 px high area is set to 600, and leaving
                    // fullscreen sets 600 again.
                    videoLayoutParams.height = cachedHeight;
                    mVideoLayout.setLayoutParams(videoLayoutParams);

                    mVideoView.setVideoPath(pathMp4Online);

                    mVideoView.requestFocus();
                }

            }
        });
    }


    /**
     * Creates a player only when none exists, so repeated calls do not stack players; any failure
     * while setting it up is printed and playback from this path is dropped.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mdPlayer == null) {
            mdPlayer = new MediaPlayer();
            mdPlayer.reset();

            try {
                mdPlayer.setDataSource(this, Uri.parse(pathMp4Online));
                mdPlayer.setDisplay(surfaceHolder);
                mdPlayer.prepare();
                mdPlayer.start();
                // Resumes from the static position saved by surfaceDestroyed.
                mdPlayer.seekTo(currentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Tells the server the topic was viewed; called just before the screen closes from the action
     * bar or the back key, and its result is not handled in doStuffWithResult.
     */
    private void postViewCount(String id) {
        TopicIdRequest topicIdRequest = new TopicIdRequest();
        topicIdRequest.setTopicId(id);
        Request request = new Request(topicIdRequest);
        request.setMethod("bbtt/bbsVideoTopic/viewCount");
        request.sign();
        asynRequest(request);

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Replaced with an empty body, so the base's back() does not act here; leaving is handled in
     * onActionBarItemClick and onKeyDown.
     */
    @Override
    protected void back() {
    }

    @Override
    protected void onActionBarItemClick(View v, int position) {
        super.onActionBarItemClick(v, position);
        // The left item closes the keyboard, reports the view and finishes; the right item opens
        // the share dialog at the bottom of the screen, whose pick listener does nothing.
        if (position == ActionBar.ITEM_LEFT) {
            Utils.closeKeyboard(this, et_content);
            postViewCount(mTopicId);
            VideoDetailActivity.this.finish();
        }
        if (position == ActionBar.ITEM_RIGHT) {
            ShareDialog shareDialog = new ShareDialog(VideoDetailActivity.this);

            shareDialog.setTimePickerListener(new ShareDialog.TimePickerListener() {
                @Override
                public void onTimePicked(int type) {
                }
            });
            Window mWindow = shareDialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            shareDialog.show();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK event acts; key repeats are ignored. In fullscreen the key goes on to
        // onBackPressed, which leaves fullscreen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (0 == event.getRepeatCount()) && !isFullscreen) {
            Utils.closeKeyboard(this, et_content);
            // mTopicId is still null here if the topic never loaded.
            postViewCount(mTopicId);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Saves the position into the static field before releasing, and clears mdPlayer so the next
     * surfaceCreated builds a new player.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mdPlayer != null) {
            currentPosition = mdPlayer.getCurrentPosition();
            mdPlayer.stop();
            mdPlayer.release();
            mdPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the switch then handles only the two views that registered
        // this listener here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                // The trimmed text is checked before the login state, so an empty reply never
                // sends a logged-out user to log in; the same trimmed text is what gets sent.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastMaster.shortToast("请输入回复内容");
                } else if (TextUtils.isEmpty(User.get().getToken())) {
                    ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(this);
                } else {
                    PhotoReplyRequest replyRequest = new PhotoReplyRequest();
                    replyRequest.setContent(et_content.getText().toString().trim());
                    replyRequest.setTopicId(mTopicId);
                    Request request = new Request(replyRequest);
                    request.setMethod("bbtt/bbsVideoTopic/reply");
                    request.sign();
                    asynRequest(request);
                }
                break;
            case R.id.iv_zan:
                // Unlike the reply and follow paths, a logged-out tap goes to login without a
                // toast.
                if (TextUtils.isEmpty(User.get().getToken())) {
                    LoginActivity.launch(this);
                } else {
                    LikeRequest likeRequest = new LikeRequest();
                    likeRequest.setTopicId(mTopicId);
                    Request request = new Request(likeRequest);
                    request.setMethod("bbtt/bbsVideoTopic/like");
                    request.sign();
                    asynRequest(request);
                }
                break;
        }
    }

    private String mTopicId;
    private String mAuthorId;

    /**
     * Each result is matched by the method string its request was built with; the three checks are
     * independent, and any other method, such as the view count, changes nothing here.
     */
    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
        super.doStuffWithResult(request, result);
        if (request.getMethod().equals("bbtt/bbsVideoTopic/reply")) {
            // Builds the new reply row locally from the server's content, time, floor and
            // nickname, with the current user's portrait and id, appends it and clears the input,
            // with no reload of the list.
            Response<GalleryReplyResponse> response = (Response<GalleryReplyResponse>) result;
            ToastMaster.shortToast("回帖成功");
            VideoInfoResponse.ReplyListBean replysBean = new VideoInfoResponse.ReplyListBean();
            //添加全局回复集合
            replysBean.setContent(response.getData().getContent());
            replysBean.setInTime(response.getData().getInTime());
            replysBean.setAuthorId("");
            VideoInfoResponse.ReplyListBean.DicMapBean.BbsUsersBean usersBean = new VideoInfoResponse.ReplyListBean.DicMapBean.BbsUsersBean();
            usersBean.setNickname(response.getData().getDicMap().getBbsUsers().getNickname());
            usersBean.setPortrait(User.get().getPortrait());
            usersBean.setId(User.get().getId());
            VideoInfoResponse.ReplyListBean.DicMapBean dicMapBean = new VideoInfoResponse.ReplyListBean.DicMapBean();
            dicMapBean.setFloor(response.getData().getDicMap().getFloor());
            dicMapBean.setBbsUsers(usersBean);


            replysBean.setDicMap(dicMapBean);

            listAdapter.addReplysBean(replysBean);

            et_content.setText("");


        }

        if (request.getMethod().equals("bbtt/bbsVideoTopic/like")) {
            Response<GallerLikeResponse> response = (Response<GallerLikeResponse>) result;
            ToastMaster.shortToast(response.getMessage() + "");

            // Liked: a like entry holding the current user's id and portrait is appended to the
            // avatar row. Unliked: the row is replaced by the server's like list.
            if (response.getData().getIsLike() == 1) {
                iv_zan.setImageResource(R.mipmap.zan_pre_icon);
                //添加like

                GalleryDetailResponse.TopicBean.DicMapBean.LikesBean likesBean = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean();
                GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean likeDicMapBean = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean();
                GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean bbsUsersBean = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean();
                likeDicMapBean.setBbsUsers(bbsUsersBean);
                bbsUsersBean.setId(User.get().getId());
                bbsUsersBean.setPortrait(User.get().getPortrait());

                likesBean.setDicMap(likeDicMapBean);

                clickLikeRecycleAdapter.addLikesBean(likesBean);


            } else {
                iv_zan.setImageResource(R.mipmap.zan_normal);

                clickLikeRecycleAdapter.notifyDataChanged(response.getData().getLikes(), true);

            }

        }

        if (request.getMethod().equals("bbtt/bbsConcern/concern")) {
            Response<Integer> response = (Response<Integer>) result;
            ToastMaster.shortToast(response.getMessage() + "");

            // Only 1 shows the followed label; any other value shows the follow label again.
            if (response.getData() == 1) {
                tv_add_atten.setText("√ 已关注");
            } else{
                tv_add_atten.setText("+关注");
            }
        }


    }

    /**
     * Shows a toast only when the error has a cause message and came from a server reply; it uses
     * the app's own ToastMaster, named in full because the imported one is a different class.
     */
    @Override
    public void onRequestFailed(ApiRequest request, HttpError error) {
        super.onRequestFailed(request, error);

        if (!TextUtils.isEmpty(error.getCauseMessage())) {
            if (error.isServerRespondedError()) {
                com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getMessage());
            }
        }

    }


    /**
     * **************************************** UniversalVideoView callback
     * ****************************************
     */

    private boolean isFullscreen;

    /**
     * Fullscreen makes the video area fill its parent both ways; leaving restores the measured
     * cachedHeight. The flag is kept for onKeyDown and onBackPressed, and the title and reply bars
     * are hidden while fullscreen.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);

        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
        }


        switchTitleBar(!isFullscreen);
    }

    /**
     * The action bar and the reply bar are shown or hidden together.
     */
    private void switchTitleBar(boolean show) {
        if (show) {
            getSupportedActionBar().setVisibility(View.VISIBLE);
            replay_view.setVisibility(View.VISIBLE);
        } else {
            getSupportedActionBar().setVisibility(View.GONE);
            replay_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {


    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {


    }

    /**
     * In fullscreen, back only leaves fullscreen; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position only while playing, so a video already paused keeps the position
        // saved earlier.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets mSeekPosition survive recreation. onRestoreInstanceState runs after onCreate, so
        // onCreate's own playVideo call sees 0, and only a playVideo call made after restoration
        // sees the restored value.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super drops each move event in landscape before any child
        // view, the player controls included, receives it; other actions and portrait moves pass
        // through.
        switch (ev.getAction()) {
            /**
             * 监听上下滑动的事件
             */
            case MotionEvent.ACTION_MOVE:

                /**
                 * 在竖屏的时候才做上下滑动的操作,横屏的时候不相应上下滑动的操作
                 */
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                }
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Called only for changes the manifest declares as handled. On turning to landscape, the list
     * is scrolled back to its first row, the header with the player, after the pending layout
     * pass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(0);
                }
            });
        }
    }
}
