/*
 * Shows a full-width share panel at the bottom with five target entries and a cancel text.
 * onCreate sets the layout, stretches the window to full width with wrap-content height, then
 * initialize binds every entry and the cancel view to onClick. Each entry reports its own code to
 * the registered listener and closes the dialog; cancel closes without reporting.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberio.framework.widget.ValidDialog;
import com.alvovel.bbheadline.R;

public class ShareDialog extends ValidDialog implements View.OnClickListener{

	/*** 时间选择控件监听接口**/
	public interface TimePickerListener{

		void onTimePicked(int type);
	}

	/**
	 * Optional; when null, tapping an entry only closes the dialog.
	 */
	private TimePickerListener timePickerListener;
	private TextView tvcancle;
	private LinearLayout llweixin, llpenyouquan, llweibo, llqq, llqqzone;

	public ShareDialog(Context mContext) {
		super(mContext, R.style.BottomPushDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		// Width MATCH_PARENT and height WRAP_CONTENT make the window span the full width and grow
		// only as tall as the panel.
		WindowManager.LayoutParams params = getWindow().getAttributes();  
		params.height=ViewGroup.LayoutParams.WRAP_CONTENT;  
		params.width=ViewGroup.LayoutParams.MATCH_PARENT;  
		getWindow().setAttributes(params); 
		initialize();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setTimePickerListener(TimePickerListener timePickerListener) {
		this.timePickerListener = timePickerListener;
	}

	/**
	 * 初始化变量
	 */
	private void initialize() {
		// Runs after setContentView, so these lookups search the share_dialog layout.
		llweixin = (LinearLayout) findViewById(R.id.ll_weixin);
		llpenyouquan = (LinearLayout) findViewById(R.id.ll_penyouquan);
		llweibo = (LinearLayout) findViewById(R.id.ll_weibo);
		llqq = (LinearLayout) findViewById(R.id.ll_qq);
		llqqzone = (LinearLayout) findViewById(R.id.ll_qqzone);
		tvcancle = (TextView) findViewById(R.id.tv_cancle);
		llweixin.setOnClickListener(this);
		llpenyouquan.setOnClickListener(this);
		llweibo.setOnClickListener(this);
		llqq.setOnClickListener(this);
		llqqzone.setOnClickListener(this);
		tvcancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Codes by entry: ll_weixin 1, ll_penyouquan 2, ll_weibo 3, ll_qq 4, ll_qqzone 5; the
		// listener is called before dismiss, and tv_cancle never calls it.
		switch (v.getId()) {
		case R.id.ll_weixin:
			if (timePickerListener != null) {
				timePickerListener.onTimePicked(1);
			}
			dismiss();
			break;
		case R.id.tv_cancle:
			dismiss();
			break;
		case R.id.ll_penyouquan:
			if (timePickerListener != null) {
				timePickerListener.onTimePicked(2);
			}
			dismiss();
			break;
		case R.id.ll_weibo:
			if (timePickerListener != null) {
				timePickerListener.onTimePicked(3);
			}
			dismiss();
			break;
		case R.id.ll_qq:
			if (timePickerListener != null) {
				timePickerListener.onTimePicked(4);
			}
			dismiss();
			break;
		case R.id.ll_qqzone:
			if (timePickerListener != null) {
				timePickerListener.onTimePicked(5);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
