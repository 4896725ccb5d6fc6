/*
 * Feeds a page of subscribed albums into AlarmRingFragment's ring list. handleSubscribeResult
 * advances the page, marks the album that matches the current alarm ring as checked, appends list
 * items and arms or disarms load-more at the list's end. onError calls previousPage, shows the
 * message and clears isLoadingMore. The callback writes directly into the fragment's fields
 * (albumItems, mode, pageIndex, isLoadingMore, footView).
 */
package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.util.List;

class SubscribeResultCallback implements DataCallback {
	final AlarmRingFragment fragment;
	
	SubscribeResultCallback(AlarmRingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(BaseModel model) {
		handleSubscribeResult((SubscibesResult) model);
	}

	@Override
	public void onError(int code, String msg) {
		// previousPage runs before the error is shown, and isLoadingMore is cleared here just as
		// the success path clears it.
		fragment.previousPage();
		fragment.showError(msg);
		fragment.isLoadingMore = false;
	}
	
	public void handleSubscribeResult(SubscibesResult model) {
		// When fragment.active is false the result is dropped entirely and isLoadingMore is left
		// unchanged.
		if (!fragment.active) {
			return;
		}

		// A missing body or album list is dropped in the same way, again without touching
		// isLoadingMore.
		if (model == null || model.data == null || model.data.albums == null) {
			return;
		}

		// An empty page on page 1 shows the empty state; on a later page it means the end, so a
		// toast appears and the footer is hidden.
		if (model.data.albums.isEmpty()) {
			if (fragment.pageIndex == 1)
				fragment.refreshEmpty();
			else {
				ToastUtils.showShortText("没有更多节目");
				if (fragment.footView != null)
					fragment.footView.setGone();
			}
		} else {
			// nextPage is called before any items are added.
			fragment.nextPage();

			if (model.data.albums.size() > 0) {
				// Re-arms load-more for each non-empty page; the check at the end may remove it
				// again.
				fragment.pullToRefreshList.setOnLastItemVisibleListener(fragment);
			}
			
			// The id stays -1 when no alarm exists, so only albums whose id narrows to -1 would
			// then match.
			int id = -1;
			Alarm alarm = AlarmHelper.getInstance().getAlarm();
			if (alarm != null) {
				id = alarm.getRing().id;
			}
			
			// mode holds the server's total count and is the paging limit checked below.
			fragment.mode = model.data.totalNum;
			List<Album> albumList = model.data.albums;
			if (albumList != null) {
				if (albumList.size() > 0) {
					for (int i = 0; i < albumList.size(); i++) {
						int albumId = -1;
						try {
							albumId = (int) albumList.get(i).id;
						} catch (NumberFormatException e) {
							albumId = -1;
						}
						// Every album's isChecked is rewritten, so only albums matching the ring
						// id end up checked; with ring id 42, only albums whose id narrows to 42
						// are checked.
						if (id == albumId) {
							albumList.get(i).isChecked = true;
						} else {
							albumList.get(i).isChecked = false;
						}
						// itemType 0 marks an album row. Items are appended, so earlier pages stay
						// in albumItems.
						AlbumRingItem item = new AlbumRingItem();
						item.itemType = 0;
						item.album = albumList.get(i);
						fragment.albumItems.add(item);	
					}
					fragment.onLoadFinished();
					fragment.showAlbums();
				} else {
					fragment.onLoadFinished();
					fragment.refreshEmpty();
				}
			}
			fragment.isLoadingMore = false;
			if (fragment.footView != null && fragment.pageIndex > 1)
				fragment.footView.setGone();

			LeboLogger.debug("AlarmRingFragment", "mResultCount " + fragment.mode);
			LeboLogger.debug("AlarmRingFragment", "mpageIndex " + fragment.pageIndex);
			LeboLogger.debug("AlarmRingFragment", "mStartIndex " + fragment.pageOffset);
			// Counts pageIndex - 1 pages of 50 as loaded. With pageIndex 4 and a total of 120, 150
			// > 120, so the last-item listener is removed and no further page is requested from
			// the list's end.
			if (((fragment.pageIndex - 1) * 50) > fragment.mode) {
				fragment.pullToRefreshList.setOnLastItemVisibleListener(null);
			}
		}
	}

}
