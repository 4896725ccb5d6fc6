/*
 * Turns the answer from the mobile-network download prompt into a NetworkCheckCallback result. A
 * positive answer also saves the 3G download setting, so later Download checks pass without
 * asking.
 */
package com.baidu.music.lebo.ui.networkchecker;

import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

final class DownloadConfirmListener implements AlertDialogCallback
{
	final NetworkCheckCallback callback;

	DownloadConfirmListener(NetworkCheckCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onPositive()
	{
		// With no callback, neither answer changes the setting.
		if (callback != null)
		{
			AppSettings.getInstance().setUse3gDownloading(true);
			callback.onAllowed();
		}
	}

	@Override
	public void onNegative()
	{
		if (callback != null)
		{
			callback.onRejected(NetworkChecker.USER_REJECTED);
		}
	}
}
