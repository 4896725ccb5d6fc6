/*
 * Handles the play button of a history row. Taps less than 500 ms after the last tap on any row
 * are dropped, and in select mode a tap toggles the row's selection. Otherwise the history entry
 * is copied into a Track and played online on Wi-Fi. Off Wi-Fi, the program's finished downloads
 * whose files exist are played in descending album order, and with none it plays online if a
 * network is available or shows a toast.
 */
package com.baidu.music.lebo.ui.history;

import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PlayClickListener implements View.OnClickListener {
    
    final HistoryAdapter adapter;
    final PlayHistory item;

    PlayClickListener(HistoryAdapter adapter, PlayHistory item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The timestamp moves even for dropped taps, so taps at 0, 400 and 800 ms drop the last
        // two, since each gap is 400.
        if (currentTime - adapter.lastClickTime < 500) {
            adapter.lastClickTime = currentTime;
            return;
        }
        adapter.lastClickTime = currentTime;
        
        // Selection mode reuses the play button as a toggle, with no playback.
        if (adapter.selectMode) {
            adapter.toggleSelection(item);
            return;
        }
        
        // Copies the history fields into a Track; trackId is parsed with parseLongSafely.
        Track tmpTrack = new Track();
        tmpTrack.fileLink = item.getFileLink();
        tmpTrack.trackName = item.getName();
        tmpTrack.programName = item.getProgramName();
        tmpTrack.programId = item.getProgramId();
        tmpTrack.programImageLink = item.getProgramImage();
        tmpTrack.trackId = StringUtils.parseLongSafely(item.getTrackId());
        tmpTrack.djId = item.getDjId();
        tmpTrack.djName = item.getDjName();
        tmpTrack.duration = item.getDuration();
        tmpTrack.source = item.getSource();
        tmpTrack.programType = item.getProgramType();
        tmpTrack.from = StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(), "play");
        
        LeboLogger.debug("HistoryAdapter", "playhistory: play..." + tmpTrack.trackName + "... seek:"
                + item.getPosition() + " / " + item.getDuration());
        
        // On Wi-Fi the saved order and position go to playProgramTracks along with the statistics
        // context.
        if (NetworkUtils.isWifiConnected(adapter.context)) {
            adapter.playerService.playProgramTracks(LeboMain.getInstance(), tmpTrack,
                    item.getOrder(), item.getPosition(), adapter.statInfo.getFromContext(),
                    StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(), "play"),
                    adapter.statInfo.getFromSource(), adapter.statInfo.getProgramType());
        } else {
            // Off Wi-Fi, the program's finished downloads are tried before the network.
            ArrayList<Track> downtracklist = new ArrayList<Track>();
            DownloadDBHelper dbhelper = new DownloadDBHelper();
            // Stays 0 unless a download's trackId equals the history's, in which case the
            // history's saved position is used.
            int position = 0;
            List<DownloadTask> downs = dbhelper.queryFinishedByProgram(tmpTrack.programId);
            // A null result from queryFinishedByProgram counts as no downloads.
            for (int i = 0; downs != null && i < downs.size(); i++) {
                DownloadTask task = downs.get(i);
                String pathfiles = task.getSavePath() + File.separator
                        + task.getFileName();
                // 只有当文件存在的时候才进行添加
                boolean exists = PlayServiceController.getInstance()
                        .isLocalFileExists(pathfiles);
                if (exists) {
                    Track track = new Track();
                    // Local tracks use the file path and leave fileLink empty.
                    track.type = 2;
                    track.path = pathfiles;
                    track.fileLink = "";
                    track.trackName = task.getTrackName();
                    track.programName = task.getProgramName();
                    track.programId = task.getProgramId();
                    track.programImageLink = task.getProgramImage();
                    track.trackId = StringUtils.parseLongSafely(task.getTrackId());
                    track.djId = task.getDjId();
                    track.djName = task.getDjName();
                    track.duration = task.getDuration();
                    track.albumNo = task.getAlbumNo();
                    track.from = StatisticsUtil.joinWithDash(adapter.statInfo.getFromPath(),
                            "play");
                    track.source = task.getSource();
                    track.programType = task.getProgramType();
                    if (tmpTrack.trackId == track.trackId) {
                        position = item.getPosition();
                    }
                    downtracklist.add(track);
                } else {
                    LeboLogger.debug("HistoryAdapter", "");
                }
            }
            // Downloads are sorted by descending album number before playTracks.
            if (downtracklist.size() != 0) {
                adapter.sortByAlbumNo(downtracklist);
                PlayServiceController.getInstance().playTracks(downtracklist,
                        position, adapter.statInfo.getFromPath(),
                        adapter.statInfo.getFromSource(), adapter.statInfo.getProgramType());
            } else {
                // 如果本地文件不存在，查看网络是否可用，可用则在线播放，不可用则给出提示。
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    adapter.playerService.playProgramTracks(
                            LeboMain.getInstance(), tmpTrack, item.getOrder(),
                            item.getPosition(),
                            adapter.statInfo.getFromContext(), StatisticsUtil.joinWithDash(
                                    adapter.statInfo.getFromPath(),
                                    "play"),
                            adapter.statInfo.getFromSource(), adapter.statInfo.getProgramType());
                } else {
                    ToastUtils.showLongText("无网络，无缓存，不能播放");
                }
            }
        }
    }
}
