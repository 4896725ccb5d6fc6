/*
 * Lays out adapter views side by side from left to right, creating only those that cover the
 * visible width and reusing those that scroll out of sight. Scrolling works through mNextX, which
 * follows mFlingTracker while a fling runs. onLayout clamps it to 0..mMaxX, drops off-screen
 * children, adds views at both edges and shifts all children by the difference from mCurrentX.
 * mMaxX stays at Integer.MAX_VALUE until the last adapter item has been laid out. The listener
 * hears of a scroll state only when the state changes.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滚动的列表：按适配器顺序从左到右排列子视图，支持拖动、惯性滑动和单击/长按。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** Scroll state notices. */
	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState scrollState);
	}

	ListAdapter mAdapter;
	final GestureDetector mGestureDetector;
	final Scroller mFlingTracker;
	private final AdapterDataObserver mDataObserver = new AdapterDataObserver(this);
	/**
	 * Holds views removed from layout, which fill the convertView argument of getView; it is
	 * emptied by reset.
	 */
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	/** Scroll position the next layout moves to. */
	int mNextX;
	/** Scroll position of the last layout. */
	private int mCurrentX;
	/** Largest scroll position, known once the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;
	/** Left edge of the leftmost child relative to this view. */
	private int mDisplayOffset;
	/**
	 * Adapter position of the leftmost child; 0 after reset.
	 */
	int mLeftViewAdapterIndex;
	/**
	 * Adapter position of the rightmost child; -1 means no child has been added yet.
	 */
	private int mRightViewAdapterIndex = -1;
	/**
	 * When set, the next onLayout rebuilds all children at the current scroll position and then
	 * clears the flag.
	 */
	boolean mDataChanged;
	boolean mHasNotifiedRunningLowOnData;
	/** Set when a touch stopped a fling: that touch does not click. */
	boolean mBlockTouchAction;
	OnClickListener mOnClickListener;
	private View mViewBeingTouched;
	private OnScrollStateChangedListener mOnScrollStateChangedListener;
	private OnScrollStateChangedListener.ScrollState mCurrentScrollState =
			OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFlingTracker = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureListener(this));
		setOnTouchListener(new TouchListener(this));
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Whatever the adapter, the view is then brought back in line with the new data through
		// the observer.
		mDataObserver.onInvalidated();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		mOnScrollStateChangedListener = listener;
	}

	void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
		// Setting the same state twice notifies nobody, but the state is still stored.
		if (mCurrentScrollState != state && mOnScrollStateChangedListener != null) {
			mOnScrollStateChangedListener.onScrollStateChanged(state);
		}
		mCurrentScrollState = state;
	}

	/** Drops every child and goes back to the start. */
	void reset() {
		// This also clears the recycle queue, so views from an old adapter are not given to a new
		// one.
		removeAllViewsInLayout();
		mRecycled.clear();
		mCurrentX = 0;
		mNextX = 0;
		mDisplayOffset = 0;
		mMaxX = Integer.MAX_VALUE;
		mLeftViewAdapterIndex = 0;
		mRightViewAdapterIndex = -1;
		mFlingTracker.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// Every layout pass also redraws the view.
		invalidate();
		if (mDataChanged) {
			// Rebuild from the same scroll position with the new data.
			int oldX = mCurrentX;
			reset();
			mNextX = oldX;
			mDataChanged = false;
		}
		// While a fling runs, its current position overrides any pending mNextX.
		if (mFlingTracker.computeScrollOffset()) {
			mNextX = mFlingTracker.getCurrX();
		}
		// Reaching either end stops the fling at once instead of letting it run past the edge.
		if (mNextX < 0) {
			mNextX = 0;
			mFlingTracker.forceFinished(true);
		} else if (mNextX > mMaxX) {
			mNextX = mMaxX;
			mFlingTracker.forceFinished(true);
		}
		// Worked example: from mCurrentX 100 to mNextX 130, dx is -30, so every child moves 30 px
		// left.
		int dx = mCurrentX - mNextX;
		removeNonVisibleChildren(dx);
		fillList(dx);
		positionChildren(dx);
		mCurrentX = mNextX;
		// fillList may have just lowered mMaxX below the position reached in this pass.
		if (mNextX > mMaxX) {
			// The right end became known in this pass; lay out again at the end.
			mNextX = mMaxX;
			post(new LayoutRequestRunnable(this));
		} else if (!mFlingTracker.isFinished()) {
			post(new LayoutRequestRunnable(this));
		} else if (mCurrentScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	private void removeNonVisibleChildren(int dx) {
		View child = getChildAt(0);
		// A child is dropped once its right edge would be at or left of 0 after the shift. Its
		// width is added to mDisplayOffset, so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			recycle(child);
			mLeftViewAdapterIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// A child is dropped from the right once its left edge would start at or beyond the view's
		// width.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycle(child);
			mRightViewAdapterIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void recycle(View child) {
		removeViewInLayout(child);
		mRecycled.add(child);
	}

	private void fillList(int dx) {
		int edge = 0;
		View last = getChildAt(getChildCount() - 1);
		if (last != null) {
			edge = last.getRight();
		}
		// Fill to the right.
		while (edge + dx < getWidth() && mRightViewAdapterIndex + 1 < mAdapter.getCount()) {
			mRightViewAdapterIndex++;
			View child = obtainView(mRightViewAdapterIndex, -1);
			edge += child.getMeasuredWidth();
			if (mRightViewAdapterIndex == mAdapter.getCount() - 1) {
				// Worked example: at mCurrentX 0, with the items ending at 500 px in a 300 px
				// view, mMaxX becomes 200. When the items fit in the view, the max() keeps mMaxX
				// at 0.
				mMaxX = Math.max(0, mCurrentX + edge - getWidth());
			}
		}
		// An empty adapter gets here with index -1 equal to count - 1 and no children, so
		// scrolling is pinned at 0.
		if (mRightViewAdapterIndex == mAdapter.getCount() - 1 && getChildCount() == 0) {
			mMaxX = 0;
		}
		// Fill to the left.
		edge = 0;
		View first = getChildAt(0);
		if (first != null) {
			edge = first.getLeft();
		}
		// The left edge is filled the same way while a gap would remain at 0 and earlier items
		// exist. mDisplayOffset moves left by each added width.
		while (edge + dx > 0 && mLeftViewAdapterIndex - 1 >= 0) {
			mLeftViewAdapterIndex--;
			View child = obtainView(mLeftViewAdapterIndex, 0);
			edge -= child.getMeasuredWidth();
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private View obtainView(int position, int index) {
		// poll returns null when no view is waiting, and the adapter then builds a new one.
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Children without layout params are sized to their content in width and fill the
			// height.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Index -1 appends the child on the right and 0 puts it first on the left.
		addViewInLayout(child, index, params, true);
		// Height is forced to the inner height between the paddings.
		int heightSpec = MeasureSpec.makeMeasureSpec(
				getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		// Width is exact only for a positive pixel width. Any other value, including MATCH_PARENT
		// and WRAP_CONTENT, is measured unconstrained, so the child takes its natural width.
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void positionChildren(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// Children sit edge to edge starting at the updated offset; their measured widths are
		// reused, not measured again.
		mDisplayOffset += dx;
		int left = mDisplayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(left, getPaddingTop(), left + width,
					getPaddingTop() + child.getMeasuredHeight());
			left += width;
		}
	}

	boolean onDown(MotionEvent e) {
		// A touch during a fling only stops the fling.
		mBlockTouchAction = !mFlingTracker.isFinished();
		mFlingTracker.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		unpressTouchedChild();
		if (!mBlockTouchAction) {
			int index = getChildIndex((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				mViewBeingTouched = getChildAt(index);
				mViewBeingTouched.setPressed(true);
				refreshDrawableState();
			}
		}
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated: a finger flung left (negative velocityX) moves the scroll
		// position forward. The fling starts from mNextX and is bounded by 0 and mMaxX.
		mFlingTracker.fling(mNextX, 0, (int) -velocityX, 0, 0,
				mMaxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : mMaxX, 0, 0);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getAction();
		// Ending a touch always releases the pressed child and lets ancestors intercept again. A
		// fling started by this touch keeps the FLING state.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			unpressTouchedChild();
			requestParentListViewToNotInterceptTouchEvents(false);
			if (mFlingTracker.isFinished()) {
				setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
		}
		return handled;
	}

	/** While dragging sideways, a vertical list around this view must not take the touch. */
	void requestParentListViewToNotInterceptTouchEvents(boolean disallow) {
		ViewParent parent = getParent();
		// Only the nearest ListView ancestor is asked.
		while (parent != null) {
			if (parent instanceof ListView) {
				parent.requestDisallowInterceptTouchEvent(disallow);
				return;
			}
			parent = parent.getParent();
		}
		// When no ListView is found, the direct parent is asked instead.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/** Scrolling is clamped to the list's ends in onLayout; no edge glow is drawn. */
	void updateOverscrollAnimation(int scrolledOffset) {
	}

	void unpressTouchedChild() {
		if (mViewBeingTouched != null) {
			mViewBeingTouched.setPressed(false);
			refreshDrawableState();
			mViewBeingTouched = null;
		}
	}

	/** Index of the child under the point, or -1. */
	int getChildIndex(int x, int y) {
		// Hit rectangles are in this view's coordinates, so the touch point is compared without
		// conversion. On overlap, the first child in order wins.
		Rect hit = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hit);
			if (hit.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}
}
