/*
 * Serves as the base for fragments that call the server through ApiFactory. The content view is
 * inflated once and reused: the first onCreateView runs onPreInflate, inflate, onInflateView and
 * onPrepareData in that order, and later calls run onRefreshData. asynRequest registers this
 * fragment as the result picker, so answers and failures return to doStuffWithResult and
 * onRequestFailed, which subclasses override by request method.
 */
package com.alvovel.bbheadline.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.HttpError;
import com.quaberio.framework.fragment.ActionBarFragment;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.ApiFactory;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;

public abstract class NetWorkFragment extends ActionBarFragment implements ApiFactory.TaskResultPicker{
    protected abstract int getContentViewId();
    public Activity activity;
    /**
     * Survives view destruction, so views found in onInflateView stay valid when the fragment
     * comes back.
     */
    private View mLayoutView;
	private boolean mIsCompleted=false;
	private LayoutInflater mInflater;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
	
		if(mLayoutView==null){
			onPreInflate(inflater,container,savedInstanceState);
			mLayoutView=inflate(inflater);
			onInflateView(mLayoutView);
			onPrepareData();
			mIsCompleted=true;
		}else{
			// A reused view may still be attached to its old container. It is detached first,
			// because a view that already has a parent cannot be added to a new one.
			ViewGroup parent=(ViewGroup)mLayoutView.getParent();
			if(parent!=null){parent.removeView(mLayoutView);}
			onRefreshData();
		}
		mInflater=inflater;
		getSupportedActionBar().setBarBackgroundColor(R.color.color_f65a5d);
		return mLayoutView;
	}

    public void asynRequest(boolean showDialog,ApiRequest apiRequest){
        // This fragment is passed as the first argument only when showDialog is true, and always
        // as the result picker. The one-argument form passes true.
        ApiFactory.execute(showDialog?this:null,apiRequest,this);
    }
    public void asynRequest(ApiRequest apiRequest){
        asynRequest(true,apiRequest);
    }

    @Override
	public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
	}

	@Override
	public void onRequestFailed(ApiRequest request, HttpError error) {
	}

	protected void onPreInflate(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
	}

	public void onInflateView(View contentView) {
	}

    public void onPause() {
        super.onPause();
    }

    public void onPrepareData() {
	}

	public void onRefreshData() {
	}

	public boolean isCompleted(){return mIsCompleted;}

	protected LayoutInflater getInflater() {return mInflater;}

	public View getContentView() {return mLayoutView;}

    protected void back() {
        getFragmentManager().popBackStack();
    }
}
