/*
 * Reacts to an album chosen on the online program screen by loading its tracks, or by showing a
 * no-network dialog when offline.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.util.DialogUtils;

class AlbumSelectHandler implements AlbumClickListener2 {

	final OnlineProgramFragment fragment;
	AlbumSelectHandler(OnlineProgramFragment online) {
		this.fragment = online;
	}

	@Override
	public void onAlbumSelected(Album album) {
		if (!NetworkUtils.isNetworkAvailable(fragment.appContext)){
			DialogUtils.showDriverTipDialog(R.string.no_network_in_driver_mode);
		}else{
			// Loads from offset 0, then redraws the fragment's adapter straight away.
			fragment.loadTracks(album,0);
			fragment.adapter.notifyDataSetChanged();
		}
	}


}
