/*
 * Callback that receives the bound Common API service once the connection is established.
 */
package com.baidu.music.lebo.logic.connection;

import com.commonapi.client.aidl.ICommonApiService;

public interface ServiceConnectedListener {
	public void onServiceConnected(ICommonApiService api);
}
