/*
 * Routes clicks on the alarm settings rows to AlarmFragment: the time row opens the time picker,
 * the ring row opens the ring setting and the repeat row opens the repeat setting; any other view
 * id is ignored.
 */
package com.baidu.music.lebo.ui.alarm;

import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.settings.OnItemViewClickListener;

class AlarmItemClickListener implements OnItemViewClickListener {
	final AlarmFragment fragment;
	AlarmItemClickListener(AlarmFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemViewClick(View view) {
		switch (view.getId()) {
		case R.id.time_layout:
			// 上闹钟时间
			fragment.openTimePicker();
			break;
		case R.id.ring_layout:
			fragment.openRingSetting();
			break;
		case R.id.repeat_layout:
			fragment.openRepeatSetting();
			break;
		default:
			break;
		}
	}
}
