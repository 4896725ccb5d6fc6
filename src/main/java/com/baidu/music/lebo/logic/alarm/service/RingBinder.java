/*
 * RingService.onBind returns this binder, so in-process clients can fetch the service instance and
 * call its playback and listener methods directly.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.os.Binder;

// ////////////////////////////////////////////////////////////////////////////
// Binder
// ////////////////////////////////////////////////////////////////////////////

public class RingBinder extends Binder {
    final RingService ringService;

    public RingBinder(RingService ringService) {
        super();
        this.ringService = ringService;
    }

    public RingService getService() {
        return ringService;
    }

}
