/*
 * Notified after a row's subscribe request gets a data reply.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import com.baidu.music.lebo.api.model.Album;

public interface SubscribeListener {

	/**
	 * 收藏请求返回后回调
	 */
	void onSubscribed(Album data);
}
