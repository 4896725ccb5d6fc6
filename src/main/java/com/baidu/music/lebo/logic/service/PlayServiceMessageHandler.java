/*
 * Forwards every message delivered to this LooperHandler, built with the given thread name, to
 * PlayService.handleMessage.
 */
package com.baidu.music.lebo.logic.service;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class PlayServiceMessageHandler extends LooperHandler {
    final PlayService service;

    PlayServiceMessageHandler(PlayService service, String threadName) {
        super(threadName);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleMessage(msg);
    }
}
