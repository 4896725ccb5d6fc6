/*
 * Callback that ProgramPlaylist invokes on registered listeners after its tracks change.
 */
package com.baidu.music.lebo.logic.playlist;

/**
 * 播放列表变化的监听器
 */
public interface PlaylistListener {

    void onPlaylistChanged();
}
