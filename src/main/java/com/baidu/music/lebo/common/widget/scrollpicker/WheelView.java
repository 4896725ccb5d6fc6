/*
 * Vertical wheel picker drawn from a WheelTextAdapter, with the current item in the middle row and
 * neighbours shifted by scrollingOffset. Drags from the GestureDetector feed scrollBy, which turns
 * each half row of travel into a one-item step of currentItem. A fling runs a Scroller that
 * computeScroll drains through the same scrollBy. When the finger lifts with no fling, or when a
 * fling ends, justify drops the leftover offset so the wheel settles on an item. Every index
 * change goes through setCurrentItem, which wraps or clamps and notifies listeners.
 */
package com.baidu.music.lebo.common.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：中间一行为当前项，上下拖动或快速滑动切换，松手后停在最近的一项。
 */
public class WheelView extends View {

	private WheelTextAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	/** Vertical shift of the items from their rest position, in pixels. */
	private int scrollingOffset;
	private int itemHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<TextView> itemViews = new ArrayList<TextView>();
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	/**
	 * Scroller y already passed on during a fling; computeScroll sends only the difference from
	 * it.
	 */
	private int lastScrollY;
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching the wheel stops a running fling at once, so the finger takes over from
				// the current offset.
				scroller.forceFinished(true);
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so the sign is flipped: a
				// finger moving down gives a positive dy and brings earlier items into view.
				scrollBy((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at y 0, matching the reset lastScrollY, and its bounds are wide
				// enough not to stop it.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
		linePaint.setColor(0x33000000);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		// Cached views and height belong to the old adapter, so they are dropped and the height is
		// measured again from the new adapter's first item.
		itemViews.clear();
		itemHeight = 0;
		scrollingOffset = 0;
		// The index is kept if the new adapter still has it, otherwise it becomes the last item;
		// with an empty adapter setCurrentItem changes nothing.
		setCurrentItem(Math.min(currentItem, itemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public WheelTextAdapter getViewAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item; cyclic wheels wrap the index, others clamp it. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// The double modulo keeps negative indexes in range: with 12 items, -1 becomes 11 and
			// 13 becomes 1.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		if (itemHeight == 0 && itemsCount() > 0) {
			// The first item, measured without limits, sets every row's height at 1.5 times its
			// own height; 30 px text gives 45 px rows.
			TextView view = adapter.getItem(0, null);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = (int) (view.getMeasuredHeight() * 1.5f);
		}
		// Until a nonzero height is measured, 40 dp is used without caching, so the next call
		// measures again.
		return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows of 45 px ask for 225 px plus padding.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/** Shifts the items; passing half an item moves the current item. */
	void scrollBy(int dy) {
		int height = getItemHeight();
		scrollingOffset += dy;
		int count = itemsCount();
		// With height 40, an offset of 25 becomes -15 and the previous item becomes current. The
		// loops repeat for drags spanning several rows and stop at the ends of a non-cyclic wheel.
		while (scrollingOffset > height / 2 && (cyclic || currentItem > 0) && count > 0) {
			scrollingOffset -= height;
			setCurrentItem(currentItem - 1);
		}
		while (scrollingOffset < -height / 2 && (cyclic || currentItem < count - 1) && count > 0) {
			scrollingOffset += height;
			setCurrentItem(currentItem + 1);
		}
		if (!cyclic) {
			// At the ends the wheel moves at most half an item past the last one.
			if (currentItem == 0 && scrollingOffset > height / 2) {
				scrollingOffset = height / 2;
			} else if (currentItem == count - 1 && scrollingOffset < -height / 2) {
				scrollingOffset = -height / 2;
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled wheel, or one without an adapter, consumes the touch and ignores it.
		if (!isEnabled() || adapter == null) {
			return true;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// On lift, the GestureDetector has already started any fling, so a running scroller leaves
		// the snap to computeScroll.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's movement since the last frame; postInvalidate requests
		// more frames until the fling ends, then justify snaps.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidate();
			}
		}
	}

	/** Settles on the item closest to the middle. */
	private void justify() {
		int height = getItemHeight();
		if (scrollingOffset > height / 2 && (cyclic || currentItem > 0)) {
			setCurrentItem(currentItem - 1);
		} else if (scrollingOffset < -height / 2 && (cyclic || currentItem < itemsCount() - 1)) {
			setCurrentItem(currentItem + 1);
		}
		// Clearing the offset centres the current item.
		scrollingOffset = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int height = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		float centerTop = getHeight() / 2f - height / 2f;
		// One extra row is drawn on each side so that items sliding in at the edges show; with 5
		// visible items, slots -3 to 3 are drawn.
		int half = visibleItems / 2 + 1;
		int slot = 0;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Wrapping makes a short cyclic list repeat, while a non-cyclic wheel leaves blank
				// rows past its ends.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			while (itemViews.size() <= slot) {
				itemViews.add(null);
			}
			// TextViews are reused by slot, which counts only drawn rows, and the adapter refills
			// each one.
			TextView view = adapter.getItem(index, itemViews.get(slot));
			itemViews.set(slot++, view);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			canvas.save();
			// With a 225 px view and 45 px rows the middle row's top is 90, and row i sits i rows
			// away, moved by the drag offset.
			canvas.translate(getPaddingLeft(), centerTop + i * height + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
	}
}
