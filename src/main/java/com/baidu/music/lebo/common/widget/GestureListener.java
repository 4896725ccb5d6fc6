/*
 * Turns gestures detected for a HorizontalListView into list behavior by reading and writing the
 * view's fields directly. Down and fling go back to the view's own handlers. Scroll shifts the
 * pending x offset and requests layout. Single tap and long press map the touched child to an
 * adapter position. Scroll, tap and long press each clear the pressed child first, and
 * mBlockTouchAction stops tap and long-press dispatch.
 */
package com.baidu.music.lebo.common.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;
	
	GestureListener(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		listView.requestParentListViewToNotInterceptTouchEvents(true);
		listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
		// unpress
		listView.unpressTouchedChild();
		// distanceX is the movement since the previous scroll event and is positive when the
		// finger moves left, so the offset grows in that direction.
		listView.mNextX += (int) distanceX;
		listView.updateOverscrollAnimation(Math.round(distanceX));
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listView.unpressTouchedChild();
		AdapterView.OnItemClickListener itemClickListener = listView
				.getOnItemClickListener();
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !listView.mBlockTouchAction) {
			View child = listView.getChildAt(index);
			// The adapter position is the child index plus the adapter index of the leftmost
			// child; for example, child 2 with mLeftViewAdapterIndex 10 gives position 12.
			int position = listView.mLeftViewAdapterIndex + index;
			if (itemClickListener != null) {
				itemClickListener.onItemClick(listView, child, position,
						listView.mAdapter.getItemId(position));
				return true;
			}
		}

		// Reached when no child is hit, touch is blocked, or there is no item listener; the
		// view-wide click listener then gets the tap unless touch is blocked, and false is
		// returned.
		if (listView.mOnClickListener != null && !listView.mBlockTouchAction) {
			listView.mOnClickListener.onClick(listView);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		listView.unpressTouchedChild();
		int index = listView.getChildIndex((int) e.getX(), (int) e.getY());
		if (index >= 0 && !listView.mBlockTouchAction) {
			View child = listView.getChildAt(index);
			AdapterView.OnItemLongClickListener itemLongClickListener = listView
					.getOnItemLongClickListener();
			if (itemLongClickListener != null) {
				int position = listView.mLeftViewAdapterIndex + index;
				boolean handled = itemLongClickListener.onItemLongClick(
						listView, child, position,
						listView.mAdapter.getItemId(position));
				if (handled) {
					// Feedback is given only when the listener reports that it handled the long
					// press.
					listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
				}
			}
		}
	}

}
