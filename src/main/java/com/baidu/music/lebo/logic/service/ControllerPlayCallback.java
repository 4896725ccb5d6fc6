package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.LeboLogger;

/**
 * Only track-info and play-state events reach listeners; start, seek and buffering are only
 * logged.
 */
class ControllerPlayCallback extends PlayStateChangedListenerStub {

    final PlayServiceController controller;

    ControllerPlayCallback(PlayServiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onTrackInfoChanged2() {
        LeboLogger.debug("PlayServiceController", "onTrackInfoChanged()");
        controller.notifyPlayInfoChanged();
    }

    @Override
    public void onStartPlay2() {
        LeboLogger.debug("PlayServiceController", "onStartPlay()");
    }

    /**
     * Progress updates are not forwarded; listeners read getCurrentPosition instead.
     */
    @Override
    public void onProgressChanged(int progress, int sub_progress) {

    }

    @Override
    public void onSeekCompleted2() {
        LeboLogger.debug("PlayServiceController", "onSeekCompleted()");
    }

    @Override
    public void onPlayStateChanged2() {
        LeboLogger.debug("PlayServiceController", "onPlayStateChanged()");
        controller.notifyPlayStateChanged();
    }

    @Override
    public void onBuffering2() {
        LeboLogger.debug("PlayServiceController", "onBuffering()");
    }

    @Override
    public void onBufferingUpdate(int status, int arg1, int arg2) {
    }

}
