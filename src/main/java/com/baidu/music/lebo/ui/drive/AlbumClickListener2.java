/*
 * Callback interface through which a chosen online album is delivered.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.api.model.Album;

public interface AlbumClickListener2 {
	/**
	 * 在线节目选中后的回调
	 */
	 void onAlbumSelected(Album album);
}
