/*
 * Handles a tap on a track row. In batch mode, it toggles the row's selection. Otherwise, when
 * external storage is mounted, it converts every track in the adapter's list into a local Track
 * and asks PlayServiceController to play the list in order, starting at this row's position.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;

import java.io.File;
import java.util.ArrayList;

class TrackClickListener implements OnClickListener {
	final DownloadedTracksAdapter adapter;
	final DownloadTask task;
	/**
	 * Position of the row when its view was bound. It indexes both the adapter list and the built
	 * queue, which share the same order.
	 */
	final int position;

	TrackClickListener(DownloadedTracksAdapter adapter, DownloadTask task, int position) {
		this.adapter = adapter;
		this.task = task;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.batchMode) {
			adapter.toggleSelection(task);

		} else {
			if (!StorageUtils.isExternalStorageMounted()) {
				Toast.makeText(adapter.context, adapter.context.getString(R.string.lebo_me_download_mgt_error_sdcard_not_available),
						Toast.LENGTH_SHORT).show();
			} else {
				ArrayList<Track> tracks = new ArrayList<Track>();
				// The whole list is converted, not only this track, so playback can continue
				// through the program in the displayed order.
				for (DownloadTask dt : adapter.tracks) {
					Track to = new Track();
					// local file playback
					to.type = 2;
					to.fileLink = dt.getUrl();
					// The local path joins the save directory and file name; for example,
					// /sdcard/x and a.mp3 give /sdcard/x/a.mp3.
					to.path = dt.getSavePath() + File.separator + dt.getFileName();
					to.trackName = dt.getTrackName();
					to.programName = dt.getProgramName();
					to.programImageLink = dt.getProgramImage();
					to.programId = dt.getProgramId();
					to.trackId = StringUtils.parseLongSafely(dt.getTrackId());
					to.djId = dt.getDjId();
					to.albumNo = dt.getAlbumNo();
					to.djName = dt.getDjName();
					to.context = adapter.statInfo.getFromContext();
					to.source = adapter.statInfo.getFromSource();
					to.programType = dt.getProgramType();
					// The from path gets programList appended through joinWithDash.
					to.from = StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(), "programList");
					to.duration = dt.getDuration();
					tracks.add(to);
				}
				try {
					DownloadTask downloadTask = adapter.tracks.get(0);
					if (null != downloadTask) {
						downloadTask.getAlbumSortType();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				PlayServiceController.getInstance().playTrackListInOrder(tracks, position,
						adapter.statInfo.getFromContext(), adapter.statInfo.getFromSource(), adapter.statInfo.getProgramType());
			}
		}

	}
}
