/*
 * Plays online tracks through the audio core player. setTrack records statistics, fetches the file
 * link, applies an ad policy when ads are enabled, builds a p2p data source with noise cuts and ad
 * anchors, and prepares playback. Ad material is fetched in a network job, each ad URL is
 * pre-downloaded, and the list goes into a static field that later data sources attach to every
 * anchor. Play time is kept as time segments opened on start and closed on pause, error or reset.
 * resetPlayer closes the open segment, fills the current statistics action and sends it. State 7,
 * which notifyError sets, turns start, stop and ad skipping into no-ops.
 */
package com.baidu.music.lebo.logic.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.music.common.task.NetworkJobExecutor;
import com.baidu.music.lebo.AppBootstrap;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.api.model.AdResult;
import com.baidu.music.lebo.api.model.AdTactics;
import com.baidu.music.lebo.api.model.AnchorInfo;
import com.baidu.music.lebo.api.model.NoiseInfo;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.AdPlayAction;
import com.baidu.music.lebo.logic.action.OnlinePlayAction;
import com.baidu.music.lebo.logic.stats.tracking.TimeSpan;
import com.baidu.util.audiocore.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

class OnlinePlayer extends AbstractMusicPlayer {
    private Handler handler;
    /**
     * Tactics currently applied to the audio player; null when ads are off or the track has none,
     * which makes fetchAds return early.
     */
    private AdTactics adTactics;
    /**
     * Static, so shared by every OnlinePlayer: fetchAds replaces it, or sets it to null on
     * failure, and buildDataSource hands this same reference to each anchor it creates; anchors
     * built earlier keep the reference they were given.
     */
    private static List<com.baidu.util.a.a_2> adAudioList = new ArrayList<com.baidu.util.a.a_2>();

    public OnlinePlayer(Context context, Looper looper) {
        super(looper);
        this.context = context;
        this.handler = new Handler(looper);
    }

    @Override
    public void setTrack(Track track) {
        LogUtil.logDebug("OnlinePlayer", "setDataSource");
        // A missing track or trackId 0 is rejected before any statistics are recorded; notifyError
        // also sets state 7.
        if (track == null || track.trackId == 0) {
            notifyError(-4);
            return;
        }

        // Statistics are filled from the argument before this.track changes, and they mark the
        // action reportable so the next resetPlayer sends it.
        recordTrackStatistics(track);
        try {
            this.track = track;
            // extract file link info once prepare to play
            fetchFileLink();

            // fetchFileLink has already run and waited for its result. On failure it raises error
            // -2, yet this method goes on: the data source is set only when isValid passes, while
            // markStartTime, prepareTrack and the status message run either way.
            if (this.track.isValid()) {
                if ((AppBootstrap.getInstance().getConfig().isAdEnabled()) && (this.track.adTactics != null)) {
                    applyAdPolicy();
                } else {
                    // Clearing both the audio player policy and adTactics means fetchAds does
                    // nothing for this track.
                    audioPlayer.setAdvertisementPolicy(null);
                    this.adTactics = null;
                    LogUtil.logDebug("OnlinePlayer", "Ad policy is null");
                }
                audioPlayer.setDataSource(buildDataSource(this.track));
            }
            markStartTime();
            // While dataSourceSet is true, startPlayback defers itself through 100 ms
            // StartRunnable posts instead of starting at once.
            dataSourceSet = true;

            prepareTrack();

            scheduleStatusUpdate();
        } catch (IllegalStateException ex) {
            LogUtil.logThrowable("OnlinePlayer", ex);
            notifyError(-101);
        }
    }

    private void applyAdPolicy() {
        AdTactics tactics = this.track.adTactics;
        if (tactics != null) {
            // The policy is rebuilt only when the track brings tactics that differ from those
            // already applied, so consecutive tracks with the same tactics keep the policy already
            // set in the audio player.
            if ((this.adTactics == null) || (!this.adTactics.isSameTactics(tactics))) {
                this.adTactics = tactics;
                // parseFrequency is called before the mAd fields are logged and copied into the
                // policy.
                this.adTactics.parseFrequency();
                LogUtil.logDebug("OnlinePlayer", "frequency = " + this.adTactics.mAdFirstInsertSongNum + ","
                        + this.adTactics.mAdSingalSongMaxCount + "," + this.adTactics.mAdTimeStart);
                // Values from the tactics are copied into the object passed to
                // setAdvertisementPolicy, with e always set to true.
                com.baidu.util.a.e policy = new com.baidu.util.a.e();
                policy.d = this.adTactics.minimumTime;
                policy.a = this.adTactics.mAdFirstInsertSongNum;
                policy.c = this.adTactics.mAdSingalSongMaxCount;
                policy.b = this.adTactics.mAdTimeStart;
                policy.e = true;
                LogUtil.logDebug("OnlinePlayer", "Adtractics: frequency = " + this.adTactics.frequency
                        + ", miniTime = " + this.adTactics.minimumTime);
                audioPlayer.setAdvertisementPolicy(policy);
            }
        }
    }

    /**
     * Static: the result depends only on the track and the shared ad list, so no player instance
     * is needed.
     */
    public static com.baidu.util.a.d buildDataSource(Track track) {
        com.baidu.util.a.d dataSource = new com.baidu.util.a.d();
        StringBuffer sb = new StringBuffer();
        sb.append("p2p://");
        sb.append("size:" + track.fileSize + ":");
        sb.append("bitrate:" + track.bitrate + ":");
        sb.append("proprity:" + 1 + ":");
        if (!TextUtils.isEmpty(track.hash)) {
            sb.append("hash:" + track.hash + ":");
        }
        sb.append("url:" + track.fileLink);
        dataSource.a = sb.toString();
        // Duration is truncated to int before the noise adjustment below.
        dataSource.b = (int) track.duration;
        LogUtil.logDebug("OnlinePlayer", "track file link: " + dataSource.a + "; tractic nosie = "
                + track.noisePoints);
        // A null or empty noise list, like a null or empty anchor list, leaves that field of the
        // data source unset.
        if (track.noisePoints != null && track.noisePoints.size() > 0) {
            dataSource.d = new ArrayList<com.baidu.util.a.g>();
            for (NoiseInfo info : track.noisePoints) {
                // adjust duration due to noise part
                dataSource.b -= (info.endTime - info.startTime);
                com.baidu.util.a.g point = new com.baidu.util.a.g();
                point.a = info.startTime;
                point.b = info.endTime;
                point.c = info.startPosition;
                point.d = info.endPosition;
                LogUtil.logDebug("OnlinePlayer", "noise start time: " + info.startTime + ", end time: "
                        + info.endTime + ", start position: " + info.startPosition + ", end position: "
                        + info.endPosition);
                dataSource.d.add(point);
            }
        }
        if (track.anchors != null && track.anchors.size() > 0) {
            dataSource.c = new ArrayList<com.baidu.util.a.c>();
            for (AnchorInfo info : track.anchors) {
                com.baidu.util.a.c anchor = new com.baidu.util.a.c();
                anchor.a = new com.baidu.util.a.f();
                anchor.a.a = info.position;
                anchor.a.b = info.time;

                // Every anchor gets the static list reference as it stands now: empty before any
                // fetch, and null after a failed fetch.
                anchor.b = adAudioList;

                LogUtil.logDebug("OnlinePlayer", "anchor position: " + info.position + ", time: " + info.time);
                dataSource.c.add(anchor);
            }
        }
        return dataSource;
    }

    @Override
    public void stopPlayback() {
        // State 7 comes from notifyError, so stop and skipAd are ignored after an error.
        if (state != 7) {
            super.stopPlayback();
        }
    }

    @Override
    public void skipAd() {
        if (state != 7) {
            super.skipAd();
        }
    }

    @Override
    public int getBufferPercent() {
        // Before preparation the buffer percentage is reported as 0 without querying the audio
        // player.
        if (!isPrepared()) {
            return 0;
        }
        int percent = audioPlayer.getProgress(false);
        return percent;
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public void resetPlayer(int when) {
        super.resetPlayer(when);

        // Listeners are attached after super.resetPlayer, so they are set on the audio player as
        // it is after the reset; each was constructed with this player.
        audioPlayer.setOnCompletionListener(completionListener);
        audioPlayer.setOnBufferingUpdateListener(bufferingListener2);
        audioPlayer.setOnInfoListener(infoListener);
        audioPlayer.setOnErrorListener(errorListener3);
        audioPlayer.setOnSeekCompleteListener(seekCompleteListener);
        audioPlayer.setOnPreparedListener(preparedListener3);
        audioPlayer.setOnAdvertiseMentPlayStatusListener(adPlayStatusListener);
        audioPlayer.setOnGetRenderBufferListener(renderBufferListener2);
        audioPlayer.setOnGetRenderFormatListener(renderFormatListener2);
        audioPlayer.enableFadeInFadeOut(false);

        dataSourceSet = false;
        prepared = false;
        // Removing all callbacks also cancels a pending StartRunnable, which ends the
        // startPlayback retry loop.
        handler.removeCallbacksAndMessages(null);
        OnlinePlayAction action = getCurrentStatistics();
        // Only an action marked reportable by recordTrackStatistics is closed and sent here.
        if (action != null && action.reportEnabled) {
            // when is kept so that recordTrackStatistics copies it into sr of the next track's
            // action.
            lastSeekPosition = when;
            action.r = when;
            // The end time is stamped now, overriding any earlier stamp from info 900, so ct below
            // spans from markStartTime in setTrack to this reset.
            markEndTime();
            // The open segment is closed first, as LocalPlayer does, so the time played counts.
            endSegment();
            // pt has to be computed after endSegment, because computeOnlinePlayTime sums the
            // closed segments and then clears them.
            action.pt = computeOnlinePlayTime();
            // The count starts at 1, so two 902 interrupts give buffCount 3; it is set back to 1
            // right after being copied.
            action.buffCount = interruptCount;
            resetInterruptCount();
            action.ct = action.rft - action.rst;
            reportStatistics();
        }
    }

    @Override
    public void startPlayback() {
        LogUtil.logDebug("OnlinePlayer", "start, current status: " + state);
        // In state 7, start does nothing.
        if (state != 7) {
            if (dataSourceSet) {
                // StartRunnable calls this method again after 100 ms, and that repeats until
                // dataSourceSet is cleared or resetPlayer removes the post.
                handler.postDelayed(new StartRunnable(this), 100);
            } else {
                // A repeated call in state 4 skips the base start and notifyTrackReady but still
                // reaches startSegment, which keeps an already open segment.
                if (state != 4) {
                    super.startPlayback();
                    state = 4;
                    notifyTrackReady();
                }
                startSegment();
            }
        }
    }

    @Override
    public void pausePlayback() {
        LogUtil.logDebug("OnlinePlayer", "pause(), status: " + state);
        super.pausePlayback();
        state = 5;
        // Closing the segment on pause keeps paused time out of pt.
        endSegment();
    }

    @Override
    public void seekPosition(int pos) {
        // Seeks are ignored while state is 10.
        if (state != 10) {
            super.seekPosition(pos);
        }
    }

    @Override
    public void stopPlayer() {
        LogUtil.logDebug("OnlinePlayer", "stop(), status: " + state);
        super.stopPlayer();
        state = 5;
    }

    @Override
    public void releasePlayer() {
        LogUtil.logDebug("OnlinePlayer", "release(), status: " + state);
        // resetPlayer(0) runs first, so the current action is reported and pending posts are
        // removed before the base release.
        resetPlayer(0);
        super.releasePlayer();
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    protected void notifyError(int what) {
        // The segment is closed before the base notification and state 7 is set after it, so time
        // up to the error is counted and the base class still sees the earlier state.
        endSegment();
        super.notifyError(what);
        state = 7;
    }

    protected void fetchFileLink() {
        LeboLogger.debug("OnlinePlayer", "ststs selectFileLink");
        if (track != null) {
            // ststs s2l start
            OnlinePlayAction onlinePlayAction = getCurrentStatistics();
            if (onlinePlayAction != null) {
                // ctp stamps the request start; s2l is set only on success, as the elapsed
                // milliseconds cast to int.
                onlinePlayAction.ctp = System.currentTimeMillis();
            }
            TrackFileResult result = ApiRequests.fetchTrackFileLink(track.trackId, "1",
                    "baseinfo,pic,artists.*,album.*,tactics");
            // A null result and an unsuccessful one both raise error -2.
            if (result != null && result.isSuccess()) {
                if (onlinePlayAction != null) {
                    onlinePlayAction.s2l = (int) (System.currentTimeMillis() - onlinePlayAction.ctp);
                }
                fillTrackInfo(result);
            } else {
                notifyError(-2);
            }
        }
    }

    final void loadAdsAsync() {
        // The fetch runs as an AdFetchTask on NetworkJobExecutor, which calls fetchAds.
        NetworkJobExecutor.execute(new AdFetchTask(this));
    }

    final void fetchAds() {
        // Nothing is fetched when setTrack left adTactics null.
        if (track == null || adTactics == null) {
            return;
        }
        AdResult result = ApiRequests.fetchAdMaterial(adTactics.tacticsId, track.trackId);
        // Any failure, including a null adInfos list, sets the shared static list to null, so
        // anchors built afterwards carry null.
        if (result == null || !result.isSuccess() || result.adInfos == null) {
            LogUtil.logDebug("OnlinePlayer", "illegal audio info");
            adAudioList = null;
        } else {
            // Listeners are told about the ads before the audio list is built.
            notifyAdList(result.adInfos);
            List<com.baidu.util.a.a_2> list = new ArrayList<com.baidu.util.a.a_2>();
            for (AdInfo info : result.adInfos) {
                com.baidu.util.a.a_2 audio = new com.baidu.util.a.a_2();
                audio.a = info.id;
                audio.b = info.audioUrl;
                audio.c = info.audioDuration;
                LogUtil.logDebug("OnlinePlayer", "adId = " + info.id + ", adUrl = " + info.audioUrl
                        + ", adDuration = " + info.audioDuration);
                list.add(audio);
                // Each ad URL gets its own PreDownloadTask job.
                preDownloadAsync(audio.b);
            }
            // The audio player receives the new list before the static field is updated.
            audioPlayer.setADDataSource(list);
            adAudioList = list;
        }
    }

    private void preDownloadAsync(final String url) {
        NetworkJobExecutor.execute(new PreDownloadTask(this, url));
    }

    int preDownload(String url) {
        // The delegate is constructed with this player; PreDownloadTask discards the returned int.
        return AudioPlayer.postPreDownloadTask(url, new OnlineTaskDelegate(this));
    }

    // -- begin statistics
    public void recordTrackStatistics(final Track track) {
        LeboLogger.debug("OnlinePlayer", "ststs doStatisticsData");
        // The action comes from getOnlinePlayLogAction, while the rest of the class reads
        // getCurrentOnlinePlayAction.
        final OnlinePlayAction onlinePlayLogAction = StatisticsManager.getInstance(
                LeboApplication.getAppContext()).getOnlinePlayLogAction();
        if (onlinePlayLogAction != null) {
            LeboLogger.debug("OnlinePlayer", "OnlinePlayer statistics ...ing....");
            onlinePlayLogAction.suid = (int) track.trackId;
            onlinePlayLogAction.singer = track.djName;
            onlinePlayLogAction.singerId = track.djId;
            onlinePlayLogAction.title = track.trackName;
            onlinePlayLogAction.album = track.programName;
            onlinePlayLogAction.act = track.act;
            onlinePlayLogAction.programId = track.programId;
            onlinePlayLogAction.context = track.context;
            onlinePlayLogAction.from = track.from;
            onlinePlayLogAction.source = track.source;
            onlinePlayLogAction.programType = track.programType;
            // duration / 1000 is truncated to int, so 215400 gives 215; trackId is likewise cast
            // to int for suid.
            onlinePlayLogAction.tt = (int) (track.duration / 1000);
            // sr receives the when of the previous resetPlayer.
            onlinePlayLogAction.sr = lastSeekPosition;
            // This flag lets resetPlayer close and send the action.
            onlinePlayLogAction.reportEnabled = true;
        }
    }

    public OnlinePlayAction getCurrentStatistics() {
        return (OnlinePlayAction) StatisticsManager.getInstance(LeboApplication.getAppContext())
                .getCurrentOnlinePlayAction();
    }

    private void reportStatistics() {
        OnlinePlayAction currentAction = getCurrentStatistics();
        // reportStatistic receives pt only when an action exists, but the send always runs, using
        // a second lookup of the current action.
        if (currentAction != null) {
            reportStatistic(currentAction.pt);
        }
        StatisticsManager.getInstance(context).sendOnlinePlayAction(getCurrentStatistics());
    }

    private void startSegment() {
        // An open segment is kept, so repeated starts do not move its start time.
        if (currentSegment == null) {
            currentSegment = new TimeSpan();
            currentSegment.setStartTime(System.currentTimeMillis());
            LeboLogger.debug("OnlinePlayer", "****开始统计时间片段-->【hashCode = " + currentSegment.hashCode() + "】");
        }
    }

    final void endSegment() {
        if (currentSegment != null) {
            currentSegment.setEndTime(System.currentTimeMillis());
            // Closed segments pile up until computeOnlinePlayTime sums and clears them; nulling
            // currentSegment makes a second call add nothing.
            segments.add(currentSegment);
            LeboLogger.debug("OnlinePlayer", "****结束统计时间片段-->【hashCode = " + currentSegment.hashCode() + "】");
            LeboLogger.debug("OnlinePlayer", "****此次统计的时间为" + currentSegment.getDurationSeconds() + "sec****");
            currentSegment = null;
        }
    }

    private float computeOnlinePlayTime() {
        LeboLogger.debug("OnlinePlayer", ("时间计算-在线播放-总共计时次数 = " + segments.size()));
        float onlinePlayTime = 0;
        for (TimeSpan item : segments) {
            onlinePlayTime += item.getDurationSeconds();
        }
        // Clearing the list makes each report count only the time since the previous one.
        segments.clear();
        LeboLogger.debug("OnlinePlayer", ("时间计算-在线播放-重置存储时间的容器 = " + segments.size() + " 总时间sec（除去广告播放时间） = " + onlinePlayTime));
        // 除去此次的广告播放时间
        AdPlayAction adAction = (AdPlayAction) StatisticsManager.getInstance(context).getCurrentAdPlayAction();
        // Segments of 30 and 45.5 seconds with ad playTime 15 give 60.5; with no ad action nothing
        // is subtracted.
        float totalOnlineTime = onlinePlayTime - (adAction == null ? 0 : adAction.playTime);
        return totalOnlineTime;
    }

    final void incrementInterruptCount() {
        // PlayerInfoListener calls this for info code 902.
        interruptCount++;
    }

    private void resetInterruptCount() {
        // Reset to 1, not 0, matching the initial value.
        interruptCount = 1;
    }

    protected void markStartTime() {
        OnlinePlayAction action = getCurrentStatistics();
        if (action != null) {
            action.rst = System.currentTimeMillis();
        }
    }

    protected void markEndTime() {
        OnlinePlayAction action = getCurrentStatistics();
        if (action != null) {
            action.rft = System.currentTimeMillis();
        }
    }

    private void scheduleStatusUpdate() {
        // Posts message 5 to eventHandler, the ProgressHandler built for this player.
        eventHandler.sendEmptyMessage(5);
    }

    final void markAdPlaying() {
        OnlinePlayAction action = getCurrentStatistics();
        if (action != null) {
            // sCount 1 is set here; updateAdStatus can raise it to 2.
            action.sCount = 1;
        }
    }

    final void updateAdStatus(int eventCode) {
        // Only event codes 10 through 14 set sCount to 2; any other code leaves it as it was.
        final boolean won = (eventCode == 10
                || eventCode == 11
                || eventCode == 12
                || eventCode == 13
                || eventCode == 14);
        if (won) {
            OnlinePlayAction action = getCurrentStatistics();
            if (action != null) {
                action.sCount = 2;
            }
        }
    }

    // -- end statistics

    private Context context;
    private AudioPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
    private AudioPlayer.OnBufferingUpdateListener bufferingListener2 = new BufferingUpdateListener(this);
    private AudioPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private AudioPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    private AudioPlayer.OnErrorListener errorListener3 = new ErrorListener(this);
    private AudioPlayer.OnAdvertiseMentPlayStatusListener adPlayStatusListener = new AdvertiseStatusListener(this);
    private AudioPlayer.OnPreparedListener preparedListener3 = new PreparedListener(this);
    private AudioPlayer.OnGetRenderBufferListener renderBufferListener2 = new RenderBufferListener(this);
    private AudioPlayer.OnGetRenderFormatListener renderFormatListener2 = new RenderFormatListener(this);

    /**
     * The position passed to the last resetPlayer, carried into the next action's sr.
     */
    private int lastSeekPosition = 0;
    private TimeSpan currentSegment = null;
    /**
     * Closed play segments not yet summed into pt.
     */
    ArrayList<TimeSpan> segments = new ArrayList<TimeSpan>();
    /**
     * Starts at 1, so buffCount is one more than the number of interrupts since the last reset.
     */
    private int interruptCount = 1;

    Handler eventHandler = new ProgressHandler(this);
    /**
     * Set by setTrack and cleared in resetPlayer; while it is true, startPlayback keeps deferring
     * itself.
     */
    boolean dataSourceSet = false;
}
