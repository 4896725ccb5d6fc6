/*
 * Starts playing a track's album from that track. It passes the LeboMain instance, the track id as
 * a string, and the context, path and source from the ProgramView's statistics context. It also
 * passes a category id that StatisticsUtil resolves from the album's tags.
 */
package com.baidu.music.lebo.ui.view.hot;

import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.LeboMain;

class ProgramStatTask implements Runnable {
	final ProgramView programView;
	final TrackInfo track;

	ProgramStatTask(ProgramView programview, TrackInfo info) {
		programView = programview;
		track = info;
	}

	@Override
	public void run() {
		PlayServiceController.getInstance().playAlbumFrom(
				LeboMain.getInstance(), 
				track.album, 
				""+track.id,
				programView.mStatisticsContext.getFromContext(), 
				programView.mStatisticsContext.getFromPath(),
				programView.mStatisticsContext.getFromSource(),
				StatisticsUtil.resolveCategoryId(getClass(), 
						"null", 
						"赋值",
						track.album.tags));
	}
}
