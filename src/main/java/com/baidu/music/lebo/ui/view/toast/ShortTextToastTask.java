package com.baidu.music.lebo.ui.view.toast;

import android.widget.Toast;

import com.baidu.music.push.util.AppContext;

/**
 * Shows the text as a short toast on the application context.
 */
final class ShortTextToastTask implements Runnable {
	
	final String text;
	
	ShortTextToastTask(String text) {
		this.text = text;
	}
	
	@Override
	public void run() {
	    Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();	    
	}
}
