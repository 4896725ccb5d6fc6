/*
 * Shows an error message with an optional retry tip inside an inflated layout, and reports taps on
 * that layout's root to a single listener kept by the overridden setOnClickListener. Text passed
 * to setString appears at once; text from the String constructor is held in mString and only
 * applied by show(), which also makes the view visible, while dismiss() hides it with GONE. A null
 * or empty message is replaced by the default error string resource.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;

public class ErrorView extends RelativeLayout implements View.OnClickListener {

	/** 当前图片顺序索引 */
	private int mCurrentAnimationIndex;
	/** 每次旋转角度 */
	private int mCellAngle = 45;

	private ImageView mFlower;
	private TextView mTextView;
	private TextView mTextViewTip;
	private String mString;

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private OnClickListener mListener = null;

	public ErrorView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ErrorView(Context context, String text) {
		super(context);
		mContext = context;
		initView();
		mString = text;
		if (StringUtils.isEmpty(mString)) {
			mString = getResources().getString(R.string.lebo_status_error_reason_default);
		}
	}

	/**
	 * Stores the listener instead of registering it on this view, so only taps on the inflated
	 * root reach it, through onClick; passing null silences them.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mListener = l;
	}

	public ErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void initView() {
		mInflater = LayoutInflater.from(mContext);
		mInflater.inflate(R.layout.view_error_layout, this, true);

		mFlower = (ImageView) findViewById(R.id.error_flower);
		mTextView = (TextView) findViewById(R.id.error_dialog_text);
		mTextViewTip = (TextView) findViewById(R.id.error_retry_text);
		
		findViewById(R.id.root).setOnClickListener(this);
	}

	public void setString(String text) {
		mString = text;
		if (StringUtils.isEmpty(mString)) {
			mString = getResources().getString(R.string.lebo_status_error_reason_default);
		}
		mTextView.setText(mString);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the tip's space in the layout.
	 */
	public void showRetryTip(boolean bShow) {
		if (bShow) {
			mTextViewTip.setVisibility(VISIBLE);
		} else {
			mTextViewTip.setVisibility(INVISIBLE);
		}
	}
	
	public void setTextColor(int color) {
		mTextView.setTextColor(color);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void show() {
		setVisibility(View.VISIBLE);

		// Guards the constructors without a text argument, where mString stays null until
		// setString.
		if (mString != null && mString.length() != 0) {
			mTextView.setText(mString);
		}
	}

	public void dismiss() {
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onClick(v);
		}
	}
	
}
