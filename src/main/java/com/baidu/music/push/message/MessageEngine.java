/*
 * Drives the push connection on its own bump thread: run connects through SocketManager, then
 * loops on processSelect until stopped or a reconnect is requested, and reconnects while
 * needReconnect stays set. Socket callbacks pass received bytes to MessageProcessor, which parses
 * them and builds the ack and request packets this class writes back. Connection, registration and
 * the EngineState field are tracked here and reported to NotificationMgr as ack codes 1
 * (connected), 2 (registered) and 3 (not connected). setNotificationMgr must be called before run,
 * any callback or any send, because they dereference notificationMgr.
 */
package com.baidu.music.push.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.push.datamodel.DefaultConfig;
import com.baidu.music.push.service.NotificationMgr;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.util.PushServiceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class MessageEngine implements SocketListener, SocketListener2, Runnable {

	private static Logger logger = new Logger("Push Service MessageEngine");

	/**
	 * Thread that executes run(); startBumpThread replaces it when it cannot be started again.
	 */
	private Thread bumpThread = null;

	private SocketManager socketManager = null;

	/**
	 * Set by handleDisconnect to end both run loops; cleared again before a fresh thread starts.
	 */
	private AtomicBoolean stopped = new AtomicBoolean(false);

	/**
	 * Last keep-alive interval taken from MessageProcessor; -1 until the first registration reply.
	 */
	private int keepAliveInterval = -1;

	private MessageProcessor messageProcessor = null;

	private boolean serverConnected = false;

	private boolean deviceRegistered = false;

	/**
	 * When set, run's inner loop exits and the outer loop closes the channels and connects again.
	 */
	private AtomicBoolean needReconnect = new AtomicBoolean(false);

	private EngineState state = EngineState.CONNECT_CLOSED;
	

	NotificationMgr notificationMgr=null; 

	public MessageEngine() {
		initComponents();
	}

	public void setTestServer(String server, String port) {
		// Falls back to port 10088 when the port string does not parse, so the server address is
		// still applied.
		int portInt = 10088;
		try {
			portInt = Integer.parseInt(port);
		} catch (Exception e) {
			logger.error(e.getMessage() + "");
			logger.debug("port is null, set test ip and port error!  "
					+ e.getMessage());
		}
		socketManager.setServerAddress(server, portInt);
	}

	private boolean connectWithProxy() {
		// A changed proxy drops registration and closes the channels so run reconnects through it;
		// callers skip their send when this returns true.
		boolean isProxyChanged = loadProxyConfig();
		if (isProxyChanged) {
			needReconnect.set(true);
			deviceRegistered = false;
			socketManager.closeChannels();

		}
		return isProxyChanged;
	}

	private boolean loadProxyConfig() {
		// Reads proxy host and port from the PushSDKVersion preferences and asks SocketManager
		// whether they differ from its current ones; missing entries give null and 0.
		SharedPreferences pref = notificationMgr
				.getContext()
				.getSharedPreferences("PushSDKVersion",
						Context.MODE_WORLD_READABLE);
		String proxyHost = pref.getString("proxy ip", null);
		int port = pref.getInt("proxy port", 0);
		return socketManager.isProxyChanged(proxyHost, port);
	}

	private void initComponents() {
		// An existing thread object is kept even if it has died, while the processor and
		// SocketManager are replaced on every call.
		if (bumpThread == null) {
			bumpThread = new Thread(this);
		} else {
			logger.info("Init() mBumpThread is not null!");
		}
		messageProcessor = new MessageProcessor();

		socketManager = new SocketManager("relay.example", 443, this);
	}

	public boolean isBumpThreadAlive() {
		return bumpThread != null && bumpThread.isAlive();
	}

	public void startBumpThread() {
		if (bumpThread != null) {
			try {
				// Thread.start throws IllegalThreadStateException if this thread was ever started,
				// which leads into the recovery below.
				bumpThread.start();
			} catch (IllegalThreadStateException e) {
				logger.error("Thread has already started");
				logger.error("Thread state is: " + bumpThread.getState());
				// Stops the old loop and waits up to 500 ms for it before building a fresh thread
				// and socket manager.
				handleDisconnect();
				try {
					bumpThread.join(500);
				} catch (InterruptedException e1) {
					Logger.printStackTrace(e1);
				}
				bumpThread = null;
				initComponents();
				// Must be cleared before start, or the new run loop would exit at once.
				stopped.set(false);
				bumpThread.start();
			}
		}
	}

	public void handleDisconnect() {
		// Sends type 8 (a PingMessage in buildRequest) with retries before stopping; sendMessage
		// returns false without writing if the server is not connected.
		sendMessage((short) 8, 0, true, null);
		stopped.set(true);
		needReconnect.set(false);
		deviceRegistered = false;
		socketManager.closeSelector();
		notificationMgr.sendACKMessage2Client(3, "Server Not Connected!", 0);
	}

	public void setNotificationMgr(NotificationMgr notificationMgr) {
		messageProcessor.setNotificationMgr(notificationMgr);
		this.notificationMgr = notificationMgr;
	}

	public void reportConnectionState() {
		// Nothing is reported once in KEEP_ALIVE; otherwise registration outranks a bare
		// connection.
		if (state == EngineState.KEEP_ALIVE) {
			return;
		}
		if (deviceRegistered) {
			notificationMgr.sendACKMessage2Client(2, "Server Connected!", 0);
		} else if (serverConnected) {
			notificationMgr.sendACKMessage2Client(1, "Server Connected!", 0);
		} else {
			notificationMgr.sendACKMessage2Client(3, "Server Not Connected!", 0);
		}
	}

	@Override
	public void run() {
		if (socketManager != null) {
			do {
				// Proxy settings are re-read before every connect attempt.
				loadProxyConfig();
				socketManager.connect();

				while (!stopped.get() && !needReconnect.get()) {

					// Once registered, each pass arms a restart 1.5 intervals ahead; the
					// cancelRestart after processSelect disarms it, so it can only fire while a
					// single select pass is still running.
					if (deviceRegistered) {
						sendKeepAlive();
					}

					socketManager.processSelect();

					PushServiceUtil.cancelRestart(AppContext.getContext());
					updateState();
				}
				// Channels close whenever the inner loop ends; the outer loop repeats only when a
				// reconnect request, not a stop, ended it.
				socketManager.closeChannels();
			} while (needReconnect.get());

		}
	}

	@Override
	public void onServerConnectedChanged(boolean connected) {
		// serverConnected is set first because sendMessage refuses to write while it is false.
		serverConnected = connected;
		if (serverConnected) {
			logger.info("Server connected!");
			needReconnect.set(false);
			updateState();
			// Type 1 builds a RegisterMessage; if it cannot be written, the connection is treated
			// as lost by the block below.
			if (!sendMessageAsync((short) 1)) {
				serverConnected = false;
			} else if (serverConnected) {
				notificationMgr.sendACKMessage2Client(1, "Server Connected!", 0);
			}
		}

		// Covers both a reported disconnect and a failed register send: forces a reconnect and
		// reports code 3.
		if (!serverConnected) {
			needReconnect.set(true);
			deviceRegistered = false;
			notificationMgr.sendACKMessage2Client(3, "Server Not Connected!", 0);
			logger.info("Server disconnected! Need to reconnect!");
		}
	}

	@Override
	public void onDataReceived(byte[] data, int size) {
		logger.debug("notifyDataCommingFromSocket: size: " + size);
		// pos is the offset in data where the next packet starts; 0 means the chunk was used up,
		// -1 means an error or an incomplete packet held inside MessageProcessor.
		int pos = 0;
		if (data == null || size <= 0 || messageProcessor == null) {
			logger.error("MessageEngine notifyDataCommingFromSocket 内部逻辑错误！");
			return;
		}
		do {
			try {
				pos = messageProcessor.processIncoming(data, size);
				logger.debug(String.format(
						"notifyDataCommingFromSocket pos: %d", pos));
				// A type-2 reply carries the keep-alive interval and marks the device registered.
				if (messageProcessor.consumeIntervalUpdate()) {
					handleRegistered();
				}
				// The ack must be built before the next processIncoming call, since it answers the
				// processor's current packet.
				byte[] ackData = messageProcessor.buildAck();
				if (ackData != null) {
					// A failed ack write abandons the rest of the chunk.
					if (!socketManager.writeDataDirect(ackData, ackData.length)) {
						return;
					}
				}
				// keep the bytes after the consumed message for the next round
				if (pos > 0) {
					// E.g. a 50-byte chunk holding a 42-byte packet returns pos 42, so the loop
					// runs again on the remaining 8 bytes.
					size = size - pos;
					byte[] temp = new byte[size];
					System.arraycopy(data, pos, temp, 0, size);
					data = temp;
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		} while (pos > 0);
	}

	private void handleRegistered() {

		// MessageProcessor reports 600 until a type-2 reply supplies another value.
		int interval = messageProcessor.takeKeepAliveInterval();
		if (interval != keepAliveInterval) {
			keepAliveInterval = interval;
		}
		// A non-positive interval leaves the socket timeout untouched.
		if (keepAliveInterval > 0) {
			socketManager.setTimeoutInterval(keepAliveInterval);
		}

		deviceRegistered = true;
		sendKeepAlive();

		// The result is the appId stored for the reply's sn by a type-1 request, -1 if none was
		// ever matched, or 0 after an earlier take.
		int result = messageProcessor.takeServerResult();
		notificationMgr.sendACKMessage2Client(2,
				"Server Connected and Registered!", result);
	}

	@Override
	public void onReconnectRequested(boolean deepSleep) {
		// In deep sleep the socket is always rebuilt; when connected but unregistered,
		// reconnecting retries registration; otherwise a type-4 heartbeat is tried and longer
		// waits are allowed if it goes out.
		if (deepSleep) {
			needReconnect.set(true);
		} else {
			if (state == EngineState.SERVER_CONNECTED) {
				needReconnect.set(true);
			} else if (sendMessageAsync((short) 4)) {
				socketManager.setLongWait(true);
			} else {
				needReconnect.set(true);
			}
		}
	}

	private void updateState() {
		// Moves at most one stage per call, so after a connect it takes three calls, with
		// registration done, to reach KEEP_ALIVE; a stop or pending reconnect drops straight to
		// CONNECT_CLOSED.
		if (needReconnect.get() || stopped.get()) {
			state = EngineState.CONNECT_CLOSED;
		} else {
			switch (state) {
			case CONNECT_CLOSED:
				state = EngineState.SERVER_CONNECTED;
				break;
			case SERVER_CONNECTED:
				// Stays here until a type-2 reply has set deviceRegistered.
				if (deviceRegistered) {
					state = EngineState.DEVICE_REGISTERED;
				}
				break;
			case DEVICE_REGISTERED:
				state = EngineState.KEEP_ALIVE;
				break;
			case KEEP_ALIVE:
				state = EngineState.KEEP_ALIVE;
				break;
			default:
				break;
			}
		}
		logger.info("Current state: " + state.toString());
	}

	private boolean sendMessageAsync(short messageType) {
		return sendMessage(messageType, 0, false, null);
	}

	/**
	 * Returns true only when the packet was built and written. With wait set it tries up to 5
	 * writes with a 400 ms sleep after each failure, so a dead socket costs about 2 seconds;
	 * otherwise one direct write.
	 */
	private boolean sendMessage(short type, int appId, boolean wait,
			String message) {
		logger.debug(String.format(
				"prepare to send message, appId: %d, type: %d", appId, type));
		if (!serverConnected) {
			logger.error(String.format(
					"failed to send message on socket, not connected"
							+ "appId: %d, type: %d", appId, type));
			return false;
		}
		// Null for unknown types or an empty body; that is reported to the client as ack code 0.
		byte[] sendBuf = messageProcessor.buildRequest(type, appId, message);
		boolean sent = false;
		if (sendBuf != null) {
			if (wait) {
				int times = 5;
				do {
					sent = socketManager.writeAndWakeUpSelector(sendBuf,
							sendBuf.length);
					if (sent) {
						break;
					} else {
						try {
							Thread.sleep(400);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					times--;
				} while (times > 0);
			} else {
				sent = socketManager.writeDataDirect(sendBuf, sendBuf.length);
			}

			if (!sent) {
				logger.error(String.format(
						"failed to send message on socket, appId: %d, type: %d",
						appId, type));
				return false;
			}
			logger.info(String.format("send message on socket successfully, "
					+ "appId: %d, type: %d, buffer length: %d", appId, type,
					sendBuf.length));
		} else {
			logger.error(String.format(
					"prepare send message error, appId: %d, type: %d", appId,
					type));
			notificationMgr.sendACKMessage2Client(0,
					"prepare send message error!", 0);
			return false;
		}
		return true;
	}

	@Override
	public void onStatus(int appId) {
		logger.debug("onSyncConfigCommand, CurrentState: " + state);
		// Skipped when a proxy change forces a reconnect or the device is not yet registered; type
		// 3 builds a ConfigSyncMessage.
		if (!connectWithProxy()
				&& (state == EngineState.DEVICE_REGISTERED || state == EngineState.KEEP_ALIVE)) {
			sendMessage((short) 3, appId, true, null);
		}
	}

	@Override
	public void onCode(int appId) {
		logger.debug("onAppStartCommand, CurrentState: " + state);
		// Same gating as onStatus; type 1 sends a RegisterMessage for this appId.
		if (!connectWithProxy()
				&& (state == EngineState.DEVICE_REGISTERED || state == EngineState.KEEP_ALIVE)) {
			sendMessage((short) 1, appId, true, null);
		}
	}

	@Override
	public void onCommand(int appId) {
		logger.debug("onAppRemoved");
		// Type 9 builds a SetChannelMessage and is sent in any state, as long as the server is
		// connected.
		sendMessage((short) 9, appId, true, null);
	}

	@Override
	public void onNetworkChange(boolean isWifi, boolean isMobile) {
		logger.debug("onConnectivityChange");
		// Only while closed: wakes any thread waiting on the socketManager monitor.
		if ((isWifi || isMobile)
				&& state == EngineState.CONNECT_CLOSED) {
			synchronized (socketManager) {
				socketManager.notifyAll();
				logger.info("mSocketManager.notifyAll()");
			}
			if (isWifi) {
				logger.info("wifi connected");
			}

			if (isMobile) {
				logger.info("mobile data connected");
			}
		}
	}

	@Override
	public void onConnect() {
		logger.debug("onCheckTimeout");
		logger.debug("Thread state is: " + bumpThread.getState());
		// A dead thread object survives initComponents, so startBumpThread's start throws and its
		// recovery path builds a new thread.
		if (!isBumpThreadAlive()) {
			logger.debug("MessageEngine is not alive, restart");
			initComponents();
			startBumpThread();
		} else {
			logger.debug("Current ProcessState: " + state.toString());
			// Once registered, SocketManager checks whether the select has timed out; in earlier
			// stages waiters on the socketManager monitor are woken instead.
			if (state == EngineState.DEVICE_REGISTERED
					|| state == EngineState.KEEP_ALIVE) {
				logger.debug("MessageEngine CheckTimeout");
				socketManager.wakeUpIfTimedOut();
			} else {
				synchronized (socketManager) {
					socketManager.notifyAll();
					logger.info("mSocketManager.notifyAll()");
				}
				logger.debug("MessageEngine do nothing");
			}
		}

	}

	@Override
	public void onError(int appId, String errorMessage) {
		try {
			// Type 17 builds a ClientInfoMessage carrying errorMessage.
			sendMessage((short) 17, appId, true, errorMessage);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	@Override
	public void onMessage(int appId, String messageType, short type,
			long startTime, long endTime) {
		boolean success = false;
		try {
			logger.debug("onLiveMessage message:" + messageType);
			DefaultConfig.defaultState = appId;
			DefaultConfig.startTime = startTime;
			DefaultConfig.endTime = endTime;
			success = sendMessage(type, appId, true, messageType);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		// On failure each room request gets its reply type (request + 1) with ret_code -100, so
		// the client still receives an answer.
		if (!success) {
			if (notificationMgr != null) {
				switch (type) {
				case 769:
					notificationMgr.sendLiveMessage(770,
							"{\"ret_code\": -100}", null);
					break;
				case 771:
					notificationMgr.sendLiveMessage(772, "{\"ret_code\": -100}", null);
					break;
				case 773:
					notificationMgr.sendLiveMessage(774, "{\"ret_code\": -100}", null);
					break;
				default:
					break;
				}
			}
		}
	}

	private void sendKeepAlive() {
		// Schedules the restart 1.5 intervals out, e.g. 600 becomes 900.
		PushServiceUtil.scheduleRestart(
				(int) (keepAliveInterval * 1.5),
				8888, AppContext.getContext());
	}
}
