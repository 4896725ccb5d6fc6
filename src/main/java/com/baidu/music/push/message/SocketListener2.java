/*
 * Socket-side callbacks for connection changes, received bytes and reconnect requests.
 */
package com.baidu.music.push.message;

public interface SocketListener2 {

	void onServerConnectedChanged(boolean connect);

	void onDataReceived(byte[] data, int size);

	void onReconnectRequested(boolean requested);

}
