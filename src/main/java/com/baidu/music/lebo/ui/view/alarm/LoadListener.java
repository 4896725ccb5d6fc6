/*
 * Start and end hooks that the picker's loading task calls around its background work.
 */
package com.baidu.music.lebo.ui.view.alarm;

/**
 * Desc: 数据加载监听器<br />
 */
public interface LoadListener {

	public void onLoadStart();
	public void onLoadEnd();
}
