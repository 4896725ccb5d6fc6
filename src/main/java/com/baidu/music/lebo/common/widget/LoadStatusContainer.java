/*
 * Switches an overlay between loading, empty and error states, or hides it on success, and
 * forwards taps on the error view as a retry through StateCallback.onStateChanged. Construction
 * inflates the overlay, finds the three state views and ends in the loading state. Each state
 * method shows the overlay group, dismisses the other two views and shows one, and does nothing
 * once onRelease has cleared mInited and the view references.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;

public class LoadStatusContainer extends RelativeLayout implements View.OnClickListener {

	private EmptyView mEmptyView;
	private LoadingView mLoadingView;
	private ErrorView mErrorView;
	protected View mExceptionViewGroup;

	private LayoutInflater mInflater;
	private Context mContext;

	private StateCallback mRetryListener;
	
	/**
	 * Set only after the child views are found; the public state methods check it so they do
	 * nothing before setup and after release.
	 */
	private boolean mInited = false;

	public LoadStatusContainer(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LoadStatusContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public LoadStatusContainer(Context context, AttributeSet attrs, int defStyle) {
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
		View rootView = mInflater.inflate(R.layout.view_load_status_container, this, true);

		mExceptionViewGroup = rootView.findViewById(R.id.view_container);

		mLoadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		mEmptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
		mErrorView = (ErrorView) rootView.findViewById(R.id.error_view);
		// This container becomes the error view's listener, so a tap on it reaches onClick below.
		mErrorView.setOnClickListener(this);
		
		mInited = true;
		
		// A freshly inflated loading view that is not already VISIBLE is shown through onLoadding,
		// so the container starts in the loading state.
		if (mLoadingView.getVisibility() == View.VISIBLE) {
			// Waiting for action.
		} else {
			onLoadding();
		}
	}

	private void showEmptyView() {
		// Exceptions from the child views are printed and swallowed, leaving whatever visibility
		// was already set.
		try {
			mExceptionViewGroup.setVisibility(View.VISIBLE);
			mErrorView.dismiss();
			mLoadingView.dismiss();
			mEmptyView.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLoadingView() {
		try {
			mExceptionViewGroup.setVisibility(View.VISIBLE);
			mErrorView.dismiss();
			mEmptyView.dismiss();
			mLoadingView.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showErrorRetryTip(boolean bShow) {
		mErrorView.showRetryTip(bShow);
	}
	
	private void showErrorView() {
		try {
			mExceptionViewGroup.setVisibility(View.VISIBLE);
			mEmptyView.dismiss();
			mLoadingView.dismiss();
			mErrorView.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissViews() {
		try {
			mExceptionViewGroup.setVisibility(View.GONE);
			mErrorView.dismiss();
			mLoadingView.dismiss();
			mEmptyView.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setEmptyLabel(String text) {
		mEmptyView.setString(text);
	}

	public void setEmptyImageResource(int resId) {
		mEmptyView.setImage(resId);
	}

	public void setLoadingLabel(String text) {
		mLoadingView.setString(text);
	}

	public void setErrorLabel(String text) {
		mErrorView.setString(text);
	}

	public void onLoadding() {
		if (mInited) {
			showLoadingView();
		}
	}

	public void onError() {
		if (mInited) {
			showErrorView();
		}
	}

	/**
	 * Shows the retry tip, whereas onErrorLocal hides it; the plain onError() reuses the previous
	 * label and tip state.
	 */
	public void onError(String text) {
		if (mInited) {
			showErrorRetryTip(true);
			setErrorLabel(text);
			showErrorView();
		}
	}

	public void onErrorLocal(String text) {
		if (mInited) {
			showErrorRetryTip(false);
			setErrorLabel(text);
			showErrorView();
		}
	}

	public void onSuccess() {
		if (mInited) {
			dismissViews();
		}
	}

	public void onEmpty() {
		if (mInited) {
			showEmptyView();
		}
	}

	public void onRelease() {
		releaseViews();
	}

	/**
	 * Clears the retry listener too, so taps after release trigger nothing.
	 */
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
		if (mRetryListener != null) {
			mRetryListener.onStateChanged();
		}
	}

	public void setOnRetryListener(StateCallback listener) {
		mRetryListener = listener;
	}
	
}
