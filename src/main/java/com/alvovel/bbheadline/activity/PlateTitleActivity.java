/*
 * Shows one forum section: onCreate reads the section id, builds three PlateFragment tabs in a
 * ViewPager, and requests the section summary from "bbtt/bbsTopic/loadSimpleSection".
 * doStuffWithResult tells results apart by request method. The summary fills the header and sets
 * isGuanZhu and the follow button's look. A concern result sets the same state and broadcasts two
 * change keys through BbHeadLineApplication. isGuanZhu is the state the handlers share: the post
 * button opens PostDynamicActivity only while it is true, and the follow button needs a login
 * token before it sends anything.
 */
package com.alvovel.bbheadline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.HttpError;
import com.quaberio.framework.fragment.BaseFragment;
import com.quaberio.framework.widget.RemoteImageView;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.Fragment.PlateFragment;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.User;
import com.alvovel.bbheadline.adapter.FragmentPageAdapter;
import com.alvovel.bbheadline.api.request.ConcernRequest;
import com.alvovel.bbheadline.api.request.IdRequest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.PalteTopResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.widget.SpecialSlidingTabLayout;
import com.alvovel.bbheadline.utils.ToastMaster;

import java.util.ArrayList;
import java.util.List;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public class PlateTitleActivity extends NetworkActivity {

  private RelativeLayout          mRLtitle;
  private RemoteImageView         mRemoteImageView;
  private TextView                mTVtitle, mContent, mTVGuanZhu;
  private String                  id;
  private ImageView               mImageView;
  /**
   * Starts false, so posting is refused until a summary with isConcern 1 or a concern result of 1
   * sets it.
   */
  private boolean                 isGuanZhu = false;
  /**
   * Tab labels are matched to fragments by position, so this order must stay the same as the order
   * fragments are added in initUI: new, hot, good.
   */
  private final static String[]   TITLE      = new String[] { "最新", "最热", "精华" };
  private ViewPager               pager;
  SpecialSlidingTabLayout         indicator;
  /**
   * Keys handed to the application's notifyChange after every concern result, whatever state the
   * server returns.
   */
  private String                  IS_UPDATE     = "isupdate";
  private String ALL_FOR_UPDATE = "allforupdate";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The section id, which launch() puts; it goes into every request and fragment argument.
    id = getIntent().getStringExtra("id");
    setContentView(R.layout.activity_platetitle);
    setTitle(R.string.plate_title);
    initUI();
    IdRequest idRequest = new IdRequest();
    idRequest.setId(id);
    Request request = new Request(idRequest);
    request.sign();
    request.setMethod("bbtt/bbsTopic/loadSimpleSection");
    asynRequest(request);
  }

  private void initUI() {
    mRLtitle = (RelativeLayout) findViewById(R.id.rl_title);
    mRemoteImageView = (RemoteImageView) findViewById(R.id.riv_title);
    mTVtitle = (TextView) findViewById(R.id.tv_title);
    mContent = (TextView) findViewById(R.id.tv_content);
    mTVGuanZhu = (TextView) findViewById(R.id.tv_guanzhu);
    indicator = (SpecialSlidingTabLayout) findViewById(R.id.indicator);
    pager = (ViewPager) findViewById(R.id.pager);
    mImageView = (ImageView) findViewById(R.id.iv_post);
    mImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Posting is gated only on the local flag; the section id is forwarded so the posting
        // screen knows its target.
        if (!isGuanZhu) {
          ToastMaster.shortToast("关注此板块后才能发帖");
        } else {
          Intent intent = new Intent(PlateTitleActivity.this, PostDynamicActivity.class);
          intent.putExtra("id", id);
          startActivity(intent);
        }

      }
    });

    mTVGuanZhu.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A null or empty token means no logged-in user: a toast shows and LoginActivity opens,
        // and the concern request is not resent after login.
        if (TextUtils.isEmpty(User.get().getToken())) {
          com.quaberio.framework.utils.ToastMaster.shortToast(R.string.continue_operation);
          LoginActivity.launch(PlateTitleActivity.this);
        } else {
          // The same request is sent whether or not the section is currently followed; the Integer
          // the server returns decides the new state in doStuffWithResult.
          ConcernRequest concernRequest = new ConcernRequest();
          concernRequest.setConcernType("1");
          concernRequest.setAuthorId(User.get().getId());
          concernRequest.setSectionId(id);
          Request request = new Request(concernRequest);
          request.sign();
          request.setMethod("bbtt/bbsConcern/concern");
          asynRequest(request);
        }
      }
    });
    // The three fragments are the same class and differ only in the "type" argument; each also
    // gets the section id.
    List<BaseFragment> fragmentList = new ArrayList<>();
    BaseFragment fragmentNew = new PlateFragment();
    BaseFragment fragmentHot = new PlateFragment();
    BaseFragment fragmentPrime = new PlateFragment();
    Bundle bundlefragmentNew = new Bundle();
    bundlefragmentNew.putString("type", "new");
    bundlefragmentNew.putString("id", id);
    fragmentNew.setArguments(bundlefragmentNew);
    Bundle bundleHot = new Bundle();
    bundleHot.putString("type", "hot");
    bundleHot.putString("id", id);
    fragmentHot.setArguments(bundleHot);
    Bundle bundlePrime = new Bundle();
    bundlePrime.putString("type", "good");
    bundlePrime.putString("id", id);
    fragmentPrime.setArguments(bundlePrime);
    fragmentList.add(fragmentNew);
    fragmentList.add(fragmentHot);
    fragmentList.add(fragmentPrime);
    final FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentList, TITLE);
    pager.setAdapter(adapter);
    indicator.setViewPager(pager);
    // This listener does not fire for the page shown first, so only pages the user switches to get
    // initData called here.
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {
        ((PlateFragment) adapter.getItem(position)).initData();
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

  }

  @Override
  public void onPrepareData() {
    super.onPrepareData();

  }

  @SuppressWarnings("unchecked")
  @Override
  public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
    super.doStuffWithResult(request, result);
    // Two independent checks on the method string; a result from any other method touches neither
    // the header nor the button.
    if (request.getMethod().equals("bbtt/bbsTopic/loadSimpleSection")) {
      Response<PalteTopResponse> response = (Response<PalteTopResponse>) result;
      // The logo key is appended to a fixed image host, with a local placeholder while loading.
      mRemoteImageView.setImageUri(R.mipmap.loading_zanwei,
          "http://images.example/" + response.getData().getLogo());
      mTVtitle.setText(response.getData().getName());
      setTitle(response.getData().getName());
      mContent.setText(response.getData().getExplain());
      // A value of 1 gives the grey label with isGuanZhu true; any other value, such as 0, gives
      // the white-on-red follow label with isGuanZhu false.
      if (response.getData().getDicMap().getIsConcern() == 1) {
        mTVGuanZhu.setText("取消");
        isGuanZhu = true;
        mTVGuanZhu.setTextColor(getResources().getColor(R.color.color_666666));
        mTVGuanZhu.setBackgroundResource(R.drawable.background_eaeaea_corn_20);
      } else {
        isGuanZhu = false;
        mTVGuanZhu.setText("关注");
        mTVGuanZhu.setTextColor(getResources().getColor(R.color.white));
        mTVGuanZhu.setBackgroundResource(R.drawable.background_f65a5d_corn_20);
      }
    }

    if ("bbtt/bbsConcern/concern".equals(request.getMethod())) {
      // Both notifications go out before the returned value is examined, on every successful
      // concern call.
      BbHeadLineApplication.getInstance().notifyChange(IS_UPDATE, "");
      BbHeadLineApplication.getInstance().notifyChange(ALL_FOR_UPDATE, "");
      Response<Integer> response = (Response<Integer>) result;
      com.quaberio.framework.utils.ToastMaster.shortToast("" + response.getMessage());
      // getData() is unboxed here, so the result must carry a value; 1 means followed and any
      // other value means not followed.
      if (response.getData() == 1) {
        isGuanZhu = true;
        mTVGuanZhu.setText("取消");
        mTVGuanZhu.setTextColor(getResources().getColor(R.color.color_666666));
        mTVGuanZhu.setBackgroundResource(R.drawable.background_eaeaea_corn_20);
      } else {
        isGuanZhu = false;
        mTVGuanZhu.setText("关注");
        mTVGuanZhu.setTextColor(getResources().getColor(R.color.white));
        mTVGuanZhu.setBackgroundResource(R.drawable.background_f65a5d_corn_20);
      }
    }

  }

  @Override
  public void onRequestFailed(ApiRequest request, HttpError error) {
    super.onRequestFailed(request, error);
    // A toast shows only when the server itself answered with an error and a cause message is
    // present; other failures get only the base class handling.
    if (!TextUtils.isEmpty(error.getCauseMessage()) && error.isServerRespondedError()) {
      ToastMaster.shortToast(error.getMessage());
    }
  }

  /**
   * The id becomes the "id" extra that onCreate reads back.
   */
  public static void launch(Context context, String id) {
    Intent intent = new Intent(context, PlateTitleActivity.class);
    intent.putExtra("id", id);
    context.startActivity(intent);
  }

}
