/*
 * Wraps each activity's content in an ActionBarHost so every screen gets the host's action bar
 * above a content FrameLayout. ensureLayout builds the host once and wires the bar's click
 * listener, default left drawable, touch-intercept callback and a one-shot global layout listener.
 * onCreate and all three setContentView overloads call it, so the host exists however the content
 * is set. Each setContentView clears the host's content frame, puts the new content in it, then
 * installs the host itself as the window content. Bar clicks are routed by item id to
 * onActionBarItemClick, whose default sends the left item to back().
 */
package com.quaberio.framework.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quaberio.framework.widget.ActionBar;
import com.quaberio.framework.widget.ActionBarHost;
import com.quaberio.framework.widget.InterceptLinearLayout;
import com.zitech.framework.R;

@SuppressLint("Override")
public class ActionBarActivity extends com.quaberio.framework.activity.BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        InterceptLinearLayout.OnInterceptTouchListener {
    private ActionBarHost mActionBarHost;

    /**
     * Looks up the bar view that matches the clicked id and forwards both to onActionBarItemClick;
     * an id matching none of the three constants is dropped silently.
     */
    private ActionBar.OnActionBarListener mActionBarListener = new ActionBar.OnActionBarListener() {
        @Override
        public void onActionBarItemClicked(int itemId) {
            // -1: left item, 1: right item, 0: middle item
            if (itemId == ActionBar.ITEM_LEFT) {
                onActionBarItemClick(getSupportedActionBar().getLeftView(), itemId);
            } else if (itemId == ActionBar.ITEM_RIGHT) {
                onActionBarItemClick(getSupportedActionBar().getRightView(), itemId);
            } else if (itemId == ActionBar.ITEM_MIDDLE) {
                onActionBarItemClick(getSupportedActionBar().getMiddleView(), itemId);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate; getSupportedActionBar dereferences mActionBarHost, so
        // setTitle and the other bar helpers need onCreate or a setContentView to have run first.
        ensureLayout();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getSupportedActionBar().setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Resolves the id and goes through setTitle(CharSequence), so the bar receives the text
        // and the window title is set once by id and again by text.
        setTitle(getString(titleId));
    }

    /**
     * Sets the window title and passes the text and drawable together to the bar's two-argument
     * setTitle.
     */
    protected void setTitle(CharSequence text, Drawable drawable) {
        super.setTitle(text);
        getSupportedActionBar().setTitle(text, drawable);

    }

    public ActionBar getSupportedActionBar() {
        return mActionBarHost.getActionBar();
    }

    public FrameLayout getContentView() {
        return mActionBarHost.getContentView();
    }

    public ActionBarHost getActionBarHost() {
        return mActionBarHost;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Replaces rather than appends: removeAllViews runs first, and inflate with a non-null
        // root attaches the inflated layout to contentLayout. The host, not the layout, then
        // becomes the window's root view.
        ensureLayout();
        FrameLayout contentLayout = getContentView();
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, contentLayout);
        super.setContentView(mActionBarHost);
    }

    private void ensureLayout() {
        // Guarding on null makes repeated calls reuse one host, so listeners are registered once
        // per activity.
        if (mActionBarHost == null) {

            mActionBarHost = new ActionBarHost(this);
            mActionBarHost.getActionBar().setOnActionBarListener(mActionBarListener);
            // Default left icon; setLeftActionItem can replace it later.
            mActionBarHost.getActionBar().setLeftDrawable(R.drawable.appback);
            mActionBarHost.setOnInterceptTouchListener(this);
            // Removed again in onGlobalLayout, so this callback fires at most once per host.
            mActionBarHost.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureLayout();
        FrameLayout contentLayout = getContentView();
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
        // Attaches the host to the window, as setContentView(int) does.
        super.setContentView(mActionBarHost);
    }

    @Override
    public void setContentView(View view) {
        ensureLayout();
        FrameLayout contentLayout = getContentView();
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        super.setContentView(mActionBarHost);
    }

    /**
     * Only the left item has default behaviour; right and middle clicks do nothing unless a
     * subclass overrides this, and an override that drops the super call also drops back
     * navigation.
     */
    protected void onActionBarItemClick(View v, int id) {
        if (id == ActionBar.ITEM_LEFT) {
            back();
        }
    }

    protected void setLeftActionItem(int drawableRes) {
        getSupportedActionBar().setLeftDrawable(drawableRes);
    }

    /**
     * Besides setting the image, enables the right view so it can be clicked once shown.
     */
    protected void setRightActionItem(int id) {
        getSupportedActionBar().setRightDrawable(id);
        getSupportedActionBar().getRightView().setEnabled(true);
    }

    protected void setRightActionText(int id) {

        getSupportedActionBar().setRightText(id);
        getSupportedActionBar().getRightView().setEnabled(true);

    }

    @Override
    public void onGlobalLayout() {
        // Unregisters on the first layout pass; nothing else runs here.
        mActionBarHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }

    public int getActionBarHeight() {
        return mActionBarHost.getActionBarHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always answers false to the host's intercept callback.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the host's reference to this activity; the null check covers the case where
        // ensureLayout never ran.
        if (mActionBarHost != null) {
            mActionBarHost.setOnInterceptTouchListener(null);
        }

    }

    public int getContentViewHeight() {
        // Looks the view up in the window each call; it returns 0 before the first layout pass,
        // and findViewById yields null if the host was never set as content.
        return getWindow().findViewById(R.id.gd_action_bar_content_view).getHeight();
    }
}
