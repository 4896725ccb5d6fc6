/*
 * Provides a placeholder view that inflates view_loading into itself and shows one of three
 * states: a spinner with its text (onLoading), the empty text (onEmpty) or the error text
 * (onError). onSuccess hides the inflated content instead. Each constructor inflates the layout
 * and then calls initView, which must run before any state method. Tapping the error text calls
 * the ReloadCallback given to setOnRetryListener.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * @ClassName LoadingView.java
 */
public class LoadingView extends BaseViewRelativeLayout implements View.OnClickListener {
	private Context ctx;
	private View mContentView;

	private ProgressBar mProgressBar;
	private TextView mLoadingText;
	private View mEmptyText;
	private View mErrorText;
	
	private ReloadCallback mOnRetryListener;

	public LoadingView(Context context) {
		super(context);
		this.ctx = context;
		// With a root and attachToRoot true, inflate returns the root, so mContentView is this
		// LoadingView itself.
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		initView();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		initView();
	}


	public void initView() {
		mProgressBar = (ProgressBar) mContentView.findViewById(R.id.progress_bar);
		mLoadingText = (TextView) mContentView.findViewById(R.id.loading_text);
		mEmptyText = mContentView.findViewById(R.id.empty_text);
		mErrorText = mContentView.findViewById(R.id.error_text);
		// Only the error text is clickable; it is the sole entry point for a retry.
		mErrorText.setOnClickListener(this);
	}

	public void onLoading() {
		mProgressBar.setVisibility(View.VISIBLE);
		mLoadingText.setVisibility(View.VISIBLE);
		mEmptyText.setVisibility(View.GONE);
		mErrorText.setVisibility(View.GONE);
	}

	public void onEmpty() {
		mProgressBar.setVisibility(View.GONE);
		mLoadingText.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.VISIBLE);
		mErrorText.setVisibility(View.GONE);
	}

	public void onError() {
		mProgressBar.setVisibility(View.GONE);
		mLoadingText.setVisibility(View.GONE);
		mEmptyText.setVisibility(View.GONE);
		mErrorText.setVisibility(View.VISIBLE);
	}
	
	public void onSuccess() {
		// Because mContentView is this view, this hides the whole widget, and the other state
		// methods change only child visibility, so they do not bring it back.
		mContentView.setVisibility(View.GONE);
	}
	
	/**
	 * 重新载入
	 */
	public void setOnRetryListener(ReloadCallback mOnRetryListener) {
		this.mOnRetryListener = mOnRetryListener;
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_text:
			// setOnRetryListener must have been called before the error text can be tapped.
			mOnRetryListener.onReload();
			break;
		default:
			break;
		}

	}
}
