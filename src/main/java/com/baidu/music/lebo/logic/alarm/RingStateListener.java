/*
 * Callbacks that a listener registers through RingServiceController to follow ring playback state
 * and volume changes.
 */
package com.baidu.music.lebo.logic.alarm;

public interface RingStateListener {
	void onPlay();

	void onPause();

	void onResume();
	
	void onStop();

	void onVolumeChanged(int volume);
}
