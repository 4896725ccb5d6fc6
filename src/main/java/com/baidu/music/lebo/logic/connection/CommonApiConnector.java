/*
 * Keeps one process-wide link to the Common API service and relays its connection events to local
 * listeners. connect() binds a CommonApiServiceConnection with the connected and disconnected
 * handlers. When the binding comes up, ServiceConnectedHandler stores the service in commonApi,
 * registers eventHandler and keeps the returned manager; when it is lost,
 * ServiceDisconnectedHandler clears commonApi. Callers register listeners paired with an owner,
 * ConnectionEventHandler walks the listeners list, and unregisterConnectionManager releases the
 * remote manager only once no owners remain.
 */
package com.baidu.music.lebo.logic.connection;

import android.os.RemoteException;
import android.util.Log;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.ui.MainFragment;
import com.commonapi.client.aidl.ICommonApiService;
import com.commonapi.client.aidl.IConnectionListener;
import com.commonapi.client.aidl.IConnectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于建立与Common API服务连接的管理类，实例化本类获取连接等
 * 
 */
public class CommonApiConnector {
	static final String TAG = CommonApiConnector.class.getSimpleName();

	/**
	 * Static and volatile so that a write from the binding callbacks is visible to other threads;
	 * it is null before the first bind and after a disconnect.
	 */
	static volatile ICommonApiService commonApi = null;
	private static CommonApiConnector instance = new CommonApiConnector();

	protected CommonApiServiceConnection connection = null;

	ServiceConnectedListener connectionCallback;
	ServiceDisconnectedListener disconnectionCallback;
	IConnectionListener eventHandler;
	/**
	 * Set by ServiceConnectedHandler once the service connects; it stays null until then, and
	 * unregisterConnectionManager skips the remote call while it is null.
	 */
	IConnectionManager manager = null;

	/**
	 * Filled alongside listeners; only its size decides whether unregisterConnectionManager
	 * releases the remote manager.
	 */
	List<Object> owners = new ArrayList<Object>();
	List<IConnectionListener> listeners = new ArrayList<IConnectionListener>();
	private boolean connected  = false;

	private CommonApiConnector() {
		this.connectionCallback = new ServiceConnectedHandler(this);
		this.disconnectionCallback = new ServiceDisconnectedHandler(this);
		this.eventHandler = new ConnectionEventHandler(this);
	}

	public static CommonApiConnector getInstance() {
		return instance;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
		// Only a call with true raises the count, and only when a MainFragment instance exists;
		// two calls with true add two.
		if(connected && MainFragment.getInstance() != null) {
			MainFragment.getInstance().getStartAction().carCount++;
		}
	}

	public boolean isConnected() {
		return this.connected;
	}

	public void connect() {
		Log.v(TAG, "Connect to service");
		LeboApplication app = LeboApplication.getInstance();
		// Each call creates and binds a fresh connection object, replacing the reference kept from
		// any earlier call.
		connection = new CommonApiServiceConnection(app, connectionCallback, disconnectionCallback);
		connection.bind();
	}

	public void registerConnectionListener(Object owner,
			IConnectionListener listener) {
		Log.v(TAG, "registerConnectionListener local " + owner.getClass().getName());
		if (null == listener)
			return;
		listeners.add(listener);
		owners.add(owner);
	}

	public void unregisterConnectionListener(Object owner,
			IConnectionListener listener) {
		Log.v(TAG, "unregisterConnectionListener local " + owner.getClass().getName());
		if (null == listener)
			return;
		owners.remove(owner);
		listeners.remove(listener);
	}

	public void unregisterConnectionManager() {
		Log.v(TAG, "unregisterConnectionManager local");
		// While owners remain, this only logs; for example, two owners registered and one removed
		// leaves the listeners and the manager in place.
		if (owners.size() == 0) {
			Log.v(TAG, "unregisterConnectionManager global");
			try {
				listeners.clear();
				if (manager != null) {
					manager.unregister();
					manager = null;
				}
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
	}

}
