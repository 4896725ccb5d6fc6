/*
 * Binds HotPlayView.mHotPlayList to ProgramView rows, where each entry is either an Album or a
 * TrackInfo. It fills in the title, category label and cover image, and sets the row's play or
 * pause state from PlayServiceController. It then hands the entry and its position to the
 * ProgramView.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

/**
 * HotPlay的内部Adapter类。
 */
public class HotPlayAdapter extends BaseListAdapter {
	// 该Adapter所属的View
	final HotPlayView playView;

	public HotPlayAdapter(HotPlayView hotPlayView) {
		playView = hotPlayView;
	}

	@Override
	public int getCount() {
		if (playView.mHotPlayList != null) {
			LeboLogger.error(HotPlayView.TAG, "mProgramList size is: "
					+ playView.mHotPlayList.size());
		}
		// Logs the size on every call and returns 0 when the list is null.
		return playView.mHotPlayList == null ? 0 : playView.mHotPlayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives null for a null list or an out-of-range position instead of throwing.
		return (playView.mHotPlayList == null || position < 0 || position >= playView.mHotPlayList
				.size()) ? null : playView.mHotPlayList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotPlayViewHolder holder;
		View listCountView;

		if (convertView == null) {
			// New rows are ProgramView instances whose child views the holder caches; the cast
			// below relies on every row being one.
			listCountView = new ProgramView(playView.mContext);

			holder = new HotPlayViewHolder(this);
			holder.titleView = (TextView) listCountView.findViewById(R.id.title);
			holder.programImage = (ImageView) listCountView
					.findViewById(R.id.program_bg);
			holder.categoryNameView = (TextView) listCountView
					.findViewById(R.id.category_name);

			listCountView.setTag(holder);
		} else {
			holder = (HotPlayViewHolder) convertView.getTag();
			listCountView = convertView;
		}
		
		Object object = playView.mHotPlayList.get(position);
		
		// Playback state is read once per bind and is compared only against track entries.
		boolean isPlay = PlayServiceController.getInstance().isPlaying();
		String trackId = PlayServiceController.getInstance().getCurrentTrackId();
		
		ProgramView programView = (ProgramView) listCountView;
		if (object != null) {			
			if (object instanceof Album) {
				Album album = (Album) object;
				holder.titleView.setText(album.title);
				// The category label is set when a name is found; otherwise it is cleared.
				if (playView.getCategoryName(album.tags) != null) {
					holder.categoryNameView.setText(playView.getCategoryName(album.tags));
				} else {
					holder.categoryNameView.setText("");
				}
				// Album rows always show the pause state.
				ImageManager2.displayImage(album.getAlbumPicUrl(playView.PRORAM_IMAGE_SIZE),
						holder.programImage, 
						playView.options);
				programView.setPause();
			} else if (object instanceof TrackInfo){
				TrackInfo trackInfo = (TrackInfo)object;
				holder.titleView.setText(trackInfo.title);
				// Track rows take their label from the tags of the album they belong to.
				if (playView.getCategoryName(trackInfo.album.tags) != null) {
					holder.categoryNameView.setText(playView.getCategoryName(trackInfo.album.tags));
				} else {
					holder.categoryNameView.setText("");
				}
				ImageManager2.displayImage(trackInfo.getPicUrlAt(playView.PRORAM_IMAGE_SIZE),
						holder.programImage,
						playView.options);
				
				// Track ids are compared as strings, and trackId is dereferenced only when
				// playback is active.
				if (isPlay && trackId.equals(trackInfo.id+"")){
					programView.setPlaying();
				}else{
					programView.setPause();					
				}				
			}
		}

		// These run even when the entry is null, so the row always receives its data and index.
		programView.setData(object);
		programView.setIndex(position);

		return listCountView;
	}
}
