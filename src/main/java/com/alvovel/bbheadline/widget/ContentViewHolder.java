/*
 * Switches a list's placeholder among loading, empty and error states. A subclass inflates the
 * views and assigns the four fields, and each show method then leaves just one state visible.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaberio.framework.widget.RippleButton;

/**
 * 列表的加载、空数据和加载失败视图：子类在 onCreateView 里填出四个控件，这里一次只显示其中一种状态
 */
public abstract class ContentViewHolder extends FrameLayout {

    protected RippleButton retry;
    protected TextView noData;
    protected TextView errorPromptView;
    protected ProgressBar progressBar;

    public ContentViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the subclass's own field initializers, so onCreateView must not rely on
        // them. All four fields must be set here, or show will throw.
        onCreateView();
    }

    /**
     * Inflates the state views into this holder and assigns the four fields.
     */
    protected abstract void onCreateView();

    public void showLoading() {
        show(true, false, false);
    }

    public void showNoData() {
        show(false, true, false);
    }

    public void showError() {
        show(false, false, true);
    }

    private void show(boolean loading, boolean empty, boolean error) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        noData.setVisibility(empty ? View.VISIBLE : View.GONE);
        errorPromptView.setVisibility(error ? View.VISIBLE : View.GONE);
        // The retry button only appears with the error text.
        retry.setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
