/*
 * Supplies the list-specific layout for ContentViewHolder: onCreateView inflates it into this view
 * and binds the inherited retry button, empty-data text, error text and progress bar to their
 * views in that layout.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaberio.framework.widget.RippleButton;
import com.alvovel.bbheadline.R;

/**
 * ListView 的实体类和空数据，加载失败等类
 */
public class ListViewHolder extends ContentViewHolder {

	public ListViewHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onCreateView() {
		// Passing this as root attaches the inflated layout to this view directly.
		View view = inflate(getContext(), R.layout.list_view_holder, this);
		retry = (RippleButton) view.findViewById(R.id.list_retry_btn);
		noData = (TextView) view.findViewById(R.id.list_no_data);
		errorPromptView = (TextView) findViewById(R.id.list_error_prompt_view);
		progressBar = (ProgressBar) view.findViewById(R.id.list_progressbar);
	}

}
