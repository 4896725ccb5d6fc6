/*
 * Clears the shared service reference when the binding is lost, so later readers see null.
 */
package com.baidu.music.lebo.logic.connection;

class ServiceDisconnectedHandler implements ServiceDisconnectedListener{
	final CommonApiConnector connector;
	ServiceDisconnectedHandler(CommonApiConnector c) {
		connector = c;
	}
	@Override
	public void onServiceDisconnected() {
		CommonApiConnector.commonApi = null;
	}
	
}
