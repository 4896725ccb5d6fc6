/*
 * Runs AlarmFragment UI updates posted as messages: what 2 refreshes the labels, 3 sets the
 * remaining-time tip for the current alarm, and 1 shows or hides the alarm entrance and the blank
 * view from the Alarm in msg.obj.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.logic.alarm.model.Alarm;

class AlarmFragmentHandler extends Handler{
	
	final AlarmFragment fragment;
	
	AlarmFragmentHandler(AlarmFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			fragment.refreshLabels();
			break;
			
		case 3:
			// Skipped while the fragment has no alarm yet, so the tip keeps its old text.
			if(fragment.alarm != null){
				fragment.remainTipView.setText(fragment.alarmManager.getRemainTimeTip(fragment.alarm));
			}
			
			break;
			
		case 1:
			Object obj = msg.obj;
			if(obj != null){
				// An active alarm shows the entrance and hides the blank view; an inactive one
				// does the reverse.
				Alarm alarmChanged = (Alarm) obj;
				boolean alarmActive = alarmChanged.isAlarmActive();
				fragment.showAlarmEntrance(alarmActive);
				fragment.setBlankVisible(!alarmActive);
			}
			break;
		default:
			break;
		}
	}
}
