/*
 * Receives the play-state and track-info notifications that PlayServiceController relays from the
 * service.
 */
package com.baidu.music.lebo.logic.service;

public interface PlayServiceListener {

    void onPlayStateChanged();

    void onPlayInfoChanged();
    
}
