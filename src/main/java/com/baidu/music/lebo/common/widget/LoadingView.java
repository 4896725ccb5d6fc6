/*
 * A loading indicator that plays a frame animation taken from the inflated image's drawable, with
 * an optional label. show() makes it visible, reapplies a non-empty stored label and starts the
 * animation; dismiss() hides it with GONE and stops it. setAnimationDrawable swaps in another
 * animation, and transBackground paints the inflated root white.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class LoadingView extends RelativeLayout {

	/** 动画时间 */
	private static final int ROTATION_ANIMATION_DURATION = 1200;

	// 动画速率
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	/** 当前图片顺序索引 */
	private int mCurrentAnimationIndex;
	/** 每次旋转角度 */
	private int mCellAngle = 45;

	private ImageView mFlower;
	private TextView mTextView;
	private String mString;
	private View mContentView; // background target of transBackground()

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private AnimationDrawable mFrameAnimDrawable = null;

	private AnimationDrawable mAnim;

	public LoadingView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LoadingView(Context context, String text) {
		super(context);
		mContext = context;
		// Stored before initView but only put on screen by show().
		mString = text;
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public void initView() {
		mInflater = LayoutInflater.from(mContext);

		View rootView = mInflater.inflate(R.layout.view_loading_layout, this, true);
		mContentView = rootView.findViewById(R.id.root);
		mFlower = (ImageView) findViewById(R.id.loading_flower);
		mTextView = (TextView) findViewById(R.id.loading_dialog_text);

		// The layout image must carry an AnimationDrawable, or this cast throws; show and dismiss
		// use it without a null check.
		mFrameAnimDrawable = (AnimationDrawable) mFlower.getDrawable();
	}

	public void setString(String text) {
		mString = text;
		mTextView.setText(mString);
	}

	public void setAnimationDrawable(int resId) {
		// Non-positive ids are ignored and the current animation kept; the new one is read back
		// from the image because show and dismiss drive mFrameAnimDrawable.
		if (resId > 0) {
			mFlower.setImageResource(resId);
			mFrameAnimDrawable = (AnimationDrawable) mFlower.getDrawable();
		}
	}

	public void setTextColor(int color) {
		mTextView.setTextColor(color);
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void transBackground() {
		mContentView.setBackgroundColor(getResources().getColor(R.color.color_white));
	}

	public void show() {
		setVisibility(View.VISIBLE);

		// A null or empty label leaves the text view as it is, such as text set earlier by
		// setString.
		if (mString != null && mString.length() != 0) {
			mTextView.setText(mString);
		}
		mFrameAnimDrawable.start();

	}

	public void dismiss() {
		setVisibility(View.GONE);
		mFrameAnimDrawable.stop();
	}

}
