/*
 * Text view that follows the shared ShutdownTimer through one listener instance created with the
 * view, plus a handler bound to it. initTimerListener registers that listener and
 * unInitTimerListener clears the text and removes the same instance.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.music.lebo.logic.shutdown.CountdownListener;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;

public class LeboShutDownView extends TextView {
	ShutdownTimer mTimer;

	public LeboShutDownView(Context context) {
		super(context);
	}
	
	public LeboShutDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LeboShutDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private CountdownListener timerTickListener = new LeboShutDownTimerListener(this);
    
	public void initTimerListener() {
		mTimer = ShutdownTimer.getInstance();
		mTimer.addListener(timerTickListener);
	}

	public void unInitTimerListener() {
		setText("");
		// Fetches the singleton again, so removal works even when initTimerListener was never
		// called.
		mTimer = ShutdownTimer.getInstance();
		mTimer.removeListener(timerTickListener);
	}

	Handler handler = new ShutDownTextHandler(this);
	
	public void setCustomLabel(String text) {
		setText(text);
	}
}
