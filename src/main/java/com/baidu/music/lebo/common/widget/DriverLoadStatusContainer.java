/*
 * Shows one of three state panels (loading, empty or error) over the content, and hides them all
 * on success. Each public onX call makes the panel group visible and shows one panel while
 * dismissing the other two, but only while mInited is true. onRelease clears that flag and drops
 * the view references, and after that the onX calls do nothing. A tap on the error panel is passed
 * on to the retry callback.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;

/**
 * view 显示默认异常状态的统一处理容器，
 * 用于处理loadding，异常各种情况的显示
 */

public class DriverLoadStatusContainer extends RelativeLayout implements View.OnClickListener {	

	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * True from inflation in initView until onRelease; every onX state change checks it first.
	 */
	private boolean mInited = false;
	private ErrorView mErrorView;
	private LoadingView mLoadingView;
	private EmptyView mEmptyView;
	protected View mExceptionViewGroup;
	private CompletionCallback mRetryListener;

	public DriverLoadStatusContainer(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public DriverLoadStatusContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public DriverLoadStatusContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		// The inflated layout is attached to this container, so the panels become its children.
		final View rootView = mInflater.inflate(R.layout.driver_view_load_status_container, this, true);
		mExceptionViewGroup = rootView.findViewById(R.id.view_container);
		mLoadingView = (LoadingView)rootView.findViewById(R.id.loading_view);
		mEmptyView = (EmptyView)rootView.findViewById(R.id.empty_view);
		mErrorView = (ErrorView)rootView.findViewById(R.id.error_view);
		mErrorView.setOnClickListener(this);
		mInited = true;
		// Switches to the loading state when the loading panel is not already visible after
		// inflation.
		if (mLoadingView.getVisibility()!= VISIBLE) {
			onLoadding();
		}
	}

	private void showEmptyView() {
		// Exceptions from the panels are printed rather than thrown, so they do not reach the
		// caller of the state change.
		try{
			mExceptionViewGroup.setVisibility(VISIBLE);
			mErrorView.dismiss();
			mLoadingView.dismiss();
			mEmptyView.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLoadingView() {
		try{
			mExceptionViewGroup.setVisibility(VISIBLE);
			mErrorView.dismiss();
			mEmptyView.dismiss();
			mLoadingView.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showErrorRetryTip(boolean isNetworkError) {
		mErrorView.showRetryTip(isNetworkError);
	}

	private void showErrorView() {
		try{
			mExceptionViewGroup.setVisibility(VISIBLE);
			mEmptyView.dismiss();
			mLoadingView.dismiss();
			mErrorView.show();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissViews() {
		try{
			mExceptionViewGroup.setVisibility(GONE);
			mErrorView.dismiss();
			mLoadingView.dismiss();
			mEmptyView.dismiss();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置 没数据 状态显示的文字
	 */
	public void setEmptyLabel(String text) {
		mEmptyView.setString(text);
	}

	/**
	 * 设置 没数据 状态显示的图片
	 */
	public void setEmptyImageResource(int res) {
		mEmptyView.setImage(res);
	}

	/**
	 * 设置 loading 状态显示的文字
	 */
	public void setLoadingLabel(String text) {
		mLoadingView.setString(text);
	}

	/**
	 * 设置出错状态显示的文字
	 */
	public void setErrorLabel(String text) {
		mErrorView.setString(text);
	}

	/**
	 * 重置为Loadding状态，显示LoaddingView
	 */
	public void onLoadding(){
		if(mInited){
			showLoadingView();
		}
	}

	/**
	 * 重置为出错状态，显示errorView
	 */
	public void onError(){
		if(mInited){
			showErrorView();
		}
	}
	
	/**
	 * 重置为出错状态，显示errorView，可定制错误显示字符串
	 */
	public void onError(String errorStr){
		if(mInited){
			// true marks this as a network error for the retry tip; the tip and the label are both
			// set before the panel is shown.
			showErrorRetryTip(true);
			setErrorLabel(errorStr);
			showErrorView();
		}
	}
	
	public void onErrorLocal(String errorStr) {
		if(mInited){
			// Same sequence as onError(String), but with the retry tip for a non-network error.
			showErrorRetryTip(false);
			setErrorLabel(errorStr);
			showErrorView();
		}
	}

	/**
	 * 重置为加载成功状态，隐藏所有view
	 */
	public void onSuccess(){
		if(mInited){
			dismissViews();
		}
	}

	/**
	 * 重置为空状态，显示emptyView
	 */
	public void onEmpty(){
		if(mInited){
			showEmptyView();
		}
	}
	/**
	 * 释放view
	 */
	public void onRelease(){
		releaseViews();
	}

	private void releaseViews() {
		mInited = false;
		mErrorView = null;
		mLoadingView = null;
		mEmptyView = null;
		mExceptionViewGroup = null;
		if (mRetryListener != null) {
			mRetryListener = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the error panel has this container as its click listener, so a retry fires from a
		// tap on that panel, and only when a listener is set.
		if(mRetryListener!=null){
			mRetryListener.onFinished();
		}
	}

	public void setOnRetryListener(CompletionCallback listener){
		mRetryListener = listener;
	}
	
	/**
	 * Unlike the onX methods this is not guarded by mInited, so the panels must still be in place;
	 * call it before onRelease.
	 */
	public void setCustomBackgroundColor(int bgColor) {
		mErrorView.setBackgroundColor(bgColor);
		mLoadingView.setBackgroundColor(bgColor);
		mEmptyView.setBackgroundColor(bgColor);
	}
}
