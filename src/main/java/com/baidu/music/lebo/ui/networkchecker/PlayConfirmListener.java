/*
 * Turns the answer from the mobile-network playback prompt into a NetworkCheckCallback result.
 */
package com.baidu.music.lebo.ui.networkchecker;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

final class PlayConfirmListener implements AlertDialogCallback
{
	final NetworkCheckCallback callback;

	PlayConfirmListener(NetworkCheckCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onPositive()
	{
		LeboLogger.debug("NetworkChecker", "playing in mobile network is enabled");
		// The play setting is saved before the null check, so it is stored even without a
		// callback; later Play checks on mobile networks then allow without prompting.
		AppSettings.getInstance().setUse3gPlaying(true);
		if (callback != null)
		{
			callback.onAllowed();
		}
	}

	@Override
	public void onNegative()
	{
		LeboLogger.debug("NetworkChecker", "playing in mobile network is disabled");
		if (callback != null)
		{
			callback.onRejected(NetworkChecker.USER_REJECTED);
		}
	}
}
