/*
 * Shows one topic with its paged replies. launch passes the topic id as the "flag" extra. initUI
 * adds a header to the ListView and gives an MVCHelper, wrapped around a SwipeRefreshLayout, a
 * SectionDataSource that pages "bbtt/bbsTopic/get". On page 1 the fetcher fills the header, sets
 * up the like button and the liker row, and stores postId. It then returns the reply list to
 * PostListAdapter. Reply and like requests both use postId, so they depend on page 1 having
 * loaded. doStuffWithResult updates the reply list or the like row from their results.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.RemoteImageView;
import com.quaberio.framework.widget.ActionBar;
import com.shizhefei.mvc.MVCHelper;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.ClickLikeRecycleAdapter;
import com.alvovel.bbheadline.adapter.PostDetailAdapter;
import com.alvovel.bbheadline.adapter.PostListAdapter;
import com.alvovel.bbheadline.api.datasource.ListFetcher;
import com.alvovel.bbheadline.api.datasource.SectionDataSource;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.request.RpleRequest;
import com.alvovel.bbheadline.api.request.TopicIdRequest;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse.TopicBean.DicMapBean.LikesBean;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean;
import com.alvovel.bbheadline.api.response.GalleryDetailResponse.TopicBean.DicMapBean.LikesBean.LikeDicMapBean.BbsUsersBean;
import com.alvovel.bbheadline.api.response.PostDetailResponse;
import com.alvovel.bbheadline.api.response.RepleyPostResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.widget.GridViewForScrollView;
import com.alvovel.bbheadline.widget.MVCSwipeRefreshHelper;
import com.alvovel.bbheadline.widget.MyLoadViewFactory;
import com.alvovel.bbheadline.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class PostDetailActivity extends NetworkActivity {

  /**
   * Bound fields are package-private so the generated ViewBinder can assign them directly.
   */
  @Bind(R.id.listView)
  ListView                                          listView;
  private View                                      header;
  private TextView                                  tvname;
  private TextView                                  tvtitle;
  private RoundImageView                            ivVisitor;
  private TextView                                  tvAddress;
  private TextView                                  tvTime;
  private TextView                                  tvcontent;
  @Bind(R.id.et_content)
  EditText                                          etContent;
  @Bind(R.id.tv_reply)
  TextView                                          tvReply;
  private GridViewForScrollView                     gvmore;
  private TextView                                  mTVUserTime;
  private MVCHelper<List<PostDetailResponse.ReplysBean>> mvcHelper;                                 // 刷新布局

  private PostListAdapter                           postListAdapter;
  private String                                    mItemId;
  private RecyclerView                              rvlike;
  private ImageView                                 imagezan;
  private String                                    postId;
  private RemoteImageView                           rivbigimage;
  /**
   * Created inside the page-1 fetch, in the same block that installs the like listener, so it
   * exists before any like result can arrive.
   */
  private ClickLikeRecycleAdapter                   clickLikeRecycleAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the extra before the layout is built, because initUI needs mItemId right away for the
    // first request.
    initializationdata();
    setContentView(R.layout.activity_post);
    ButterKnife.bind(this);
    setTitle(R.string.detail_plate);
    getSupportedActionBar().setRightDrawable(R.mipmap.share_icon);
    initUI();
  }

  /**
   * 接收上个界面传递过来的数据
   */
  private void initializationdata() {
    if (getIntent() != null) {
      mItemId = getIntent().getStringExtra("flag");
    }
  }

  private void initUI() {
    // A static call, so the load view factory is set on MVCHelper as a class, not just on this
    // screen's helper.
    MVCHelper.setLoadViewFractory(new MyLoadViewFactory());
    header = LayoutInflater.from(this).inflate(R.layout.post_head, null);
    // The header is added before setAdapter, and it takes list position 0, so reply rows start at
    // position 1.
    listView.addHeaderView(header);
    tvname = (TextView) header.findViewById(R.id.tv_name);
    tvtitle = (TextView) header.findViewById(R.id.tv_title);
    ivVisitor = (RoundImageView) header.findViewById(R.id.iv_visitor);
    tvAddress = (TextView) header.findViewById(R.id.tv_addres);
    tvTime = (TextView) header.findViewById(R.id.tv_time);
    tvcontent = (TextView) header.findViewById(R.id.tv_content);
    gvmore = (GridViewForScrollView) header.findViewById(R.id.gv_more);
    mTVUserTime = (TextView) header.findViewById(R.id.user_posttime);
    rvlike = (RecyclerView) header.findViewById(R.id.rv_like);
    imagezan = (ImageView) header.findViewById(R.id.image_zan);
    rivbigimage = (RemoteImageView) header.findViewById(R.id.riv_bigimage);
    // Stays hidden unless the topic has exactly one image.
    rivbigimage.setVisibility(View.GONE);
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshLayout);
    mvcHelper = new MVCSwipeRefreshHelper<>(swipeRefreshLayout);
    postListAdapter = new PostListAdapter(this);
    listView.setAdapter(postListAdapter);
    // Describes only the first page of 10 replies; the topic id goes in as the "id" query.
    PagedRequest request = new PagedRequest();
    request.addQuery("id", mItemId);
    request.setOrderBy(1);
    request.setPageSize(10);
    request.setCurrentPage(1);
    request.setMethod("bbtt/bbsTopic/get");
    request.sign();

    ListFetcher<PostDetailResponse.ReplysBean> fetcher = new ListFetcher<PostDetailResponse.ReplysBean>() {

      @SuppressWarnings("unchecked")
      @Override
      public List<PostDetailResponse.ReplysBean> fetch(ApiResponse<?> response) {
        Response<PostDetailResponse> detailResponse = (Response<PostDetailResponse>) response;
        // Only a response for page 1 fills the header, so a refresh rebuilds it and load-more
        // pages go straight to the reply list.
        if (detailResponse.getData().getPaged().getPage() == 1) {
          tvname.setText(detailResponse.getData().getTopic().getAuthorId());
          tvcontent.setText(detailResponse.getData().getTopic().getContent());
          mTVUserTime.setText(detailResponse.getData().getTopic().getDicMap().getShowTime());
          postId = detailResponse.getData().getTopic().getId();
          tvtitle.setText(detailResponse.getData().getTopic().getTitle());
          // Glide rejects a destroyed activity, so the avatar load is skipped once the screen is
          // finishing.
          if (!isFinishing()) {
            Glide.with(PostDetailActivity.this)
                .load("http://images.example/" + detailResponse.getData().getTopic().getDicMap().getBbsUsers()
                    .getPortrait())
                .into(ivVisitor);
          }
          tvname.setText(detailResponse.getData().getTopic().getDicMap().getBbsUsers().getNickname());
          tvAddress.setText(detailResponse.getData().getTopic().getDicMap().getBbsUsers().getCity());
          tvTime.setText(detailResponse.getData().getTopic().getDicMap().getBbsUsers().getBabyBirthdayDate());
          // Exactly one image goes to the large single view. Zero or several images go to the grid
          // instead: three images give a three-cell grid, and none gives an empty one.
          if (detailResponse.getData().getTopic().getDicMap().getImges().size() == 1) {
            rivbigimage.setVisibility(View.VISIBLE);
            rivbigimage.setImageUri(
                R.mipmap.loading_zanwei,
                "http://images.example/" + detailResponse.getData().getTopic().getDicMap().getImges().get(0).getQnKey());
          } else {
            PostDetailAdapter postDetailAdapter = new PostDetailAdapter(PostDetailActivity.this,
                detailResponse.getData().getTopic().getDicMap().getImges());
            gvmore.setAdapter(postDetailAdapter);
            gvmore.setSelector(new ColorDrawable(Color.TRANSPARENT));
          }
          // An isLike of 1 shows the pressed icon; any other value shows the normal one.
          if (detailResponse.getData().getTopic().getDicMap().getIsLike() == 1) {
            imagezan.setBackgroundResource(R.mipmap.zan_pre_icon);
          } else {
            imagezan.setBackgroundResource(R.mipmap.zan_normal);
          }
          // The listener is replaced on every page-1 fetch and reads postId only when clicked.
          imagezan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              TopicIdRequest topicIdRequest = new TopicIdRequest();
              topicIdRequest.setTopicId(postId);
              Request request = new Request(topicIdRequest);
              request.setMethod("bbtt/bbsTopic/like");
              request.sign();
              asynRequest(request);
            }
          });
          // The likers are shown as a horizontal row of avatars.
          rvlike.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
          clickLikeRecycleAdapter = new ClickLikeRecycleAdapter(PostDetailActivity.this,
              detailResponse.getData().getTopic().getDicMap().getLikes());
          rvlike.setAdapter(clickLikeRecycleAdapter);
        }
        List<PostDetailResponse.ReplysBean> list;
        // With zero replies in total, the adapter still gets one item: a bare reply whose author
        // id is "_11". Otherwise it gets the replies from this page.
        if (detailResponse.getData().getPaged().getTotal() == 0) {
          list = new ArrayList<>();
          PostDetailResponse.ReplysBean replyListBean = new PostDetailResponse.ReplysBean();
          replyListBean.setAuthorId("_11");
          list.add(replyListBean);
        } else {
          list = detailResponse.getData().getReplys();
        }
        return list;
      }
    };
    // The data source and adapter must both be set before refresh(), which starts the first load.
    mvcHelper.setDataSource(new SectionDataSource(request, fetcher));
    mvcHelper.setAdapter(postListAdapter);
    mvcHelper.refresh();
  }

  @OnClick({ R.id.et_content, R.id.tv_reply })
  @Override
  public void onClick(View v) {
    // Clicks on the input field do nothing; only tv_reply acts.
    switch (v.getId()) {
      case R.id.et_content:
        break;
      case R.id.tv_reply:
        // Trimming means a reply made only of spaces is refused with a toast and never sent.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
          ToastMaster.longToast("请输入回帖内容");
        } else {
          replypost();
        }
        break;
    }
  }

  private void replypost() {
    RpleRequest replyRequest = new RpleRequest();
    replyRequest.setContent(etContent.getText().toString().trim());
    // postId is set only after page 1 has loaded, so a reply sent earlier carries no topic id.
    replyRequest.setTopicId(postId);
    Request request = new Request(replyRequest);
    request.setMethod("bbtt/bbsTopic/reply");
    request.sign();
    asynRequest(request);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
    super.doStuffWithResult(request, result);
    // Every successful result shows the server message, whatever the method.
    ToastMaster.shortToast(result.getMessage());
    if (request.getMethod().equals("bbtt/bbsTopic/reply")) {
      Response<RepleyPostResponse> response = (Response<RepleyPostResponse>) result;
      // The returned reply is appended locally and the input is cleared only after the server
      // accepts it.
      postListAdapter.addReplysBean(response.getData());
      etContent.setText("");
    }
    if (request.getMethod().equals("bbtt/bbsTopic/like")) {
      Response<GallerLikeResponse> response = (Response<GallerLikeResponse>) result;
      // A like of 1 appends a local entry built from the current user's id and portrait. Any other
      // value replaces the liker row with the list the server returns.
      if (response.getData().getIsLike() == 1) {
        imagezan.setBackgroundResource(R.mipmap.zan_pre_icon);
        LikesBean likesBean = new LikesBean();
        LikeDicMapBean dicMapBean = new LikeDicMapBean();
        BbsUsersBean bbsUsersBean = new BbsUsersBean();
        dicMapBean.setBbsUsers(bbsUsersBean);
        bbsUsersBean.setId(User.get().getId());
        bbsUsersBean.setPortrait(User.get().getPortrait());
        likesBean.setDicMap(dicMapBean);
        clickLikeRecycleAdapter.addLikesBean(likesBean);
      } else {
        imagezan.setBackgroundResource(R.mipmap.zan_normal);
        clickLikeRecycleAdapter.notifyDataChanged(response.getData().getLikes(), true);
      }

    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The helper is torn down after the base class's onDestroy has run.
    mvcHelper.destory();
  }

  /**
   * An empty body replaces the inherited back(); the left action-bar item closes the screen in
   * onActionBarItemClick instead.
   */
  @Override
  protected void back() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onActionBarItemClick(View v, int position) {
    super.onActionBarItemClick(v, position);
    if (position == ActionBar.ITEM_LEFT) {
      // The keyboard is closed before finish() so it does not stay open after this screen is gone.
      Utils.closeKeyboard(this, etContent);
      finish();
    }
  }

  /**
   * The id passed here is the topic id the screen loads.
   */
  public static void launch(Context context, String id) {
    Intent intent = new Intent(context, PostDetailActivity.class);
    intent.putExtra("flag", id);
    context.startActivity(intent);
  }
}
