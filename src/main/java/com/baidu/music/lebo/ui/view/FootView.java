/*
 * List footer with a loading row, an end row and a tag title inside one root container. Each
 * constructor inflates cell_footview and caches the child views in initView, and setLoadState,
 * setEndState, setVisiable and setGone then switch which parts show, starting or stopping the
 * loading image's frame animation.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class FootView extends BaseViewRelativeLayout {
	
	private Context ctx;
	private View mContentView;
	private View mEndView;
	private View mLoadingView;
	private View mRootView;
	private ImageView mImgLoading;
	private TextView mTextLoading;
	private TextView mTagTile;
	
	/**
	 * Public, but it reads mContentView, so it only works after inflation, which every constructor
	 * does before calling it.
	 */
	public void initView(){
		mEndView = mContentView.findViewById(R.id.end_view);
		mLoadingView = mContentView.findViewById(R.id.load_view);
		mImgLoading = (ImageView)mContentView.findViewById(R.id.image_loading);
		mRootView = mContentView.findViewById(R.id.footview);
		mTagTile = (TextView)mContentView.findViewById(R.id.tag_title);
		mTextLoading = (TextView)mContentView.findViewById(R.id.text_loading);
	}
	
	public FootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
		initView();
	}
	
	/**
	 * Also shows the root in case setGone hid it; the cast below needs the image_loading drawable
	 * to be an AnimationDrawable.
	 */
	public void setLoadState(){
		mRootView.setVisibility(View.VISIBLE);
		mEndView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable)mImgLoading.getDrawable()).start();
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Routes the listener to the tag title only, so taps elsewhere in the footer do not reach
		// it.
		mTagTile.setOnClickListener(listener);
	}
	
	public FootView(Context context) {
		super(context);
		ctx = context;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
		initView();
	}

	public FootView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.ctx = ctx;
		mContentView = LayoutInflater.from(ctx).inflate(R.layout.cell_footview, this, true);
		initView();
	}
	
	/**
	 * Hides the loading view, stops its animation and shows the end view. The root container
	 * stays visible.
	 */
	public void setEndState(){
		mLoadingView.setVisibility(View.GONE);
		((AnimationDrawable)mImgLoading.getDrawable()).stop();
		mEndView.setVisibility(View.VISIBLE);
	}

	public void setVisiable() {
		mRootView.setVisibility(View.VISIBLE);
	}
	
	public void setGone() {
		mRootView.setVisibility(View.GONE);
	}
	
	public void setLoadingText(String text) {
		mTextLoading.setText(text);
	}
	
}
