/*
 * Outcome of loading the alarm's online ring list: either success with tracks or failure.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

interface RingLoadCallback {
		public void onLoaded(ArrayList<Track> tracks);
		public void onLoadFailed();
}
