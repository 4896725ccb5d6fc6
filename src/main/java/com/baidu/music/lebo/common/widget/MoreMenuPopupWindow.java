/*
 * Builds a popup menu from a vertical LinearLayout held in a focusable PopupWindow. addMenuItem
 * inserts each item at its add-order index, so items stay above the note line that showText
 * appends on first use. A click dismisses the popup and then reports the item and that index to
 * the listener. The show methods place the window next to an anchor through showAsDropDown
 * offsets, and showAboveWithTimeOff can schedule a dismiss on a main-thread handler.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题栏“更多”弹出菜单：竖排的菜单项，点击一项后关闭并回调监听器。
 */
public class MoreMenuPopupWindow {

	/** How long a menu shown with a time-off stays open, in milliseconds. */
	static final long TIME_OFF = 3000;

	private final PopupWindow popupWindow;
	private final LinearLayout itemContainer;
	/**
	 * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
	 * shows the menu.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnMenuItemSelectedListener listener;
	private TextView noteView;
	/**
	 * Counts added items, which is also the child index where the next item goes.
	 */
	private int itemCount;

	public MoreMenuPopupWindow(Context context, int width, int height) {
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		itemContainer.setBackgroundColor(0xE0333333);
		// The last argument makes the window focusable, so it takes key events such as back while
		// it is shown.
		popupWindow = new PopupWindow(itemContainer, width, height, true);
		// A transparent background is set together with outside touchability so that touches
		// outside the menu reach the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	public void addMenuItem(final PopupMenuItem item) {
		// Each item keeps the index it had when added, 0 for the first.
		final int index = itemCount++;
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes before the callback, so a listener that opens another popup is
				// not covered by this one.
				dismiss();
				if (listener != null) {
					listener.onItemClick(item, index);
				}
			}
		});
		// Items stay above the note line.
		itemContainer.addView(item, index, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Shows a note line (e.g. a new version) at the bottom of the menu. */
	public void showText(String text) {
		if (noteView == null) {
			// The note line is created once, as the last child of the container; later calls only
			// change its text.
			Context context = itemContainer.getContext();
			noteView = new TextView(context);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			noteView.setPadding(padding, padding / 2, padding, padding / 2);
			noteView.setTextColor(0xFFFF6A00);
			noteView.setGravity(Gravity.RIGHT);
			itemContainer.addView(noteView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		noteView.setText(text);
		noteView.setVisibility(View.VISIBLE);
	}

	public void setOnMenuItemClickListener(OnMenuItemSelectedListener listener) {
		this.listener = listener;
	}

	public LinearLayout getItemContainer() {
		return itemContainer;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	/** Shows the menu under the anchor, right edges aligned. */
	public void showBelow(View anchor) {
		// Worked example: an anchor 100 px wide and a popup 240 px wide give an x offset of -140,
		// so the right edges line up.
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWindow.getWidth(), 0);
	}

	/** Shows the menu over the anchor, right edges aligned; with timeOff it closes by itself. */
	public void showAboveWithTimeOff(View anchor, boolean timeOff) {
		// The content is measured here because a window height that is not a positive pixel value
		// cannot position the popup.
		itemContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight()
				: itemContainer.getMeasuredHeight();
		// The y offset moves the popup up by the anchor's height plus its own, so its bottom edge
		// meets the anchor's top.
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - popupWindow.getWidth(),
				-anchor.getHeight() - height);
		// Pending dismisses from earlier calls are cancelled, so an older timer cannot close a
		// menu shown again.
		handler.removeCallbacksAndMessages(null);
		if (timeOff) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			}, TIME_OFF);
		}
	}

	/** Shows the menu over the middle of a long-pressed list item. */
	public void showSubscribeMenu(View item) {
		// The popup is centred horizontally on the item, and its top is lifted to the item's top
		// edge.
		popupWindow.showAsDropDown(item, (item.getWidth() - popupWindow.getWidth()) / 2,
				-item.getHeight());
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		// Dismissing a menu that is not showing does nothing.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
