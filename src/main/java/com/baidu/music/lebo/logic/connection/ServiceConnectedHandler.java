/*
 * Runs when the service binding succeeds: it stores the service for the connector, registers the
 * connector's event handler to obtain the connection manager, reads the client info bundle,
 * reports client state 1 and may open driver mode.
 */
package com.baidu.music.lebo.logic.connection;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.ui.LeboMain;
import com.commonapi.client.aidl.ICommonApiService;
import com.commonapi.client.aidl.IClientInfoCallback;

 class ServiceConnectedHandler implements ServiceConnectedListener{
	final CommonApiConnector connector;
	ServiceConnectedHandler(CommonApiConnector c) {
		connector = c;
	}
	@Override
	public void onServiceConnected(ICommonApiService api) {
		LeboLogger.debug(CommonApiConnector.TAG, "serviceConnetedCallback");
		CommonApiConnector.commonApi = api;
		LeboLogger.debug(CommonApiConnector.TAG, "Connected with Common API Service");
		//注册连接管理回调
		try {
			Log.v(CommonApiConnector.TAG, "registerConnectionManager global");
			String packageName = LeboApplication
					.getInstance().getPackageName();
			// This must succeed before the later isConnected check, because that check
			// dereferences the manager.
			connector.manager = CommonApiConnector.commonApi
					.registerConnectionManager(packageName, connector.eventHandler);
			// 读取客户端标识
			Bundle b = CommonApiConnector.commonApi
					.getClientInfo(packageName, (IClientInfoCallback) null).getBundle();
			String CLIENT_IDENTIFIER = (String) b
					.get("CLIENT_IDENTIFIER");
			String CLIENT_MODEL_NUMBER = b
					.getString("CLIENT_MODEL_NUMBER");
			CommonApiConnector.commonApi.setClientState(
					LeboApplication
							.getInstance()
							.getPackageName(), 1);
			// 服务已连接且客户端标识有效时进入驾驶模式
			if (connector.manager.isConnected()
					&& CLIENT_IDENTIFIER != null
					&& !CLIENT_IDENTIFIER
							.equals("CLIENT_IDENTIFIER")
					&& !CLIENT_IDENTIFIER.equals("")) {
				// Driver mode opens only if the manager reports connected and CLIENT_IDENTIFIER is
				// non-null, non-empty and not the literal key name itself; CLIENT_MODEL_NUMBER is
				// read but not used here.
				LeboMain.getInstance().openDriverMode();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch(Exception e2) {
			// Any other failure is printed, and every step after the failing call is skipped.
			e2.printStackTrace();
		}
	}
}
