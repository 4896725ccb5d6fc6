/*
 * Finds the service that answers the ICommonApiService descriptor action and binds to it, using
 * this object as the connection. When the binding comes up, the binder is wrapped as an
 * ICommonApiService and handed to the connected listener. When the binding is lost, the
 * disconnected listener is told. bind() must be called first; both listener calls come later from
 * the platform through the ServiceConnection methods.
 */
package com.baidu.music.lebo.logic.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.baidu.music.lebo.LeboLogger;
import com.commonapi.client.aidl.ICommonApiService;

import java.util.List;

/**
 * Binds the car-link service and passes its API to the connected listener, or tells the
 * disconnected listener when the binding is lost.
 */
class CommonApiServiceConnection implements ServiceConnection {
	private final Context context;
	private final ServiceConnectedListener connectedListener;
	private final ServiceDisconnectedListener disconnectedListener;

	CommonApiServiceConnection(Context context, ServiceConnectedListener connectedListener,
			ServiceDisconnectedListener disconnectedListener) {
		this.context = context;
		this.connectedListener = connectedListener;
		this.disconnectedListener = disconnectedListener;
	}

	/**
	 * Binds the installed service that answers the car-link action; false when there is none.
	 */
	boolean bind() {
		try {
			Intent intent = new Intent(ICommonApiService.DESCRIPTOR);
			List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
			if (services == null || services.isEmpty()) {
				return false;
			}
			// When several services answer, the first in the package manager's result is used;
			// setting its class name makes the intent explicit.
			ServiceInfo service = services.get(0).serviceInfo;
			intent.setClassName(service.packageName, service.name);
			return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (RuntimeException e) {
			LeboLogger.logException(CommonApiConnector.TAG, e);
			return false;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ICommonApiService api = ICommonApiService.Stub.asInterface(service);
		// A null interface, which Stub.asInterface returns for a null binder, is dropped, so the
		// connected listener never receives null.
		if (api != null) {
			connectedListener.onServiceConnected(api);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		disconnectedListener.onServiceDisconnected();
	}
}
