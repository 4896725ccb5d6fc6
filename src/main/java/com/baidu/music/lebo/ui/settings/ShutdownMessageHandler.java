/*
 * Handler that updates the shutdown settings screen and configures the shutdown controller.
 * Message what 1 highlights the option at arg1, and what 2 applies option arg1 to the controller.
 * Any other what value is ignored.
 */
package com.baidu.music.lebo.ui.settings;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.logic.shutdown.ShutdownController;

class ShutdownMessageHandler extends Handler {
	final ShutdownSettingsActivity activity;
	
	ShutdownMessageHandler(ShutdownSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.highlightSelected(msg.arg1);
                break;
            case 2:
                // Options 0 and 1 both set the timer to -1 and differ only in the active flag. Any
                // other option turns the flag off and takes its timer from DELAY_MINUTES; for
                // example, arg1 3 uses DELAY_MINUTES[3]. So arg1 must be a valid index into that
                // array.
                switch (msg.arg1) {
                    case 0:
                        ShutdownController.getInstance().setTimerActive(false);
                        ShutdownController.getInstance().setShutdownTimer(-1);
                        break;
                    case 1:
                        ShutdownController.getInstance().setTimerActive(true);
                        ShutdownController.getInstance().setShutdownTimer(-1);
                        break;
                    default:
                        ShutdownController.getInstance().setTimerActive(false);
                        ShutdownController.getInstance().setShutdownTimer(ShutdownSettingsActivity.DELAY_MINUTES[msg.arg1]);
                }
                break;
        }
    }
}
