/*
 * Handles the play button of a ProgramAdapter row. Without a network it shows a short error toast.
 * Otherwise it logs a click-play statistics event and then asks PlayServiceController to play the
 * bound album. Both calls take source and paths from the adapter's statInfo. The from path given
 * to playback is statInfo's from path joined with "programList" by joinWithDash.
 */
package com.baidu.music.lebo.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.LeboMain;

class ProgramPlayClickListener implements View.OnClickListener {
    final ProgramAdapter adapter;
    final Album album;

    ProgramPlayClickListener(ProgramAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // The check uses the adapter's package-private context field.
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            Toast.makeText(
                    adapter.context,
                    adapter.context.getResources().getString(
                            R.string.error_no_network), Toast.LENGTH_SHORT)
                    .show();
        } else {

			// The event is logged before playback starts. Its category id is resolved from this
			// class, the action and the album's tags, and the album and artist ids are passed as
			// strings.
			StatisticsManager.getInstance(adapter.context).logPlayEvent(
                    adapter.statInfo.getFromSource(),
					StatisticsUtil.resolveCategoryId(this.getClass(), "click",
							"点击播放按钮", album.tags), "2", "click_play",
                    "programList", adapter.statInfo.getFromPath(),
                    adapter.statInfo.getPagePath(), "", "" + album.id,
                    "" + album.artistId);

            LeboLogger.debug("from",
                    StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(), "programList"));
            // Playback receives the LeboMain instance rather than adapter.context, plus a second
            // category id resolved with the "null" action.
            PlayServiceController.getInstance().playAlbum(
                    LeboMain.getInstance(), album,
                    adapter.statInfo.getPagePath(),
                    StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(), "programList"),
                    adapter.statInfo.getFromSource(),
                    StatisticsUtil.resolveCategoryId(this.getClass(), "null", "跳转赋值",
                            album.tags));

        }
    }
}
