/*
 * Handles a click on one ring row. It inverts the row's checkbox state and lets
 * AlarmRingsAdapter.setChecked make that row the only checked one. It then reports the row's Album
 * tag, position and new state to the adapter's selectListener, if one is set. The checkbox and
 * image callbacks do nothing.
 */
package com.baidu.music.lebo.ui.alarm;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemViewListener;

final class RingItemClickListener implements AlarmRingItemViewListener {
	final AlarmRingsAdapter adapter;
    final int position;
    RingItemClickListener(AlarmRingsAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }

	@Override
	public void onRingCheckedChanged(AlarmRingItemView dayItemView,
			CompoundButton buttonView, boolean isChecked) {
		
	}

	@Override
	public void onRingItemClick(AlarmRingItemView dayItemView) {
		// Read before setChecked refreshes the list, so this is the state the click requests.
		boolean isChecked = !dayItemView.getCheckBox().isChecked();
		adapter.setChecked(position, isChecked);
		if(adapter.selectListener != null){
			adapter.selectListener.onRingSelected(dayItemView, (Album)dayItemView.getTag(), position, isChecked);
			LeboLogger.debug("RingsAdapter", "dist state is "+ isChecked +", "+ ((Album)dayItemView.getTag()).title);
		}
	}

	@Override
	public void onRingImageClick(AlarmRingItemView dayItemView, ImageView view) {
		
	}
}
