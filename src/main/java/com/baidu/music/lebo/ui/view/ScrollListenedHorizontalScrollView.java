package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 位置 com.baidu.music.lebo.ui.view.ScrollListenedHorizontalScrollView.java
 */
public class ScrollListenedHorizontalScrollView extends HorizontalScrollView {
	private ScrollListener mListener;
	
	private boolean mNonScrollable = false;

	public ScrollListenedHorizontalScrollView(Context context) {
		super(context);
	}

	public ScrollListenedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListenedHorizontalScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
	}

	/**
	 * Needs exactly one child, because getChildAt(0) is dereferenced. mNonScrollable is
	 * re-evaluated on every layout, and while it is set, scroll events are ignored.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A synthetic scroll at the current offset reports the position to the listener before the
		// fit check runs.
		mNonScrollable = false;
		onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
		int width = this.getChildAt(0).getWidth();
		if (width <= this.getMeasuredWidth() - this.getPaddingLeft()
				- this.getPaddingRight()) {
			mNonScrollable = true;
			if (mListener != null) {
				mListener.onNonScrollable();
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mNonScrollable) {
			return;
		}
		int width = this.getChildAt(0).getWidth();
		int childWidth = this.getMeasuredWidth() - this.getPaddingLeft()
				- this.getPaddingRight();
		if (mListener != null) {
			// The right edge is checked first. With a child of 1000 and a viewport of 400, l of
			// 600 or more is the right boundary. When the child fits, l = 0 counts as the right
			// edge.
			if (l >= width - childWidth) {
				mListener.onScrollRightBoundary();
			} else if (l <= 0) {
				mListener.onScrollLeftBoundary();
			} else {
				mListener.onScroll(l, t);
			}
		}
	}

	public void setOnScrollListener(ScrollListener mListener) {
		this.mListener = mListener;
	}

}
