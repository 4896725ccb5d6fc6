/*
 * Handles the subscription response for AlarmRingFragmentBK: an error goes to the status
 * container, while a result marks the album whose id equals the alarm's current ring id, stores
 * the albums in the fragment and then refreshes the list or shows the empty row.
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;

import java.util.ArrayList;
import java.util.List;

class AlbumListCallback implements DataCallback {
	final AlarmRingFragmentBK fragment;

	AlbumListCallback(AlarmRingFragmentBK f) {
		this.fragment = f;
	}

	@Override
	public void onDateGet(BaseModel data) {
		// A response of any other type fails this cast with ClassCastException.
		handleResult((SubscibesResult) data);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		fragment.showError(errorMsg);
	}

	public void handleResult(SubscibesResult data) {
		// An inactive fragment or an incomplete response is dropped without changing the status
		// shown.
		if (!fragment.active || data == null || data.data == null || data.data.albums == null) {
			return;
		}
		Alarm ring = AlarmHelper.getInstance().getAlarm();
		// Stays -1 when there is no alarm, the same id a default ring carries.
		int ringId = -1;
		if (ring != null) {
			ringId = ring.getRing().id;
		}

		List<Album> albums = data.data.albums;
		boolean ringInAlbum = false;
		if (albums != null) {
			if (albums.size() > 0) {
				fragment.albums = new ArrayList<Album>();
				for (int i = 0; i < albums.size(); i++) {
					int albumId = -1;
					try {
						albumId = (int) albums.get(i).id;
					} catch (NumberFormatException e) {
					}
					if (ringId == albumId) {
						albums.get(i).isChecked = true;
						ringInAlbum = true;
					} else {
						albums.get(i).isChecked = false;
					}
					fragment.albums.add(i, albums.get(i));
				}

				// the current ring is not among the subscribed albums: fall back to the default ring
				if (!ringInAlbum) {
					if (ring != null) {
						AlarmRingFragmentBK.applyDefaultRing(fragment, ring);
					}
				}
				fragment.showSuccess();
				fragment.refreshList();
			} else {
				fragment.showSuccess();
				fragment.showEmptyView();
			}
		}

	}
}
