/*
 * Runnable that shows a short toast, centred on screen, using a custom layout and the text of a
 * string resource. It is built with the application context and meant to be posted to the main
 * thread.
 */
package com.baidu.music.lebo.ui.view.toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.R;

final class DriveModeToastTask implements Runnable {
	
	final int resId;
	
	DriveModeToastTask(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		// Inflated without a parent, since Toast.setView takes this root directly.
		View toastRoot = LayoutInflater.from(LeboApplication.getInstance()).inflate(R.layout.drive_mode_toast, null);
		
		TextView message = (TextView) toastRoot.findViewById(R.id.text);
        message.setText(LeboApplication.getInstance().getString(resId));

        Toast toast = new Toast(LeboApplication.getInstance());
        // Centred with no offset instead of the toast's default placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
	}
	
}
