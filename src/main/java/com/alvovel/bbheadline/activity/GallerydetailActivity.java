/*
 * Shows one photo topic with its images, its likers and its paged replies, and lets a logged-in
 * user like the topic or post a reply. onCreate builds a header view and a signed paged request
 * keyed by the "goods_id" extra. The fetcher fills the header from each response and returns the
 * reply rows to the MVCHelper, which feeds the reply adapter. Likes and replies are sent through
 * asynRequest and come back in doStuffWithResult, which tells them apart by method name and
 * updates counts and adapters in place. The fetcher sets dianzan, like, pinlun and topicId, and
 * later handlers read them, so a like tap is dropped until the first load has set topicId.
 */
package com.alvovel.bbheadline.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.bumptech.glide.Glide;
import com.quaberio.framework.utils.ViewUtils;
import com.quaberio.framework.widget.ActionBar;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.ClickLikeRecycleAdapter;
import com.alvovel.bbheadline.adapter.GalleryListAdapter;
import com.alvovel.bbheadline.adapter.GalleryReplyAdapter;
import com.alvovel.bbheadline.api.datasource.GralleryInfoDataSource;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.request.LikeRequest;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.PhotoReplyRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse;
import com.alvovel.bbheadline.api.response.GalleryReplyResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.widget.ListViewForScrollView;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;
import com.alvovel.bbheadline.widget.RoundImageView;
import com.alvovel.bbheadline.widget.ShareDialog;
import com.alvovel.bbheadline.utils.ToastMaster;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class GallerydetailActivity extends NetworkActivity
{
    private GalleryReplyAdapter galleryReplyAdapter;
    private ListViewForScrollView rivbigimage;
    private TextView tvcontent, tvzan, tvpinlun,tvtime;
    private EditText etContent;
    private TextView tvReply;
    private MVCHelper<List<GalleryDetailResponse.ReplysBean>> mvcHelper;
    private PagedRequest request;
    private RecyclerView recyclerView;
    /**
     * Key passed to the application's notifyChange, with an empty value, after each like or unlike
     * response.
     */
    private final String IS_UPDATE = "isupdate";
    private String id;
    private TextView tvusername;
    private RoundImageView roundimage;
    private View header;
    private String topicId;
    private ImageView imageView;
    private RecyclerView rvlike;
    private ClickLikeRecycleAdapter clickLikeRecycleAdapter;
    /**
     * Like count as loaded from the server; the like handler derives the shown count from it and
     * never changes it.
     */
    private int dianzan;
    /**
     * 1 if the current user had already liked the topic when it loaded; any other value is treated
     * as not liked.
     */
    private int like;
    /**
     * Reply count from the load, then raised by one locally for each successful reply rather than
     * re-read from the server.
     */
    private int pinlun;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assumes the launching intent has extras. The id is sent as the "id" query for the detail
        // load and as the topic id of new replies.
        id = getIntent().getExtras().getString("goods_id");
        // Sets the right action bar item; onActionBarItemClick answers it with the share dialog.
        getSupportedActionBar().setRightDrawable(R.mipmap.share_icon);
        setContentView(R.layout.activity_gallerydetail);
        setTitle(R.string.detail_title);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        tvReply.setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_content);
        // Set through a static method of MVCHelper, before the helper below is built.
        MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
        ListView mGalleryListView = (ListView) findViewById(R.id.gallery_listView);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshLayout);
        // Inflated with no parent and added as the list header below, so the topic scrolls
        // together with its replies.
        header = LayoutInflater.from(GallerydetailActivity.this).inflate(R.layout.gallerydetail_head, null);
        roundimage = (RoundImageView) header.findViewById(R.id.iv_users);
        tvusername = (TextView) header.findViewById(R.id.tv_username);
        tvtime=(TextView) header.findViewById(R.id.tv_time);

        rivbigimage = (ListViewForScrollView) header.findViewById(R.id.riv_bigimage);
        tvcontent = (TextView) header.findViewById(R.id.tv_content);
        tvzan = (TextView) header.findViewById(R.id.tv_zan);
        tvpinlun = (TextView) header.findViewById(R.id.tv_pinlun);
        imageView = (ImageView) header.findViewById(R.id.image_zan);
        imageView.setOnClickListener(this);
        rvlike = (RecyclerView) header.findViewById(R.id.rv_like);
        // The header is added before setAdapter, because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        mGalleryListView.addHeaderView(header);
        galleryReplyAdapter = new GalleryReplyAdapter(this);
        mGalleryListView.setAdapter(galleryReplyAdapter);
        mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
        // Asks for page 1 with ten replies per page, with the topic id as query. sign() is called
        // after the query and method are in place.
        request = new PagedRequest();
        request.setOrderBy(1);
        request.setPageSize(10);
        request.setCurrentPage(1);
        request.addQuery("id",id);
        request.setMethod("bbtt/bbsPhotoTopic/get");
        request.sign();
        // Runs for each page the data source loads. Besides returning the replies, it rewrites
        // every header view from the same response, so a load-more also refreshes the counts and
        // liker list.
        ListFetcher<GalleryDetailResponse.ReplysBean> fetcher = new ListFetcher<GalleryDetailResponse.ReplysBean>()
        {
            @Override
            public List<GalleryDetailResponse.ReplysBean> fetch(ApiResponse<?> response)
            {
                @SuppressWarnings("unchecked")
                Response<GalleryDetailResponse> detailResponse
                        = (Response<GalleryDetailResponse>) response;
                List<GalleryDetailResponse.ReplysBean> list;
                tvusername.setText(detailResponse.getData()
                        .getTopic().getDicMap().getBbsUsers().getNickname());
                // Skips the avatar load once the activity is finishing, since Glide refuses loads
                // tied to a destroyed activity.
                if(!isFinishing())
                {
                    Glide.with(GallerydetailActivity.this).load("http://images.example/" + detailResponse.getData().getTopic()
                            .getDicMap().getBbsUsers().getPortrait()).into(roundimage);
                }
                GalleryListAdapter galleryListAdapter = new GalleryListAdapter(GallerydetailActivity.this);
                pinlun = detailResponse.getData().getTopic().getReplyCount();
                dianzan = detailResponse.getData().getTopic().getLikeCount();
                tvcontent.setText(detailResponse.getData().getTopic().getTitle());
                tvpinlun.setText(pinlun + "次评论");
                tvzan.setText(dianzan + "次点赞");
                tvtime.setText(detailResponse.getData().getTopic().getDicMap().getShowTime());
                topicId = detailResponse.getData().getTopic().getId();
                // The stored flag also feeds the like-count arithmetic in doStuffWithResult, so it
                // must reflect the loaded state.
                like = detailResponse.getData().getTopic().getDicMap().getIsLike();
                if (like == 1)
                {
                    imageView.setImageResource(R.mipmap.zan_pre_icon);
                } else
                {
                    imageView.setImageResource(R.mipmap.zan_normal);
                }
                galleryListAdapter.setList(detailResponse.getData().getTopic().getDicMap().getImges());
                rivbigimage.setAdapter(galleryListAdapter);
                // Likers are shown as a horizontal row. The layout manager and adapter are rebuilt
                // on every fetch, replacing any likers that were added locally.
                rvlike.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL,false));
                clickLikeRecycleAdapter = new ClickLikeRecycleAdapter(GallerydetailActivity.this, detailResponse.getData().getTopic().getDicMap().getLikes());
                rvlike.setAdapter(clickLikeRecycleAdapter);
                // With a paged total of 0, the method returns one blank ReplysBean with author id
                // "_11" instead of an empty list, so the adapter gets exactly one row. Otherwise
                // it returns the server's reply list.
                if (detailResponse.getData().getPaged().getTotal() == 0)
                {
                    list = new ArrayList<>();
                    GalleryDetailResponse.ReplysBean replyListBean = new GalleryDetailResponse.ReplysBean();
                    replyListBean.setAuthorId("_11");
                    list.add(replyListBean);
                } else
                {
                    tvusername.setText(detailResponse.getData().getTopic().getDicMap().getBbsUsers().getNickname());
                    list = detailResponse.getData().getReplys();
                }
                return list;
            }
        };
        // The data source sends the request and hands each response to the fetcher. refresh()
        // starts the first load.
        mvcHelper.setDataSource(new GralleryInfoDataSource(request, fetcher));
        mvcHelper.setAdapter(galleryReplyAdapter);
        mvcHelper.refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On each ACTION_DOWN outside the focused view, the soft keyboard is hidden, and the event
        // is then dispatched normally. Other actions go to the window and then to onTouchEvent,
        // which matches Activity's default path, since that only adds onUserInteraction on a down
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (ViewUtils.isTouchOutsideView(v, ev))
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onActionBarItemClick(View view, int position)
    {
        super.onActionBarItemClick(view, position);
        // Only the right item opens the share dialog. Its listener is empty, so the picked
        // position has no effect here.
        if (position == ActionBar.ITEM_RIGHT)
        {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setTimePickerListener(new ShareDialog.TimePickerListener()
            {
                @Override
                public void onTimePicked(int position)
                {

                }
            });
            // Gravity is set on the dialog's window before show(), so the dialog appears anchored
            // at the bottom centre.
            shareDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            shareDialog.show();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, HttpError error)
    {
        super.onRequestFailed(request, error);
        // Shows a toast only for errors the server responded to that carry a cause message. The
        // toast shows getMessage(), not the cause message.
        if (!TextUtils.isEmpty(error.getCauseMessage())
                && error.isServerRespondedError())
        {
            ToastMaster.shortToast(error.getMessage());
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse<?> result)
    {
        super.doStuffWithResult(request, result);
        // These method strings must match the ones set in zanrequest and reply, because they are
        // the only way to tell the two responses apart.
        if (request.getMethod().equals("bbtt/bbsPhotoTopic/like"))
        {
            BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE, "");
            @SuppressWarnings("unchecked")
            Response<GallerLikeResponse> gallerLikeResponse = (Response<GallerLikeResponse>) result;
            com.quaberio.framework.utils.ToastMaster.shortToast(gallerLikeResponse.getMessage() + "");
            // The shown count is dianzan without the user's own like at load (like), plus the
            // like now. For example, 5 likes loaded and liked: unliking shows 4, liking again 5.
            if (gallerLikeResponse.getData().getIsLike() == 1)
            {
                tvzan.setText((dianzan - like + 1) + "次点赞");
                imageView.setImageResource(R.mipmap.zan_pre_icon);
                final GalleryDetailResponse.TopicBean.DicMapBean.LikesBean likesBean
                        = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean();
                final GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean mapBean
                        = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean();
                final GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean usersBean
                        = new GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean();
                mapBean.setBbsUsers(usersBean);
                usersBean.setId(User.get().getId());
                usersBean.setPortrait(User.get().getPortrait());
                likesBean.setDicMap(mapBean);
                // The liker list is not reloaded. A LikesBean holding only the current user's id
                // and portrait is appended locally.
                clickLikeRecycleAdapter.addLikesBean(likesBean);
            } else
            {
                imageView.setImageResource(R.mipmap.zan_normal);
                tvzan.setText((dianzan - like) + "次点赞");
                // On unlike, the liker list is replaced with the list the server returns in the
                // like response.
                clickLikeRecycleAdapter.notifyDataChanged(gallerLikeResponse.getData().getLikes(),true);
            }
        }
        if (request.getMethod().equals("bbtt/bbsPhotoTopic/reply"))
        {
            // Worked example: a topic loaded with 3 replies shows 4 after one successful reply and
            // 5 after two, with no new load.
            pinlun++;
            tvpinlun.setText(pinlun + "次评论");
            @SuppressWarnings("unchecked")
            Response<GalleryReplyResponse> galleryReplyResponse = (Response<GalleryReplyResponse>) result;
            GalleryReplyResponse replyResponse = galleryReplyResponse.getData();
            GalleryDetailResponse.ReplysBean replyListBean = new GalleryDetailResponse.ReplysBean();
            GalleryDetailResponse.ReplysBean.DicMapBean mapBean =  new  GalleryDetailResponse.ReplysBean.DicMapBean();
            GalleryDetailResponse.ReplysBean.DicMapBean.BbsUsersBean usersBean = new GalleryDetailResponse.ReplysBean.DicMapBean.BbsUsersBean();
            // The nickname comes from the server's reply response, while the portrait and id come
            // from the local User.
            usersBean.setNickname(galleryReplyResponse.getData().getDicMap().getBbsUsers().getNickname());
            usersBean.setPortrait(User.get().getPortrait());
            usersBean.setId(User.get().getId());
            mapBean.setBbsUsers(usersBean);
            replyListBean.setDicMap(mapBean);
            replyListBean.setContent(replyResponse.getContent());
            replyListBean.setInTime(replyResponse.getInTime());
            // getDicMap() returns the mapBean attached above, so the floor number from the
            // response lands on the new row.
            replyListBean.getDicMap().setFloor(replyResponse.getDicMap().getFloor());
            galleryReplyAdapter.addReplysBean(replyListBean);
            // The input is cleared only after the server confirms the reply, so text survives a
            // failed request.
            etContent.setText("");
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_reply:
                // The trimmed text must be non-empty and the user must hold a token. If the token
                // is missing, a toast is shown and the login screen opens instead.
                if (TextUtils.isEmpty(etContent.getText().toString().trim()))
                {
                    com.quaberio.framework.utils.ToastMaster.shortToast("回帖内容不能为空哦～～");
                } else if (TextUtils.isEmpty(User.get().getToken()))
                {
                    com.quaberio.framework.utils.ToastMaster.shortToast(R.string.continue_operation);
                    LoginActivity.launch(this);
                } else
                {
                    reply();
                }
                break;
            case R.id.image_zan:
                // Liking without a token goes straight to login, with no toast.
                if (TextUtils.isEmpty(User.get().getToken()))
                {
                    LoginActivity.launch(this);
                } else
                {
                    zanrequest();
                }
                break;
        }

    }

    private void zanrequest()
    {
        // topicId is set only by the fetcher, so taps before the first successful load send
        // nothing.
        if (topicId != null)
        {
            LikeRequest likeRequest = new LikeRequest();
            likeRequest.setTopicId(topicId);
            Request request = new Request(likeRequest);
            request.setMethod("bbtt/bbsPhotoTopic/like");
            request.sign();
            asynRequest(request);
        }
    }

    private void reply()
    {
        PhotoReplyRequest photoreply = new PhotoReplyRequest();
        // The reply uses the intent's id, while the like uses the topicId the server returned.
        photoreply.setTopicId(id);
        photoreply.setContent(etContent.getText().toString().trim());
        Request request = new Request(photoreply);
        request.setMethod("bbtt/bbsPhotoTopic/reply");
        request.sign();
        asynRequest(request);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the helper with the library's own method name. The keyboard is then hidden for
        // the reply input's window.
        mvcHelper.destory();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }
}
