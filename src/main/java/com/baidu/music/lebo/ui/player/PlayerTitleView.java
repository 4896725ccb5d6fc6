/*
 * Provides the player's top bar: the track name plus hide, clock and program detail buttons loaded
 * from an inflated layout. Button clicks are mapped to a ClickType and passed to the
 * PlayerTitleClickCallback set with setOnPlayerTitleItemClickListener. setInterceptTouch lets the
 * owner make the whole bar swallow touches so none of its children respond.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * 播放器通用界面中的播放顶部title view
 * 
 */
public class PlayerTitleView extends BaseViewRelativeLayout implements
		OnClickListener {

	private TextView mTrackName;
	private ImageView mHideBtn;
	private ImageView mProgramDetail;
	private ImageView mClockBtn;
	private PlayerTitleClickCallback mClickListener;
	private View mContentView;
	private Context ctx;
	
	// 为true时拦截触摸事件，顶部按钮不响应事件
	private boolean mIsIntercept;

	public PlayerTitleView(Context context) {
		super(context);
		
		this.ctx = context;

		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_title, this, true);
		initView();
	}

	public PlayerTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.ctx = context;

		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_title, this, true);
		initView();
	}

	public PlayerTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.ctx = context;

		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_title, this, true);
		initView();
	}

	public enum ClickType {
		HIDE, CLOCK, DETAIL
	}

	/**
	 * Only the three buttons get this view as click listener; the track name is display only.
	 */
	public void initView() {
		mHideBtn = (ImageView) mContentView.findViewById(R.id.hide);
		mClockBtn = (ImageView) mContentView.findViewById(R.id.clock);
		mProgramDetail = (ImageView) mContentView
				.findViewById(R.id.program_detail);
		mTrackName = (TextView) mContentView.findViewById(R.id.track_name);
		mHideBtn.setOnClickListener(this);
		mClockBtn.setOnClickListener(this);
		mProgramDetail.setOnClickListener(this);
	}

	public void setTrackName(String text) {
		mTrackName.setText(text);
	}

	/**
	 * Changes only whether the detail button takes clicks; its look stays the same.
	 */
	public void setProgramDetailBtnClickable(boolean clickable) {
		mProgramDetail.setClickable(clickable);
	}

	public void setOnPlayerTitleItemClickListener(
			PlayerTitleClickCallback listener) {
		mClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The callback is called directly, so setOnPlayerTitleItemClickListener must have been
		// called before the first click.
		switch (v.getId()) {
		case R.id.hide:
			mClickListener.onTitleClick(ClickType.HIDE);
			break;
		case R.id.program_detail:
			mClickListener.onTitleClick(ClickType.DETAIL);
			break;
		case R.id.clock:
			mClickListener.onTitleClick(ClickType.CLOCK);
			break;

		default:
			break;
		}
	}
	
	public void setInterceptTouch(boolean isIntercept) {
		this.mIsIntercept = isIntercept;
	}
	
	/**
	 * Returning true makes this layout take the whole gesture so it never reaches the buttons;
	 * with interception off the parent class decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mIsIntercept ? true : super.onInterceptTouchEvent(event);
	}
}
