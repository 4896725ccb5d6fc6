/*
 * Tracks the binding to PlayService. On connect it wraps the binder with
 * PlayServiceStub.asInterface and installs it on the singleton controller. It then registers the
 * controller's play callback and fires both listener notifications so screens refresh. On
 * disconnect it clears the remote reference, so later controller calls take their null-service
 * paths.
 */
package com.baidu.music.lebo.logic.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.music.lebo.LeboLogger;

class PlayServiceConnection implements ServiceConnection {

	final PlayServiceController controller;
	
	PlayServiceConnection(PlayServiceController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LeboLogger.debug("PlayServiceController", "service connected");
		PlayServiceController.getInstance().setPlayService(PlayServiceStub.asInterface(service));
	    try {
	        // A failed registration is only logged; the two notifications below still fire.
	        controller.playService.registerCallback(controller.playCallback);
	    } catch (RemoteException e) {
	        LeboLogger.logException("PlayServiceController", e);
	    }
	    // notify state changed
	    controller.notifyPlayInfoChanged();
	    controller.notifyPlayStateChanged();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LeboLogger.debug("PlayServiceController", "service unconnected");
        // Does not unregister the callback; the remote side is already gone at this point.
        PlayServiceController.getInstance().setPlayService(null);
	}

}
