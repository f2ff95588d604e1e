package com.quaberio.framework.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.quaberio.framework.widget.ActionBar;
import com.quaberio.framework.widget.ActionBarHost;
import com.zitech.framework.R;

/**
 * Fragment counterpart of ActionBarActivity: inflate() wraps the layout of getContentViewId() in
 * an ActionBarHost, so the fragment's view carries its own action bar above the content.
 */
public abstract class ActionBarFragment extends BaseFragment {
    private ActionBarHost mActionBarHost;

    /**
     * Maps the bar's item ids to their views: -1 left, 1 right, 0 middle.
     */
    private ActionBar.OnActionBarListener mActionBarListener = new ActionBar.OnActionBarListener() {
        // The listener is set in inflate(), so no click can arrive before the bar exists.
        @Override
        public void onActionBarItemClicked(int itemId) {
            if (itemId == ActionBar.ITEM_LEFT) {
                onActionBarItemClick(getSupportedActionBar().getLeftView(), itemId);
            } else if (itemId == ActionBar.ITEM_RIGHT) {
                onActionBarItemClick(getSupportedActionBar().getRightView(), itemId);
            } else if (itemId == ActionBar.ITEM_MIDDLE) {
                onActionBarItemClick(getSupportedActionBar().getMiddleView(), itemId);
            }
        }
    };

    /**
     * The layout placed below the action bar; read by inflate(), so the arguments are available.
     */
    protected abstract int getContentViewId();

    /**
     * Builds the host with its bar and inflates getContentViewId() into the host's content frame;
     * returns the host, which becomes the fragment's view. The bar exists once this returns.
     */
    protected View inflate(LayoutInflater inflater) {
        // Each call makes a new host and bar; the previous ones are dropped.
        mActionBarHost = new ActionBarHost(inflater.getContext());
        mActionBarHost.getActionBar().setOnActionBarListener(mActionBarListener);
        // The left slot shows the back image by default, matching the default left-click handling
        // in onActionBarItemClick.
        mActionBarHost.getActionBar().setLeftDrawable(R.drawable.appback);
        // Inflating with the content frame as root applies the layout root's params to that frame
        // and attaches the content at once.
        inflater.inflate(getContentViewId(), mActionBarHost.getContentView());
        return mActionBarHost;
    }

    /**
     * Null until inflate() has run.
     */
    public ActionBar getSupportedActionBar() {
        return mActionBarHost == null ? null : mActionBarHost.getActionBar();
    }

    public void setTitle(CharSequence title) {
        // Before inflate() the bar is null and this throws NullPointerException.
        getSupportedActionBar().setTitle(title);
    }

    /**
     * The default handling only treats the left item as back; override to handle the right or
     * middle items.
     */
    protected void onActionBarItemClick(View v, int id) {
        if (id == ActionBar.ITEM_LEFT) {
            back();
        }
    }

    protected void back() {
        // popBackStack runs asynchronously and does nothing when the back stack is empty.
        getFragmentManager().popBackStack();
    }
}
