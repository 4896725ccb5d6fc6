/*
 * Receives the album-detail reply requested by SubscribeItemView.loadAlbumDetails and writes it
 * back into that row. onDateGet casts the reply to AlbumResult and hands it to handleResult.
 * handleResult fills the subscribed flag, track counter, latest track title, artist name and
 * cover. An error, an unsuccessful reply or a reply without an album leaves the row marked
 * unsubscribed. Both paths end in updateSubscribeButton, so the button matches mIsProgramSubed
 * once the reply arrives.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import android.content.res.Resources;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.logic.image.ImageManager2;

/**
 * 专辑详情回调
 */
class AlbumDetailCallback implements DataCallback {

	final SubscribeItemView subscribeItemView;

	AlbumDetailCallback(SubscribeItemView view) {
		subscribeItemView = view;
	}

	@Override
	public void onDateGet(BaseModel data) {
		handleResult((AlbumResult) data);
	}

	@Override
	public void onError(int type, String message) {
		subscribeItemView.updateSubscribeButton(false);
	}

	public void handleResult(AlbumResult data) {
		Resources res = subscribeItemView.getResources();

		if (data != null && data.isSuccess() && data.data.album != null) {
			// The server's isOrdered flag replaces the local flag first, so the final
			// updateSubscribeButton call uses the fresh value.
			subscribeItemView.mIsProgramSubed = data.data.album.isOrdered;
			Album album = data.data.album;
			
			if (subscribeItemView.mCounterView != null) {
				String counter = res.getString(R.string.lebo_program_counter_number_update);
				String trackCount = String.format(counter, album.songsCount);
				subscribeItemView.mCounterView.setText(trackCount);
			}
			
			if (album.latestTrack != null && subscribeItemView.mUpdateTimeTextView != null) {
				subscribeItemView.mUpdateTimeTextView.setText(album.latestTrack.title);
			}
			
			if (subscribeItemView.mDjTitleView != null) {
				subscribeItemView.mDjTitleView.setText(album.artist_name);
			}
			
			// The cover is replaced only when the album has a non-empty first picture URL;
			// otherwise the image set by setData stays.
			if (subscribeItemView.mCoverImageView != null && !StringUtils.isEmpty(album.getFirstPicUrl())) {
				ImageManager2.displayImage(album.getFirstPicUrl(), subscribeItemView.mCoverImageView);
			}
		} else {
			subscribeItemView.mIsProgramSubed = false;
		}

		subscribeItemView.updateSubscribeButton(subscribeItemView.mIsProgramSubed);
	}
}
