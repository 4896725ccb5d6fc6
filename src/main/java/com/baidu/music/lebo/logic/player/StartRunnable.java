/*
 * Runnable that startPlayback posts with a 100 ms delay to call itself again.
 */
package com.baidu.music.lebo.logic.player;

class StartRunnable implements Runnable {

    StartRunnable(OnlinePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.startPlayback();
    }

    final OnlinePlayer player;
}
