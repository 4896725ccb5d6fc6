package com.baidu.music.lebo.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * List footer that shows either a loading animation or an end marker. The root view can be hidden
 * as a whole.
 */
public class MainHotFragment$FootView extends BaseViewRelativeLayout {

	private Context ctx;
	private View mContentView;
	private ImageView mImgLoading;
	private View mLoadingView;
	private View mEndView;
	private View mRootView;

	final MainHotFragment fragment;

	public MainHotFragment$FootView(MainHotFragment fragment,Context ctx) {
		super(ctx);
		this.fragment=fragment;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
				true);
		initView();
	}

	public MainHotFragment$FootView(MainHotFragment fragment,Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.fragment=fragment;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
				true);
		initView();
	}

	public MainHotFragment$FootView(MainHotFragment fragment, Context ctx, AttributeSet attrs,
			int defStyle) {
		super(ctx, attrs, defStyle);
		this.fragment=fragment;
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this,
				true);
		initView();
	}

	/**
	 * Runs after the layout is inflated into this view, because it looks up the inflated children.
	 */
	public void initView() {
		mEndView = mContentView.findViewById(R.id.end_view);
		mLoadingView = mContentView.findViewById(R.id.load_view);
		mImgLoading = (ImageView) mContentView.findViewById(R.id.image_loading);

		mRootView = mContentView.findViewById(R.id.footview);
		TextView pathTitle = (TextView) mContentView.findViewById(R.id.tag_title);
		pathTitle.setOnClickListener(new FootViewClickListener2(this));
		
	}

	/**
	 * The loading image's drawable must be an AnimationDrawable, or this cast throws.
	 */
	public void setLoadState() {
		mEndView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		AnimationDrawable drawable = (AnimationDrawable) mImgLoading.getDrawable();
		drawable.start();
	}

	/**
	 * Stops the animation before the end marker is shown, so no hidden animation keeps running.
	 */
	void setEndState() {
		mLoadingView.setVisibility(View.GONE);
		AnimationDrawable drawable = (AnimationDrawable) mImgLoading.getDrawable();
		drawable.stop();
		mEndView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only changes the root's visibility. The loading or end state inside is left as it was.
	 */
	void setVisiable() {
		mRootView.setVisibility(View.VISIBLE);
	}

	void setGone() {
		mRootView.setVisibility(View.GONE);
	}
}
