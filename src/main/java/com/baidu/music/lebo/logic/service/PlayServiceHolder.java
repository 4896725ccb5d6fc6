/*
 * Pairs a PlayService with an enabled flag that starts false.
 */
package com.baidu.music.lebo.logic.service;

class PlayServiceHolder {
    final PlayService service;
    boolean enabled;

    PlayServiceHolder(PlayService service) {
        this.service = service;
        enabled = false;
    }
}
