/*
 * Starts playing a track's album from that track for a focus item. It passes the LeboMain
 * instance, the id as a string, and the context, path and source from the item's statistics
 * context. It also passes a category id that StatisticsUtil resolves from the album's tags.
 */
package com.baidu.music.lebo.ui.view.hot;

import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.LeboMain;

class TrackStatRunnable implements Runnable {
	final HotFocusItemView itemView;
	final TrackInfo track;

	TrackStatRunnable(HotFocusItemView hotFocusItemView, TrackInfo info) {
		itemView = hotFocusItemView;
		track = info;
	}

	public void run() {
		PlayServiceController.getInstance().playAlbumFrom(
				LeboMain.getInstance(), 
				track.album, 
				track.id+"",
				itemView.mStatisticsContext.getFromContext(), 
				itemView.mStatisticsContext.getFromPath(),
				itemView.mStatisticsContext.getFromSource(), 
				StatisticsUtil.resolveCategoryId(getClass(),
						"null", 
						"赋值", 
						track.album.tags));
	}
}
