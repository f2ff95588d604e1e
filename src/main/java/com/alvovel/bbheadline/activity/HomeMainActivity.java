/*
 * Hosts the app's bottom tab bar: checking a radio button swaps the matching fragment into
 * content_frame through Utils.replace, and the home fragment is shown at start. Four of the
 * buttons are held in static fields so that the static goto methods let other code switch tabs;
 * those methods work only after initView has run on a live instance. A back press has to be
 * repeated within two seconds to finish the activity.
 */
package com.alvovel.bbheadline.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvovel.bbheadline.Fragment.CommunityFragment;
import com.alvovel.bbheadline.Fragment.GalleryFragment;
import com.alvovel.bbheadline.Fragment.HomeFragment;
import com.alvovel.bbheadline.Fragment.MyHomeFragment;
import com.alvovel.bbheadline.Fragment.VideoFragment;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.utils.Utils;

public class HomeMainActivity extends NetworkActivity implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup mRGhome;
	private RadioButton mMyHome;
	/**
	 * Static so that the goto methods can reach them without an instance; they keep the views of
	 * the most recently created instance.
	 */
	private static RadioButton mRBTVHome;
	private static RadioButton mRBIconHome;
	private static RadioButton mRBMenuHome;
    private static RadioButton mRBCommunityHome;
    /**
     * Starts at 0, so the first back press always shows the toast, since the elapsed time exceeds
     * 2000 ms.
     */
    private long exitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homemain);
        getSupportedActionBar().setVisibility(View.GONE);
		initView();
	}

	private void initView()
	{
		mRGhome = (RadioGroup) findViewById(R.id.rg_home);
		mRBMenuHome = (RadioButton) findViewById(R.id.main_menu_home);
		mRBIconHome = (RadioButton) findViewById(R.id.main_icon_home);
		mRBCommunityHome = (RadioButton) findViewById(R.id.main_community_home);
		mRBTVHome = (RadioButton) findViewById(R.id.main_tv_home);
		mMyHome = (RadioButton) findViewById(R.id.main_my_home);
		mRGhome.setOnCheckedChangeListener(this);
		showFragment(HomeFragment.class);
	}

	public Fragment showFragment(Class<? extends Fragment> fragmentClass)
	{
		return Utils.replace(getSupportFragmentManager(), R.id.content_frame, fragmentClass);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked example: a first press at t shows the toast and records t. A second press at
        // t+1500 finishes, while one at t+2500 shows the toast again and records the new time. The
        // key is consumed either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastMaster.shortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.main_menu_home:
			showFragment(HomeFragment.class);
			break;
		case R.id.main_icon_home:
			showFragment(GalleryFragment.class);
			break;
		case R.id.main_community_home:
			showFragment(CommunityFragment.class);
			break;
		case R.id.main_tv_home:
			showFragment(VideoFragment.class);
			break;
		case R.id.main_my_home:
			showFragment(MyHomeFragment.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Checking a button in the group fires onCheckedChanged, which shows the matching fragment.
	 * The goto methods therefore switch tabs by ordinary selection.
	 */
	public static void  gotoindex(){
		mRBMenuHome.setChecked(true);
	}


	public static void gotogallery()
	{
		mRBIconHome.setChecked(true);
	}


	public static void  gotovideo(){
		mRBTVHome.setChecked(true);
	}

    public static void  gotocommunity(){
        mRBCommunityHome.setChecked(true);
    }

}
