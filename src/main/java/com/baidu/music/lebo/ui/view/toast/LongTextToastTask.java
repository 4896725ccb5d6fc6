/*
 * Runnable that shows the given text as a long toast through the application context; it is posted
 * to the main thread.
 */
package com.baidu.music.lebo.ui.view.toast;

import android.widget.Toast;

import com.baidu.music.lebo.LeboApplication;

final class LongTextToastTask implements Runnable {
	
	final String text;
	
	LongTextToastTask(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(LeboApplication.getInstance(), text, Toast.LENGTH_LONG).show();	    		
	}	
}
