/*
 * Toggles a control between three dots and a close icon, with is_more recording which face is
 * current. exeAnim picks the animation from that flag, and each animation flips the flag as it
 * starts, not when it ends. The animations' end listeners, MoreAnimCloseListener and
 * MoreAnimOpenListener, receive this view; showMore and showClose set the faces directly without
 * animating.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;

public class MoreAnimView extends RelativeLayout {
	private Context ctx;
	private View mContentView;

	ImageView mPointL;
	ImageView mPointM;
	ImageView mPointR;
	ImageView mClose;

	/**
	 * True means the three dots are the current face.
	 */
	private boolean is_more = true;

	public MoreAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.moreview, this, true);
		init();

	}

	public MoreAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.moreview, this, true);
		init();
	}

	public MoreAnimView(Context context) {
		super(context);
		ctx = context;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.moreview, this, true);
		init();
	}

	public void init() {

		mPointL = (ImageView) mContentView.findViewById(R.id.pointl);
		mPointM = (ImageView) mContentView.findViewById(R.id.pointm);
		mPointR = (ImageView) mContentView.findViewById(R.id.pointr);
		mClose = (ImageView) mContentView.findViewById(R.id.pointc);
	}

	public void exeAnim() {
		if (is_more) {
			exeCloseAnim();
		} else {
			exeMoreAnim();
		}
	}

	public void showMore() {
		is_more = true;
		mPointL.setVisibility(VISIBLE);
		mPointM.setVisibility(VISIBLE);
		mPointR.setVisibility(VISIBLE);
		mClose.setVisibility(View.GONE);
	}

	public void showClose() {
		is_more = false;
		mClose.setVisibility(VISIBLE);
		mPointL.setVisibility(View.GONE);
		mPointM.setVisibility(View.GONE);
		mPointR.setVisibility(View.GONE);
	}

	public void exeCloseAnim() {
		is_more = false;
		// TranslateAnimation values are offsets from the view's laid-out x, so with the middle dot
		// at left 100 the right dot below moves from 0 to -100 px.
		slideview(mPointL, mPointL.getLeft(), mPointM.getLeft(), null);
		// Only the right dot's animation carries the listener; both run 500 ms, so it ends with
		// the left one.
		slideview(mPointR, 0, -1 * mPointM.getLeft(), new MoreAnimCloseListener(this));

	}

	public void exeMoreAnim() {
		is_more = true;
		unScaleView(mClose, new MoreAnimOpenListener(this));

	}

	/**
	 * No fill-after is set, so once the 500 ms accelerating slide ends the view is drawn at its
	 * laid-out place again.
	 */
	public void slideview(View view, float startX, float endX, Animation.AnimationListener listener) {
		TranslateAnimation anim = new TranslateAnimation(startX, endX, 0, 0);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setDuration(500);
		anim.setStartOffset(0);
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		view.startAnimation(anim);
	}

	/**
	 * Grows the view from nothing to full size about its centre over 500 ms, slowing toward the
	 * end.
	 */
	public void ScaleView(View view) {
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(500);

		view.startAnimation(animation);
	}

	public void unScaleView(View view, Animation.AnimationListener listener) {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new DecelerateInterpolator());

		animation.setDuration(500);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		view.startAnimation(animation);
	}

}
