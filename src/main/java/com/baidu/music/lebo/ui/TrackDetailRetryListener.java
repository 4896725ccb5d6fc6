/*
 * Each state change makes the track detail fragment call loadSongInfo again.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class TrackDetailRetryListener implements StateCallback {
    final TrackDetailFragment fragment;

    TrackDetailRetryListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        fragment.loadSongInfo();
    }
}
