/*
 * Decides whether a download or playback may use the current network and reports the answer
 * through a NetworkCheckCallback. With no connection it rejects with NO_NETWORK, and on Wi-Fi it
 * allows at once. On a mobile network, the saved 3G setting for the check type either allows
 * directly or leads to a confirm dialog, whose listener answers later and may save the setting.
 * The callback can therefore run synchronously, after user input, or not at all when no LeboMain
 * instance exists to host the prompt.
 */
package com.baidu.music.lebo.ui.networkchecker;

import android.support.v4.app.FragmentActivity;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.drive.DriverMode;

public class NetworkChecker 
{
	/**
	 * Negative codes passed to onRejected: NO_NETWORK when there is no connection, USER_REJECTED
	 * when the user declines a prompt.
	 */
	public static final int NO_NETWORK = -1;
	public static final int USER_REJECTED = -2;

	public enum CheckType 
	{
		Download,
		Play
	}

	public static void checkNetwork(CheckType checkType, NetworkCheckCallback checkCallback)
	{
		// A null callback ends the check before any network query, since every outcome is
		// delivered through it.
		if (checkCallback == null)
			return;

		if (!NetworkUtils.isNetworkAvailable(LeboApplication.getAppContext()))
		{
			LeboLogger.debug("NetworkChecker", "network is not available");
			checkCallback.onRejected(NetworkChecker.NO_NETWORK);
			return;
		}

		if (NetworkUtils.isWifi(LeboApplication.getAppContext()))
		{
			LeboLogger.debug("NetworkChecker", "network is wifi");
			checkCallback.onAllowed();
			return;
		}

		switch(checkType)
		{
		case Download:
		{
			if (AppSettings.getInstance().isUse3gDownloading())
			{
				LeboLogger.debug("NetworkChecker", "downloading in mobile network is enabled");
				checkCallback.onAllowed();
			}
			else
			{
				showDownloadPrompt(checkCallback);
			}
			break;
		}
		case Play:
		{
			if (AppSettings.getInstance().isUse3gPlaying())
			{
				LeboLogger.debug("NetworkChecker", "playing in mobile network is enabled");
				checkCallback.onAllowed();
			}
			else
			{
				// In driver mode the prompt goes to the driver screen instead, and this break
				// skips the main-screen prompt.
				if (DriverMode.driverModeOn) {
					DialogUtils.showDriverNetworkDialog(DriverActivity.getInstance(), checkCallback);
					break;
				}
				
				showPlayPrompt(checkCallback);
			}
			break;
		}
		}
	}

	private static void showDownloadPrompt(NetworkCheckCallback checkCallback)
	{
		final FragmentActivity lm = LeboMain.getInstance();

		// Without a LeboMain instance no dialog is shown and the callback never gets an answer.
		if (lm != null)
		{
			AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTexts(lm.getResources().getString(R.string.alert_title_setting), lm.getResources().getString(R.string.alert_msg_down_unwifi), lm.getResources().getString(R.string.lebo_cancel), lm.getResources().getString(R.string.lebo_sure));
			dialog.setListener(new DownloadConfirmListener(checkCallback));
			dialog.showDialog(lm);
		}
	}

	private static void showPlayPrompt(NetworkCheckCallback checkCallback)
	{
		final FragmentActivity lm = LeboMain.getInstance();
		if (lm != null)
		{
			AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTexts(lm.getResources().getString(R.string.attention), lm.getResources().getString(R.string.alert_msg_play_unwifi), lm.getResources().getString(R.string.lebo_cancel), lm.getResources().getString(R.string.lebo_sure));
			dialog.setListener(new PlayConfirmListener(checkCallback));
			dialog.showDialog(lm);
		}
	}

}
