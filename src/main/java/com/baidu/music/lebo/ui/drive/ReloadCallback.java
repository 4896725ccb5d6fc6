/*
 * Callback interface that a screen implements to reload its data on request.
 */
package com.baidu.music.lebo.ui.drive;

public interface ReloadCallback {

	/**
	 * 重新加载数据
	 */
	public void onReload();
}
