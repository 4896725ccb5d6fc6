/*
 * Callback invoked when the binding to the Common API service is lost.
 */
package com.baidu.music.lebo.logic.connection;

public interface ServiceDisconnectedListener {
	public void onServiceDisconnected();
}
