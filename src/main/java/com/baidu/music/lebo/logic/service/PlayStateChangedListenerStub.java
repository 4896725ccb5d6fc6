/*
 * Server side of a Binder interface for PlayListener callbacks. onTransact unpacks transaction
 * codes 1 to 7 into calls on the abstract PlayListener methods. asInterface turns an IBinder into
 * a PlayListener: the local object when it lives in the same process, otherwise a
 * PlayStateChangedListenerProxy. Every numbered call checks DESCRIPTOR with enforceInterface, so
 * both sides must use the same string.
 */
package com.baidu.music.lebo.logic.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayStateChangedListenerStub extends Binder implements PlayListener {

	private static final String DESCRIPTOR = "com.baidu.music.lebo.logic.service.IPlayStateChangedListener";

	public PlayStateChangedListenerStub() {
		// Registering under DESCRIPTOR is what lets queryLocalInterface return this object for
		// in-process callers instead of a proxy.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * 将对象转换成需要的接口（客户端）
	 * @param obj
	 * @return a PlayListener interface, or null
	 */
	public static PlayListener asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}

		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);// 返回一个运行在本地的特定接口，如果不存在存在则返回null
		if ((iin != null) && (iin instanceof PlayListener)) {
			return ((PlayListener) iin);
		}
		// 返回一个Binder代理
		return new PlayStateChangedListenerProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// The sender must use the same code numbering and argument order. For example, code 6
		// reads three ints in sequence as the three arguments of onAdvertisementStatusChanged.
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			onTrackInfoChanged();
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			onStartPlay();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			onSeekCompleted();
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			onPlayStateChanged();
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			onBuffering();
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			onAdvertisementStatusChanged(data.readInt(), data.readInt(), data.readInt());
			reply.writeNoException();
			return true;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			onInfo(data.readInt(), data.readInt());
			reply.writeNoException();
			return true;
		}
		}
		// Codes outside 1 to 7 and INTERFACE_TRANSACTION fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
