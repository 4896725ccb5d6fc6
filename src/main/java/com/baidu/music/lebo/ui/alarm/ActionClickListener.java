/*
 * Handles clicks on the alarm alert screen's buttons, reading state from AlarmAlertActivity
 * (playAfterLogin, tracks, tabOneShown, statTracker) and acting through the PlayServiceController
 * singleton. Every path ends in exactly one finishActivity call, because the missing-tracks branch
 * returns right after its own call.
 */
package com.baidu.music.lebo.ui.alarm;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

final class ActionClickListener implements View.OnClickListener {

	final AlarmAlertActivity activity;
	/**
	 * Playback state captured when the listener was built; the entrance branch uses this snapshot,
	 * while the cancel branch asks the activity again at click time.
	 */
	final boolean isPlaying;

	ActionClickListener(AlarmAlertActivity activity, boolean isPlaying) {
		this.activity = activity;
		this.isPlaying = isPlaying;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if (activity.playAfterLogin) {
				if (activity.isPlaying()) {
					PlayServiceController.getInstance().resume();
				}
			}
			break;

		case R.id.entrance:
			if(activity.tracks == null) {
				ToastUtils.showLongText("未获取到闹铃节目");
				activity.finishActivity();
				return;
			}
			// If nothing was playing at creation, just open the player. If something was playing
			// and tab one is not shown, resume, start the alarm tracks as a single list with the
			// tracker's statistics, then open the player. If something was playing and tab one is
			// shown, the screen only finishes.
			if (!isPlaying) {
				LeboLogger.debug("AlarmAlertActivity", "isplaying " + isPlaying + ", alarm rings isplaying, and entrance Lebomain -> showPlayer");
				activity.openPlayer();
			} else if(!activity.tabOneShown){
				PlayServiceController.getInstance().resume();
				PlayServiceController.getInstance().playSingleList(activity.tracks, activity.statTracker.getFromContext(),
				activity.statTracker.getFromSource(), activity.statTracker.getProgramType());
				LeboLogger.debug("AlarmAlertActivity", "isplaying " + isPlaying + ", pause playing, play alarm , entrance Lebomain -> showPlayer");
				activity.openPlayer();
			}
			break;
		default:
			break;
		}
		activity.finishActivity();
	}
}
