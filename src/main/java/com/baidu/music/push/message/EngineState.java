/*
 * Connection stages, advanced one step per updateState call and reset to CONNECT_CLOSED.
 */
package com.baidu.music.push.message;

public enum EngineState {

	SERVER_CONNECTED,

	DEVICE_REGISTERED,

	KEEP_ALIVE,

	CONNECT_CLOSED
}
