/*
 * Bridges play-service events to the controller. Only track-info and play-state changes reach the
 * registered PlayServiceListeners, through notifyPlayInfoChanged and notifyPlayStateChanged.
 * Start, seek and buffering events are only logged, and info and advertisement events are ignored.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.LeboLogger;

class ControllerPlayCallback extends PlayStateChangedListenerStub {

    final PlayServiceController controller;

    ControllerPlayCallback(PlayServiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onTrackInfoChanged() {
        LeboLogger.debug("PlayServiceController", "onTrackInfoChanged()");
        // Listeners run synchronously on whichever thread delivers this callback.
        controller.notifyPlayInfoChanged();
    }

    @Override
    public void onStartPlay() {
        LeboLogger.debug("PlayServiceController", "onStartPlay()");
    }

    /**
     * Info events are not forwarded.
     */
    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onSeekCompleted() {
        LeboLogger.debug("PlayServiceController", "onSeekCompleted()");
    }

    @Override
    public void onPlayStateChanged() {
        LeboLogger.debug("PlayServiceController", "onPlayStateChanged()");
        // Each listener's onPlayStateChanged runs in registration order.
        controller.notifyPlayStateChanged();
    }

    @Override
    public void onBuffering() {
        LeboLogger.debug("PlayServiceController", "onBuffering()");
    }

    @Override
    public void onAdvertisementStatusChanged(int status, int adId, int position) {
    }

}
