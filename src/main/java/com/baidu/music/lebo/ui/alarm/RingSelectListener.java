/*
 * Receives the clicked ring album with its row view, its position and whether it is now checked.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;

public interface RingSelectListener {
	public void onRingSelected(AlarmRingItemView itemView, Album album, int position, boolean isChecked);
}
