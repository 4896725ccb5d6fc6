/*
 * Callbacks for a push socket: connection and network changes, status, errors, received messages,
 * codes and commands.
 */
package com.baidu.music.push.message;

public interface SocketListener {
    void onConnect();
    void onNetworkChange(boolean connect, boolean wapNet);
    void onStatus(int status);
    void onError(int errno, String errStr);
    void onMessage(int clientId, String data, short serviceId, long flags, long timestamp);
    void onCode(int code);
    void onCommand(int command);
}
