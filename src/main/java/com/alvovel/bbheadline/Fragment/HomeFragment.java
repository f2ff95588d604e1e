/*
 * Builds the home screen: once the view is inflated it sends one /bbtt/load request, and
 * doStuffWithResult, which receives every reply, dispatches on the request method to fill the
 * banner pager, post list, photo and video grids, hot-section list and followed-section grid. Each
 * "change" tap asks bbtt/recommendLoad for another page of one section, and the shared sectionType
 * field tells the reply handler which adapter to replace. Like and follow taps first store the
 * tapped row position so that their replies update that row. A Handler message loop moves the
 * banner on every two seconds, and the fragment reloads everything when the application notifies
 * it under IS_UPDATE.
 */
package com.alvovel.bbheadline.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.quaberio.framework.utils.ToastMaster;
import com.quaberio.framework.widget.OnRippleCompleteListener;
import com.quaberio.framework.widget.RemoteImageView;
import com.quaberio.framework.widget.RippleView;
import com.melnykov.fab.FloatingActionLayout;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.activity.AllforumActivity;
import com.alvovel.bbheadline.activity.HomeMainActivity;
import com.alvovel.bbheadline.activity.HotPostActivity;
import com.alvovel.bbheadline.activity.LoginActivity;
import com.alvovel.bbheadline.activity.LoveRecordListActivity;
import com.alvovel.bbheadline.activity.MessageActivity;
import com.alvovel.bbheadline.adapter.BbsForumTopicsAdapter;
import com.alvovel.bbheadline.adapter.BbsPhotoTopicsAdapter;
import com.alvovel.bbheadline.adapter.BbsPlateTopicsAdapter;
import com.alvovel.bbheadline.adapter.BbsPostTopicsAdapter;
import com.alvovel.bbheadline.adapter.BbsVideoTopicsAdapter;
import com.alvovel.bbheadline.api.request.ConcernRequest;
import com.alvovel.bbheadline.api.request.LikeRequest;
import com.alvovel.bbheadline.api.request.NullRequesy;
import com.alvovel.bbheadline.api.request.PagedRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.ExchangeHomeResonse;
import com.alvovel.bbheadline.api.response.GallerLikeResponse;
import com.alvovel.bbheadline.api.response.HomePageResponse;
import com.alvovel.bbheadline.api.response.HomePageResponse.BannersBean;
import com.alvovel.bbheadline.api.response.HomePageResponse.BbsPhotoTopicsBean;
import com.alvovel.bbheadline.api.response.HomePageResponse.BbsSectionBean;
import com.alvovel.bbheadline.api.response.HomePageResponse.BbsTopicsBean;
import com.alvovel.bbheadline.api.response.HomePageResponse.BbsVidoTopicsBean;
import com.alvovel.bbheadline.api.response.HomePageResponse.bbsSectionConcernListBean;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.widget.LoopViewPager;
import com.alvovel.bbheadline.widget.MylistView;
import com.alvovel.bbheadline.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

/**
 * Implements both click handling for its own header and section buttons, and Observer so the
 * application can make it reload through update().
 */
public class HomeFragment extends NetWorkFragment implements View.OnClickListener, Observer {
	private FloatingActionLayout loveRecordLayout;
	private RelativeLayout bbboutiquelayout;
	private RelativeLayout bbfeedlayout;
	private RelativeLayout bbcarelayout;
	private TextView line1;
	private TextView tvmoregoods;
	private TextView tvchangebbs;
	private MylistView lvbbs;
	private TextView tvmorebbs;
	private TextView tvchangepic;
	private NoScrollGridView gvpic;
	private TextView tvmorepic;
	private TextView tvchangevedio;
	private NoScrollGridView gvvedio;
	private TextView tvmorevedio;
	private TextView tvchangeforum;
	private MylistView lvforum;
	private TextView tvmoreforum;
	private LoopViewPager topVp;
	private TextView curentCountTv;
	private HomeViewPageAdapter pagerAdapter;
	/**
	 * Latest home reply, kept so the followed-section checkbox handler can rebuild its grid from
	 * it later.
	 */
	private Response<HomePageResponse> response;
	private TextView tvcurentcount;
	private TextView tvtotalcount;
	private ViewPager vptop;
	private TextView tvsystem;
	private ImageView ivmessage;
	private BbsPostTopicsAdapter bbsPostTopicsAdapter;
	private BbsPhotoTopicsAdapter bbsPhotoTopicsAdapter;
	private BbsVideoTopicsAdapter bbsVideoTopicsAdapter;
	private BbsForumTopicsAdapter bbsForumTopicsAdapter;
	/**
	 * Next page each "change" button asks for; the counters start at 2, so the first tap asks for
	 * page 2, and the reply handlers advance or reset them.
	 */
	private int postPage = 2;
	private int picPage = 2;
	private int videoPage = 2;
	private int forumPage = 2;
	/**
	 * Row positions saved when a like or follow is tapped, read back when that request's reply
	 * arrives.
	 */
	private int bbsAdapterposition;
	private int bbsForumTopicsAdapterposition;
	/**
	 * Which section the last recommendLoad request was for: "1" posts, "2" photos, "3" videos, "4"
	 * hot sections.
	 */
	private String sectionType = "0";
	private BbsPlateTopicsAdapter bbsPlateTopicsAdapter;
	private ObservableScrollView homeMainSv;
	private ImageView bbboutiqueic;
	private TextView bbboutiquetitle;
	private TextView bbboutiquedesc;
	private TextView bbfeedtitle;
	private ImageView bbfeedic;
	private TextView bbfeeddesc;
	private ImageView bbcareic;
	private TextView bbcaretitle;
	private TextView bbcaredesc;
	private ImageView mmboutiqueic;
	private TextView mmbaotiquetitle;
	private TextView mmboutiquedesc;
	private RelativeLayout mmboutiquelayout;
	private NoScrollGridView gvcomm;
	private CheckBox cbcommmore;

	@Override
	protected int getContentViewId() {
		return R.layout.home_fragment;
	}

	@Override
	public void onInflateView(View contentView) {
		// initUI must run before requestData, because the reply handler writes to the views it
		// looks up; listeners are attached later, in initData, once a reply arrives.
		super.onInflateView(contentView);
		setWindow();
		initUI(contentView);
		requestData();// 发送网络请求
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with registerChange in initUI, so a destroyed fragment is no longer asked to
		// reload.
		BbHeadLineApplication.getInstance().unRegisterChange(IS_UPDATE, this);
		// The banner auto scroll stops with the fragment.
		mHandler.removeMessages(AUTO);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Rebuilds the whole page from a fresh home load; the section page counters are not reset
		// by this.
		requestData();
	}

	private void setWindow() {
		setTitle("首页");
		getSupportedActionBar().setVisibility(View.GONE);
	}

	private void initUI(View contentView) {
		// vptop and topVp both look up vp_top, so they are the same view; only topVp is used after
		// this method.
		vptop = (ViewPager) contentView.findViewById(R.id.vp_top);

		gvcomm = (NoScrollGridView) contentView.findViewById(R.id.gv_comm);
		line1 = (TextView) contentView.findViewById(R.id.line1);
		cbcommmore = (CheckBox) contentView.findViewById(R.id.cb_comm_more);

		mmbaotiquetitle = (TextView) contentView
				.findViewById(R.id.mm_baotique_title);
		mmboutiquedesc = (TextView) contentView
				.findViewById(R.id.mm_boutique_desc);
		mmboutiquelayout = (RelativeLayout) contentView
				.findViewById(R.id.mm_boutique_layout);

		bbboutiquetitle = (TextView) contentView
				.findViewById(R.id.bb_boutique_title);
		bbboutiquedesc = (TextView) contentView
				.findViewById(R.id.bb_boutique_desc);
		bbboutiquelayout = (RelativeLayout) contentView
				.findViewById(R.id.bb_boutique_layout);

		bbfeedtitle = (TextView) contentView.findViewById(R.id.bb_feed_title);
		bbfeeddesc = (TextView) contentView.findViewById(R.id.bb_feed_desc);
		bbfeedlayout = (RelativeLayout) contentView
				.findViewById(R.id.bb_feed_layout);

		bbcaretitle = (TextView) contentView.findViewById(R.id.bb_care_title);
		bbcaredesc = (TextView) contentView.findViewById(R.id.bb_care_desc);
		bbcarelayout = (RelativeLayout) contentView
				.findViewById(R.id.bb_care_layout);

		tvmoregoods = (TextView) contentView.findViewById(R.id.tv_more_goods);

		tvchangebbs = (TextView) contentView.findViewById(R.id.tv_change_bbs);
		lvbbs = (MylistView) contentView.findViewById(R.id.lv_bbs);
		tvmorebbs = (TextView) contentView.findViewById(R.id.tv_more_bbs);

		tvchangepic = (TextView) contentView.findViewById(R.id.tv_change_pic);
		gvpic = (NoScrollGridView) contentView.findViewById(R.id.gv_pic);
		tvmorepic = (TextView) contentView.findViewById(R.id.tv_more_pic);

		tvchangevedio = (TextView) contentView
				.findViewById(R.id.tv_change_vedio);
		gvvedio = (NoScrollGridView) contentView.findViewById(R.id.gv_vedio);
		tvmorevedio = (TextView) contentView.findViewById(R.id.tv_more_vedio);

		tvchangeforum = (TextView) contentView
				.findViewById(R.id.tv_change_forum);
		lvforum = (MylistView) contentView.findViewById(R.id.lv_forum);
		tvmoreforum = (TextView) contentView.findViewById(R.id.tv_more_forum);

		topVp = (LoopViewPager) contentView.findViewById(R.id.vp_top);
		curentCountTv = (TextView) contentView
				.findViewById(R.id.tv_curent_count);
		ivmessage = (ImageView) contentView.findViewById(R.id.iv_message);
		tvsystem = (TextView) contentView.findViewById(R.id.tv_system);
		homeMainSv = (ObservableScrollView) contentView
				.findViewById(R.id.sv_home_main);
		loveRecordLayout = (FloatingActionLayout) contentView
				.findViewById(R.id.layout_love_record);
		// The unread badge stays hidden until a home reply reports at least one system message.
		tvsystem.setVisibility(View.GONE);
		cbcommmore.setClickable(false);
		// From here on an IS_UPDATE notification from the application calls update() and reloads
		// the page.
		BbHeadLineApplication.getInstance().registerChange(IS_UPDATE, this);

	}

	// =========== Love Record =========================
	private void showBottomMenu() {
		loveRecordLayout.show();
	}

	private void hideBottomMenu() {
		loveRecordLayout.hide();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Called on every reply, not once; setOnClickListener keeps only one listener per view, so
		// repeats replace rather than add. Until the first reply these buttons have no listener
		// and taps do nothing.
		ivmessage.setOnClickListener(this);
		tvchangeforum.setOnClickListener(this);
		tvchangevedio.setOnClickListener(this);
		tvchangepic.setOnClickListener(this);
		tvchangebbs.setOnClickListener(this);
		tvmoregoods.setOnClickListener(this);
		tvmorebbs.setOnClickListener(this);
		tvmoreforum.setOnClickListener(this);
		tvmorevedio.setOnClickListener(this);
		tvmorepic.setOnClickListener(this);
		loveRecordLayout.setOnClickListener(this);
		// Toggles the followed-section grid: checked shows at most the first four sections,
		// unchecked shows all of them plus one extra entry with an empty title. With six sections,
		// checked gives 4 cells and unchecked gives 7.
		cbcommmore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					HomePageResponse.bbsSectionConcernListBean b = new HomePageResponse.bbsSectionConcernListBean();
					b.setTitle("");
					List<HomePageResponse.bbsSectionConcernListBean> bbsSectionConcernList = new ArrayList<>();
					// Copies min(size, 4) entries; three sections copy all three.
					if (response.getData().getBbsSectionConcernList().size() >= 4) {
						for (int i = 0; i < 4; i++) {
							bbsSectionConcernList.add(response.getData().getBbsSectionConcernList().get(i));
						}
					} else {
						for (int i = 0; i < response.getData().getBbsSectionConcernList().size(); i++) {
							bbsSectionConcernList.add(response.getData().getBbsSectionConcernList().get(i));
						}
					}
					bbsPlateTopicsAdapter = new BbsPlateTopicsAdapter(getActivity(), bbsSectionConcernList);
					gvcomm.setAdapter(bbsPlateTopicsAdapter);
					gvcomm.setSelector(new ColorDrawable(Color.TRANSPARENT));
				} else {
					HomePageResponse.bbsSectionConcernListBean b = new HomePageResponse.bbsSectionConcernListBean();
					b.setTitle("");
					List<HomePageResponse.bbsSectionConcernListBean> bbsSectionConcernList = new ArrayList<>();
					for (int i = 0; i < response.getData().getBbsSectionConcernList().size(); i++) {
						bbsSectionConcernList.add(response.getData().getBbsSectionConcernList().get(i));
					}
					// The extra entry is added only in the unchecked state.
					bbsSectionConcernList.add(b);

					bbsPlateTopicsAdapter = new BbsPlateTopicsAdapter(getActivity(), bbsSectionConcernList);
					gvcomm.setAdapter(bbsPlateTopicsAdapter);
					gvcomm.setSelector(new ColorDrawable(Color.TRANSPARENT));
				}
			}
		});
		// Only finger-release events matter here; the scroll direction at release decides whether
		// the floating button is visible.
		homeMainSv.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
			@Override
			public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

			}

			@Override
			public void onDownMotionEvent() {

			}

			@Override
			public void onUpOrCancelMotionEvent(ScrollState scrollState) {
				// Scrolling DOWN shows the floating love-record button and UP hides it; other
				// states leave it as it is.
				if (scrollState == ScrollState.DOWN) {
					showBottomMenu();
				}
				if (scrollState == ScrollState.UP) {
					hideBottomMenu();
				}
			}
		});
	}

	/**
	 * 网络请求加载页面数据
	 */
	private void requestData() {
		// The load request has an empty body; it is signed before sending, and its reply is
		// matched in doStuffWithResult by the exact string "/bbtt/load".
		Request request = new Request(new NullRequesy());
		request.setMethod("/bbtt/load");
		request.sign();
		asynRequest(request);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager(final List<BannersBean> bannerList) {
		// A null banner list changes nothing, including any auto-scroll already running.
		if (bannerList != null) {
			// The counter starts at the first banner, e.g. five banners show "1/5".
			curentCountTv.setText("1/" + bannerList.size());
			pagerAdapter = new HomeViewPageAdapter(bannerList);
			topVp.setAdapter(pagerAdapter);
			pagerAdapter
					.setOnPagerItemClickListener(new OnPagerItemClickListener() {

						@Override
						public void onPagerItemClick(int position) {
							BannersBean mBannersBean = pagerAdapter
									.getItemList().get(position);
						}
					});
			topVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Position is zero-based, so position 2 of 5 shows "3/5".
					curentCountTv.setText(position + 1 + "/"
							+ bannerList.size());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			// Auto-scroll runs only with more than one banner; the hasMessages check keeps a
			// reload from starting a second message chain, which would move the banner twice every
			// two seconds.
			if (bannerList.size() > 1) {
				if (!mHandler.hasMessages(AUTO)) {
					mHandler.sendEmptyMessageDelayed(AUTO, DELAY_TIME);
				}
			} else {
				// With zero or one banner any pending advance is cancelled, which stops the loop.
				mHandler.removeMessages(AUTO);
			}

		}
	}

	/**
	 * 装载数据适配器
	 *
	 */
	private class HomeViewPageAdapter extends PagerAdapter {
		/**
		 * Set from initPager; checked for null before each click callback.
		 */
		private OnPagerItemClickListener onPagerItemClickListener;
		List<BannersBean> bannerList;

		public HomeViewPageAdapter(List<BannersBean> bannerList) {

			super();
			this.bannerList = bannerList;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes the page from topVp, which is the same pager the adapter is attached to.
			topVp.removeView((View) object);
		}

		@Override
		public int getCount() {
			// One page per banner; this adapter adds no extra pages of its own.
			return bannerList.size();
		}

		public List<BannersBean> getItemList() {
			return bannerList;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ViewGroup view = null;
			// If the fragment is not attached, nothing is built or added and null is returned.
			if (HomeFragment.this.isAdded()) {
				// The ripple wrapper reports a click only when its animation completes, passing
				// the position captured for this page.
				view = new RippleView(activity);
				RemoteImageView iv = new RemoteImageView(getActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// The image is fetched from a fixed base address followed by the banner's logo
				// path, showing the local placeholder resource until it loads.
				iv.setImageUri(R.mipmap.loading_zanwei,
						"http://img.news.example/" + bannerList.get(position).getLogo());
				((RippleView) view)
						.setOnRippleCompleteListener(new OnRippleCompleteListener() {

							@Override
							public void onComplete(View view) {
								if (onPagerItemClickListener != null) {
									onPagerItemClickListener
											.onPagerItemClick(position);
								}
							}
						});

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				view.addView(iv, params);
				((LoopViewPager) container).addView(view);
			}

			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns exactly the view it added to the pager.
			return view == object;
		}

		public void setOnPagerItemClickListener(
				OnPagerItemClickListener onPagerItemClickListener) {

			this.onPagerItemClickListener = onPagerItemClickListener;
		}

	}

	/**
	 * HomePager点击时触发
	 *
	 */
	private interface OnPagerItemClickListener {
		/**
		 * Receives the zero-based banner position of the tapped page.
		 */
		public void onPagerItemClick(int position);
	}

	// handler自动轮播处理轮播UI变化
	private final String IS_UPDATE = "isupdate";
	/**
	 * Message code for one banner step; initPager and onDestroy also use it to test for and cancel
	 * a pending step.
	 */
	private final int AUTO = 10;// 自动轮播
	/**
	 * Milliseconds between banner steps.
	 */
	private final long DELAY_TIME = 2000;
	/**
	 * Drives auto-scroll as a self-repeating message: each AUTO message moves the pager on by one
	 * and posts the next, so the loop runs until removeMessages(AUTO) is called.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO:
				// 自动轮播
				int current = topVp.getCurrentItem();
				topVp.setCurrentItem(current + 1);
				mHandler.sendEmptyMessageDelayed(AUTO, DELAY_TIME);
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
		super.doStuffWithResult(request, result);
		// The checkbox stays unclickable until the first reply, because its handler reads response
		// and would throw before response is set; a home reply without data makes it unclickable
		// again.
		cbcommmore.setClickable(true);
		// Listeners are (re)attached on every reply of any kind, including like and follow
		// replies.
		initData();
		// Replies are told apart only by their method string, which must match the one set on the
		// request exactly.
		if (request.getMethod().equals("/bbtt/load")) {// 首页数据
			// Stored in the field before the null check, so a data-less reply also replaces the
			// previously stored response.
			response = (Response<HomePageResponse>) result;
			if (response.getData() == null) {
				cbcommmore.setClickable(false);
				return;
			}
			if (response.getData().getSystemMsgCount() >= 1) {
				tvsystem.setVisibility(View.VISIBLE);
				tvsystem.setText("" + response.getData().getSystemMsgCount()
						+ "");
			} else {
				tvsystem.setVisibility(View.GONE);
			}

			// Each home reply builds new adapters for every section, dropping any pages already
			// loaded with the change buttons.
			bbsPostTopicsAdapter = new BbsPostTopicsAdapter(getActivity(),
					response.getData().getBbsTopics());// 论坛
			lvbbs.setAdapter(bbsPostTopicsAdapter);

			gvpic.setSelector(new ColorDrawable(Color.TRANSPARENT));
			bbsPhotoTopicsAdapter = new BbsPhotoTopicsAdapter(getActivity(),
					response.getData().getBbsPhotoTopics());// 图集
			gvpic.setAdapter(bbsPhotoTopicsAdapter);
			gvpic.setSelector(new ColorDrawable(Color.TRANSPARENT));

			// The photo adapter reports a like tap with its row position and topic id; the
			// position is saved for the like reply.
			bbsPhotoTopicsAdapter
					.setTimePickerListener(new BbsPhotoTopicsAdapter.TimePickerListener() {
						@Override
						public void onTimePicked(int position, String Id) {
							bbsAdapterposition = position;
							zanrequest(Id);// 网络请求点赞和取消点赞
						}
					});

			bbsVideoTopicsAdapter = new BbsVideoTopicsAdapter(getActivity(),
					response.getData().getBbsVidoTopics());// 视频
			gvvedio.setAdapter(bbsVideoTopicsAdapter);
			gvvedio.setSelector(new ColorDrawable(Color.TRANSPARENT));

			bbsForumTopicsAdapter = new BbsForumTopicsAdapter(getActivity(),
					response.getData().getBbsSection());// 热门版块
			lvforum.setAdapter(bbsForumTopicsAdapter);
			lvforum.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The hot-section adapter reports a follow tap the same way; the position is saved for
			// the follow reply.
			bbsForumTopicsAdapter
					.setTimePickerListener(new BbsForumTopicsAdapter.TimePickerListener() {
						@Override
						public void onTimePicked(int position, String id) {
							bbsForumTopicsAdapterposition = position;
							guanzhu(id);// 网络请求是否关注
						}
					});
			initPager(response.getData().getBanners());

			bbsSectionConcernListBean b = new bbsSectionConcernListBean();
			// The more/less checkbox appears only when there are at least four followed sections.
			if (response.getData().getBbsSectionConcernList().size() < 4) {
				cbcommmore.setVisibility(View.GONE);

			} else {
				cbcommmore.setVisibility(View.VISIBLE);
			}
			// The message icon is shown only when a login token exists.
			if (TextUtils.isEmpty(User.get().getToken())) {
				ivmessage.setVisibility(View.GONE);
			}else{
				ivmessage.setVisibility(View.VISIBLE);
			}
			b.setTitle("");
			List<bbsSectionConcernListBean> bbsSectionConcernList = new ArrayList<>();
			// Same cut as the checked state: four or more sections show the first four with no
			// extra entry, fewer show all of them plus one entry with an empty title, so three
			// sections give four cells.
			if (response.getData().getBbsSectionConcernList().size() >= 4) {
				for (int i = 0; i < 4; i++) {
					bbsSectionConcernList.add(response.getData()
							.getBbsSectionConcernList().get(i));
				}
			} else {
				for (int i = 0; i < response.getData()
						.getBbsSectionConcernList().size(); i++) {
					bbsSectionConcernList.add(response.getData()
							.getBbsSectionConcernList().get(i));
				}
				bbsSectionConcernList.add(b);
			}

			bbsPlateTopicsAdapter = new BbsPlateTopicsAdapter(getActivity(),
					bbsSectionConcernList);
			gvcomm.setAdapter(bbsPlateTopicsAdapter);
			gvcomm.setSelector(new ColorDrawable(Color.TRANSPARENT));

		}

		if (request.getMethod().equals(
				"bbtt/bbsPhotoTopic/like")) {// 图集的点赞和取消点赞的请求
			// This local response shadows the field; the field still holds the home reply.
			Response<GallerLikeResponse> response = (Response<GallerLikeResponse>) result;

			// Updates the row at the position saved by the latest like tap and redraws; the
			// message text from the server is shown as a toast.
			bbsPhotoTopicsAdapter.getList().get(
					bbsAdapterposition).setIsLike(response.getData()
					.getIsLike());
			ToastMaster.shortToast(response.getMessage());
			bbsPhotoTopicsAdapter.notifyDataSetChanged();
		}

		if (request.getMethod().equals("bbtt/recommendLoad")) {
			// The reply carries no marker of which section it belongs to; the shared sectionType
			// field, set just before each request in onClick, decides which adapter is refreshed.
			// If a second tap lands before the first reply, the earlier reply is applied to the
			// section of the later tap.
			if (sectionType.equals("1")) {
				// Builds post rows from the generic items, turning each id into a string and
				// copying logo, section name and title.
				List<BbsTopicsBean> poll = new ArrayList<>();
				Response<ExchangeHomeResonse> response = (Response<ExchangeHomeResonse>) result;
				BbsTopicsBean bt;
				for (int i = 0; i < response.getData().getItems().size(); i++) {
					bt = new BbsTopicsBean();
					bt.setId(response.getData().getItems().get(i).getId() + "");
					bt.setLogo(response.getData().getItems().get(i).getLogo());
					bt.setSectionName(response.getData().getItems().get(i)
							.getSectionName());
					bt.setTitle(response.getData().getItems().get(i).getTitle());
					poll.add(bt);
				}
				// Fewer than 3 items (the page size sent) means the last page was reached, so the
				// next tap goes back to page 1; otherwise it asks for the next page. Page 2 with 3
				// items leads to page 3; page 3 with 1 item leads to page 1.
				if (poll.size() < 3) {
					postPage = 1;
				} else {
					postPage++;
				}
				// The section's list is replaced, not extended, with the new page.
				bbsPostTopicsAdapter.clear();
				bbsPostTopicsAdapter.setList(poll);
				bbsPostTopicsAdapter.notifyDataSetChanged();
			}
			if (sectionType.equals("2")) {
				// Photo rows also carry like state, reply count and view count.
				List<BbsPhotoTopicsBean> pic = new ArrayList<>();
				Response<ExchangeHomeResonse> response = (Response<ExchangeHomeResonse>) result;
				BbsPhotoTopicsBean bt;
				for (int i = 0; i < response.getData().getItems().size(); i++) {
					bt = new BbsPhotoTopicsBean();
					bt.setId(response.getData().getItems().get(i).getId() + "");
					bt.setLogo(response.getData().getItems().get(i).getLogo());
					bt.setSectionName(response.getData().getItems().get(i)
							.getSectionName());
					bt.setTitle(response.getData().getItems().get(i).getTitle());
					bt.setIsLike(response.getData().getItems().get(i)
							.getIsLike());
					bt.setReplyCount(response.getData().getItems().get(i)
							.getReplyCount());
					bt.setViewCount(response.getData().getItems().get(i)
							.getViewCount());
					pic.add(bt);
				}
				// Reset threshold 4 matches the photo page size sent in onClick.
				if (pic.size() < 4) {
					this.picPage = 1;

				} else {
					this.picPage++;
				}
				bbsPhotoTopicsAdapter.clear();
				bbsPhotoTopicsAdapter.setList(pic);
				bbsPhotoTopicsAdapter.notifyDataSetChanged();
			}
			if (sectionType.equals("3")) {
				List<BbsVidoTopicsBean> video = new ArrayList<>();
				Response<ExchangeHomeResonse> response = (Response<ExchangeHomeResonse>) result;
				BbsVidoTopicsBean bt;
				for (int i = 0; i < response.getData().getItems().size(); i++) {
					bt = new BbsVidoTopicsBean();
					bt.setId(response.getData().getItems().get(i).getId() + "");
					bt.setLogo(response.getData().getItems().get(i).getLogo());
					bt.setSectionName(response.getData().getItems().get(i)
							.getSectionName());
					bt.setTitle(response.getData().getItems().get(i).getTitle());
					bt.setViewCount(response.getData().getItems().get(i)
							.getViewCount());
					video.add(bt);
				}
				// Reset threshold 6 matches the video page size.
				if (video.size() < 6) {
					this.videoPage = 1;
				} else {
					this.videoPage++;
				}
				bbsVideoTopicsAdapter.clear();
				bbsVideoTopicsAdapter.setList(video);
				bbsVideoTopicsAdapter.notifyDataSetChanged();
			}
			if (sectionType.equals("4")) {
				List<BbsSectionBean> bbsSectionBeen = new ArrayList<>();
				Response<ExchangeHomeResonse> response = (Response<ExchangeHomeResonse>) result;
				BbsSectionBean bt;
				for (int i = 0; i < response.getData().getItems().size(); i++) {
					bt = new BbsSectionBean();
					// Hot-section ids are stored as int; Integer.parseInt throws
					// NumberFormatException when an item id is not a decimal number.
					bt.setId(Integer.parseInt(response.getData().getItems()
							.get(i).getId()));
					bt.setLogo(response.getData().getItems().get(i).getLogo());
					bt.setTitle(response.getData().getItems().get(i).getTitle());
					bt.setIsConcern(response.getData().getItems().get(i)
							.getIsConcern());
					bt.setExplain(response.getData().getItems().get(i)
							.getExplain());
					bbsSectionBeen.add(bt);
				}

				// Reset threshold 3 matches the hot-section page size.
				if (bbsSectionBeen.size() < 3) {
					this.forumPage = 1;
				} else {
					this.forumPage++;
				}
				bbsForumTopicsAdapter.clear();
				bbsForumTopicsAdapter.setList(bbsSectionBeen);
				bbsForumTopicsAdapter.notifyDataSetChanged();
			}
		}

		if ("bbtt/bbsConcern/concern".equals(request.getMethod())) {// 热门模块网络请求是否关注
			// The reply data is the new follow state, written to the row at the position saved by
			// the latest follow tap.
			Response<Integer> response = (Response<Integer>) result;
			ToastMaster.shortToast("" + response.getMessage());
			bbsForumTopicsAdapter.getList().get(
					bbsForumTopicsAdapterposition).setIsConcern(response
					.getData());
			bbsForumTopicsAdapter.notifyDataSetChanged();
			// Notifies the application under IS_UPDATE, the key this fragment registered for in
			// initUI.
			BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE, "");

		}

	}

	/**
	 * 网络请求点赞和取消点赞
	 */
	private void zanrequest(String id) {
		// Without a login token the user gets a prompt and the login screen, and no request is
		// sent.
		if (TextUtils.isEmpty(User.get().getToken())){
			ToastMaster.shortToast(R.string.continue_operation);
			LoginActivity.launch(getActivity());
		}else {
			// A null topic id sends nothing, so no like reply will arrive for that tap.
			if (id != null) {
				LikeRequest mLikeRequest = new LikeRequest();
				mLikeRequest.setTopicId(id);
				Request request = new Request(mLikeRequest);
				// The reply is matched by this exact method string in doStuffWithResult.
				request.setMethod("bbtt/bbsPhotoTopic/like");
				request.sign();
				asynRequest(request);
			}
		}
	}

	/**
	 * 网络请求是否关注
	 */
	private void guanzhu(String sectionid) {
		// Same login gate as liking.
		if (TextUtils.isEmpty(User.get().getToken())){
			ToastMaster.shortToast(R.string.continue_operation);
			LoginActivity.launch(getActivity());
		}else {
			ConcernRequest mConcernRequest = new ConcernRequest();
			// Concern type "1" is sent together with the logged-in user's id as author and the
			// tapped section's id.
			mConcernRequest.setConcernType("1");
			mConcernRequest.setAuthorId(User.get().getId());
			mConcernRequest.setSectionId(sectionid);
			Request request = new Request(mConcernRequest);
			request.sign();
			request.setMethod("bbtt/bbsConcern/concern");
			asynRequest(request);
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, HttpError error) {
		super.onRequestFailed(request, error);
		if (!TextUtils.isEmpty(error.getCauseMessage())
				&& error.isServerRespondedError()) {
			// Uses the app's own ToastMaster class, not the framework one imported at the top.
			com.alvovel.bbheadline.utils.ToastMaster.shortToast(error.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.iv_message://消息中心
			MessageActivity.launch(getContext());
			break;

		case R.id.tv_more_goods://宝藏专区
			// Moves to another part of the home screen through a static helper of
			// HomeMainActivity.
			HomeMainActivity.gotocommunity();

			break;
		case R.id.tv_change_bbs: {//论坛模块更新数据
			// sectionType must be set before sending, because the reply handler reads it to pick
			// the adapter.
			sectionType = "1";
			PagedRequest postRequest = new PagedRequest();
			// Page size 3 must stay equal to the threshold in the section "1" reply branch, or
			// paging will reset at the wrong time.
			postRequest.setPageSize(3);
			postRequest.setCurrentPage(postPage);
			postRequest.addQuery("sectionType", sectionType);
			postRequest.setMethod("bbtt/recommendLoad");
			asynRequest(postRequest);

		}

			break;
		case R.id.tv_more_bbs: {
			//论坛模块更多
			it = new Intent(getActivity(), HotPostActivity.class);
			getActivity().startActivity(it);

		}

			break;
		case R.id.tv_change_pic: {//更新图集模块
			sectionType = "2";
			PagedRequest picRequest = new PagedRequest();
			// Photo pages hold 4 items, matching the reset threshold in the "2" branch.
			picRequest.setPageSize(4);
			picRequest.setCurrentPage(picPage);
			picRequest.addQuery("sectionType", sectionType);
			picRequest.setMethod("bbtt/recommendLoad");
			asynRequest(picRequest);
		}

			break;
		case R.id.tv_more_pic:
			//进入到图集列表
			HomeMainActivity.gotogallery();

			break;
		case R.id.tv_change_vedio: {//更新视频模块数据
			sectionType = "3";
			PagedRequest videoRequest = new PagedRequest();
			// Video pages hold 6 items, matching the "3" branch.
			videoRequest.setPageSize(6);
			videoRequest.setCurrentPage(videoPage);
			videoRequest.addQuery("sectionType", sectionType);
			videoRequest.setMethod("bbtt/recommendLoad");
			asynRequest(videoRequest);

		}

			break;
		case R.id.tv_more_vedio:
			//进入到videolist
			HomeMainActivity.gotovideo();

			break;
		case R.id.tv_change_forum: {//更新热门版块数据
			sectionType = "4";
			PagedRequest forumRequest = new PagedRequest();
			// Hot-section pages hold 3 items, matching the "4" branch.
			forumRequest.setPageSize(3);
			forumRequest.setCurrentPage(forumPage);
			forumRequest.addQuery("sectionType", sectionType);
			forumRequest.setMethod("bbtt/recommendLoad");
			asynRequest(forumRequest);

		}

			break;
		case R.id.tv_more_forum:
			//进入到热门版块列表
			AllforumActivity.launch(getContext());

			break;
		case R.id.layout_love_record:
			//爱刷记录
			if (TextUtils.isEmpty(User.get().getToken())) {
				ToastMaster.shortToast(R.string.continue_operation);
				LoginActivity.launch(getActivity());
			}else {
				LoveRecordListActivity.launch(activity);
			}

			break;
		default:
			break;
		}
	}

}
