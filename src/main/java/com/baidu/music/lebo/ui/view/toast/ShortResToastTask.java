/*
 * Runnable that shows a string resource as a short toast through the application context; it is
 * posted to the main thread.
 */
package com.baidu.music.lebo.ui.view.toast;

import android.widget.Toast;

import com.baidu.music.lebo.LeboApplication;

final class ShortResToastTask implements Runnable {
	
	final int resId;
	
	ShortResToastTask(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(LeboApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();	    		
	}
}
