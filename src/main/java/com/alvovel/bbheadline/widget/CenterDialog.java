/*
 * Shows a centered confirm-style dialog with a title and two text buttons, whose labels come from
 * whichever constructor was used. onCreate sets the layout and then calls initialize, which looks
 * up the three text views, replaces their text only when a non-empty string was passed, and wires
 * both buttons to onClick. Tapping the right button reports code 1 to the registered listener and
 * then closes the dialog; tapping the left one only closes it.
 */
package com.alvovel.bbheadline.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaberio.framework.widget.ValidDialog;
import com.alvovel.bbheadline.R;

public class CenterDialog extends ValidDialog implements View.OnClickListener{

	/**
	 * 时间选择控件监听接口
	 */
	public interface TimePickerListener{

		void onTimePicked(int type);
	}
    private String titletext;
    private String lefttext;
    private String righttext;
	/**
	 * Optional; when null, the right button still closes the dialog but reports nothing.
	 */
	private TimePickerListener timePickerListener;
	private TextView tvtitle, tvcancle, tvsure;
	public CenterDialog(Context mContext,String titletext,String lefttext,String righttext) {
		super(mContext, R.style.PushDialog);
		this.titletext = titletext;
		this.lefttext = lefttext;
		this.righttext = righttext;
	}
	
	public CenterDialog(Context mContext) {
		super(mContext, R.style.PushDialog);
	}
	
	public CenterDialog(Context mContext,String titletext) {
		super(mContext, R.style.PushDialog);
		this.titletext = titletext;
	}
	
	public CenterDialog(Context mContext,String titletext,String sure) {
		super(mContext, R.style.PushDialog);
		this.titletext = titletext;
		this.righttext = sure;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_dialog);
		// Must follow setContentView, since the lookups in initialize search the layout it
		// inflated.
		initialize();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setTimePickerListener(TimePickerListener timePickerListener) {
		this.timePickerListener = timePickerListener;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * 初始化变量
	 */
	private void initialize() {
		tvtitle = (TextView) findViewById(R.id.tv_title);
		tvcancle = (TextView) findViewById(R.id.tv_cancle);
		tvsure = (TextView) findViewById(R.id.tv_sure);
		// Null or empty text keeps whatever the layout itself shows; e.g. the one-argument
		// constructor leaves both button labels as laid out.
		if (!TextUtils.isEmpty(titletext)) {
			tvtitle.setText(titletext);
		}
		if (!TextUtils.isEmpty(lefttext)) {
			tvcancle.setText(lefttext);
		}
		if (!TextUtils.isEmpty(righttext)) {
			tvsure.setText(righttext);
		}

		tvcancle.setOnClickListener(this);
		tvsure.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			dismiss();
			break;
		case R.id.tv_sure:
			if (timePickerListener != null) {
                timePickerListener.onTimePicked(1);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
