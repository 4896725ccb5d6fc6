/*
 * Forwards adapter notifications to a HorizontalListView by writing its fields directly. A change
 * marks the data dirty, while an invalidation resets the view instead. Both clear any pressed
 * child, then redraw and request layout.
 */
package com.baidu.music.lebo.common.widget;

import android.database.DataSetObserver;

/**
 * 如果列表适配器中的数据更新，通过该类回调刷新列表。
 * 
 */
class AdapterDataObserver extends DataSetObserver {

	final HorizontalListView listView;
	
	AdapterDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
		listView.mDataChanged = true;
		// Cleared so the running-low-on-data notice can fire again for the updated data.
		listView.mHasNotifiedRunningLowOnData = false;
		// invalidate pressed state
		listView.unpressTouchedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.mHasNotifiedRunningLowOnData = false;
		// invalidate pressed state
		listView.unpressTouchedChild();
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
