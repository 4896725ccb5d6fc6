/*
 * Confirmation callback for logging out. On the positive button it logs the account out, sends the
 * logout broadcast and refreshes the activity's logout button. The negative button does nothing.
 */
package com.baidu.music.lebo.ui.settings;

import android.content.Context;

import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

class SettingsLogoutDialogCallback implements AlertDialogCallback {

	final SettingsActivity activity;
	
	SettingsLogoutDialogCallback(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPositive() {
        // The logout call comes first, so the broadcast and the button refresh both follow it.
        AccountManager.getInstance().logout2((Context) activity.activity);
        AccountManager.getInstance().sendLogoutBroadcast(activity.activity);
        activity.refreshLogoutButton();
    }

    @Override
    public void onNegative() {
    }

}
