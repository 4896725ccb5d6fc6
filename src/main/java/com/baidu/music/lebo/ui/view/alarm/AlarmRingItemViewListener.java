/*
 * Callback for a ring item view that reports clicks on the item, clicks on its image, and
 * check-state changes, each passing the originating item.
 */
package com.baidu.music.lebo.ui.view.alarm;

import android.widget.CompoundButton;
import android.widget.ImageView;

public interface AlarmRingItemViewListener {
	
	void onRingItemClick(AlarmRingItemView alarmRingItemView);
	
	void onRingCheckedChanged(AlarmRingItemView alarmRingItemView, CompoundButton buttonView, boolean isChecked);

	void onRingImageClick(AlarmRingItemView alarmRingItemView, ImageView imageView);

}
