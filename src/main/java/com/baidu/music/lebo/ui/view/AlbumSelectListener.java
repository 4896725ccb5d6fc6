/*
 * Callback contract through which the chosen album is handed to a listener.
 */
package com.baidu.music.lebo.ui.view;

import com.baidu.music.lebo.api.model.Album;

public interface AlbumSelectListener {
	void	onAlbumSelected(final Album album);
}
