/*
 * Receives connection events from the Common API service and passes each one, in registration
 * order, to every listener in the connector's listeners list.
 */
package com.baidu.music.lebo.logic.connection;

import android.os.Bundle;

import com.baidu.music.lebo.LeboLogger;
import com.commonapi.client.aidl.ConnectionListenerStub;
import com.commonapi.client.aidl.IConnectionListener;

/**
 * 将服务端的连接事件分发给所有已注册的监听器
 */
 class ConnectionEventHandler extends ConnectionListenerStub {
	final CommonApiConnector connector;
	ConnectionEventHandler(CommonApiConnector c) {
		connector = c;
	}
	@Override
	public void onEvent(int code) {
		for (IConnectionListener listener: connector.listeners) {
			// Each call is wrapped so that an exception from one listener is printed and the
			// remaining listeners still get the event.
			try {
				listener.onEvent(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConnectionChanged(boolean status) {
		LeboLogger.debug(CommonApiConnector.TAG, "ConnectionChanged");
		for (IConnectionListener listener: connector.listeners) {
			try {
				listener.onConnectionChanged(status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onMessage(Bundle msg) {
		for (IConnectionListener listener: connector.listeners) {
			try {
				listener.onMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
