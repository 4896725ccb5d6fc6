/*
 * Reloads the online program fragment: it shows the loading state, then requests the albums of its
 * category with argument "0".
 */
package com.baidu.music.lebo.ui.drive;

class  ReloadHandler implements ReloadCallback{

	final OnlineProgramFragment fragment;
	ReloadHandler(OnlineProgramFragment online) {
		this.fragment = online;
	}

	@Override
	public void onReload() {
		fragment.loadingView.onLoading();
		fragment.loadAlbums(fragment.categoryId, "0");
	}
	
}
