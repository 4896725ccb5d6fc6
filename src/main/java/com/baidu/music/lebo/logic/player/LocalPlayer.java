/*
 * Plays a track from a content URI, from a packed .bac archive unpacked into the cache directory,
 * or from a plain file path, and keeps listening-time statistics for it. setTrack opens and
 * prepares the source synchronously; any failure only sets hasError, which startPlayback later
 * turns into error -101. Five listener objects are re-attached to the audio player on every
 * resetPlayer. Listening time is kept as TimeSpan segments: startPlayback opens one, pausePlayback
 * and notifyError close it, and resetPlayer closes the last one, adds them all up and sends the
 * statistics action.
 */
package com.baidu.music.lebo.logic.player;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.common.log.Logger;
import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.ZipUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.model.AnchorInfo;
import com.baidu.music.lebo.api.model.NoiseInfo;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.action.LocalPlayAction;
import com.baidu.music.lebo.logic.stats.tracking.TimeSpan;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnCompletionListener;
import com.baidu.util.audiocore.AudioPlayer.OnErrorListener;
import com.baidu.util.audiocore.AudioPlayer.OnPreparedListener;
import com.baidu.util.audiocore.AudioPlayer.OnSeekCompleteListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 本地播放器, 用于播放本地音频文件
 */
class LocalPlayer extends AbstractMusicPlayer {
    /**
     * Used to open content URIs and to reach the StatisticsManager when recording and sending
     * statistics.
     */
    private Context context;

    /**
     * Set when setTrack fails to open or prepare a source and cleared by resetPlayer;
     * startPlayback checks it and reports error -101 instead of playing.
     */
    private boolean hasError = false;

    /**
     * Listener objects are created once per player and re-attached to the audio player in every
     * resetPlayer call.
     */
    private AudioPlayer.OnInfoListener infoListener = new LocalPlayerInfoListener(this);

    private OnCompletionListener completionListener = new LocalPlayerCompletionListener(this);

    private OnSeekCompleteListener seekCompleteListener = new LocalPlayerSeekListener(this);

    private OnErrorListener errorListener2 = new LocalPlayerErrorListener(this);

    private OnPreparedListener preparedListener2 = new LocalPlayerPreparedListener(this);

    /**
     * Mode from the last resetPlayer that closed out statistics; recordStatistics copies it into
     * sr.
     */
    private int startPosition = 0;

    /** 当前统计的时间片段 */
    private TimeSpan currentSegment = null;

    /** 本地播放-时间片段列表 */
    ArrayList<TimeSpan> timeSegments = new ArrayList<TimeSpan>();

    /**
     * @param context 上下文
     * @param looper 相关的线程循环器
     */
    public LocalPlayer(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void setTrack(Track track) {
        LogUtil.logDebug("LocalPlayer", "setDataSource");
        try {
            this.track = track;
            // With an empty path nothing is opened and hasError is not set, so prepared stays
            // false as resetPlayer left it.
            if (!StringUtils.isEmpty(this.track.path)) {
                // The reference duration is passed only for positive durations; zero or negative
                // durations are skipped.
                if (this.track.duration > 0) {
                    audioPlayer.setRefrenceDuration((int) this.track.duration);
                }
                if (this.track.path.startsWith("content://")) {
                    LogUtil.logDebug("LocalPlayer", "setDataSource uri: " + this.track.path);
                    audioPlayer.setDataSource(context, Uri.parse(this.track.path));
                } else if (this.track.path.endsWith(".bac")) {
                    prepareBacFile(this.track.path);
                } else {
                    audioPlayer.setDataSource(this.track.path);
                }
                // prepare runs synchronously; prepared, the 100 percent buffering notice and the
                // statistics are reached only if every earlier step returned without an exception.
                audioPlayer.prepare();
                prepared = true;
                this.notifyBuffering(100);
                // 统计当前数据
                this.recordStatistics(track);
            }
        } catch (IllegalArgumentException e) {
            // Each caught exception only marks hasError and prints the stack trace; callers learn
            // of the failure when startPlayback runs. Exceptions of other types are not caught
            // here.
            hasError = true;
            e.printStackTrace();
        } catch (SecurityException e) {
            hasError = true;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            hasError = true;
            e.printStackTrace();
        } catch (IOException e) {
            hasError = true;
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            hasError = true;
            e.printStackTrace();
        }
    }

    private void prepareBacFile(String path) throws IOException, ClassNotFoundException {
        // Example: "/sdcard/show.bac" gives bacName "show", so the archive is unpacked into
        // cacheDir/show.
        String bacFileName = new File(path).getName();
        String bacName = bacFileName.substring(0, bacFileName.indexOf(".bac"));

        String bacFilePath = StoragePaths.cacheDir + File.separator + bacName;
        File tmpDir = new File(bacFilePath);
        // The unpack directory is created when missing or when the path is not a directory.
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            tmpDir.mkdirs();
        }

        ZipUtils.unzip(path, bacFilePath);

        // 从音频信息目录下get音频包信息文件
        File[] files = tmpDir.listFiles();
        // Every failure to find or read the info file is raised as a plain IOException, which
        // setTrack turns into hasError.
        if (files == null || files.length == 0) {
            throw new IOException();
        }

        File trackFileResultFile = null;
        // The first entry ending in .info is used; File.listFiles guarantees no order, so with
        // several info files which one is picked is not fixed.
        for (File file : files) {
            if (file.getName().endsWith(".info")) {
                trackFileResultFile = file;
                break;
            }
        }
        if (trackFileResultFile == null) {
            throw new IOException();
        }

        TrackFileResult trackFileResult = readTrackFileResult(trackFileResultFile.getAbsolutePath());
        if (trackFileResult == null) {
            throw new IOException();
        }

        // Noise and anchor data come from the first track file only when the list is non-empty,
        // while trackId below is read from getFirstTrackFile in every case.
        if (trackFileResult.getTrackFiles() != null && !trackFileResult.getTrackFiles().isEmpty()) {
            applyNoiseAndAnchors(track, trackFileResult.getTrackFiles().get(0));
        }
        // trackId must be set before createAudioInfo, because the audio file path is built from
        // it.
        track.trackId = trackFileResult.getFirstTrackFile().trackId;
        Logger.debug("LocalPlayer", "track id: " + track.trackId);

        com.baidu.util.a.d audioInfo = createAudioInfo(track, bacFilePath);
        audioPlayer.setDataSource(audioInfo);
    }

    public com.baidu.util.a.d createAudioInfo(Track track, String bacFilePath) {
        com.baidu.util.a.d audioInfo = new com.baidu.util.a.d();

        // The path is built from the player's own track field, not the parameter; from
        // prepareBacFile both refer to the same object.
        audioInfo.a = bacFilePath + File.separator + this.track.trackId;
        audioInfo.b = (int) track.duration;
        LogUtil.logDebug("LocalPlayer", "track file path: " + audioInfo.a);

        // 设置噪音信息
        if (track.noisePoints != null && track.noisePoints.size() > 0) {
            // The list is created only when there is at least one noise point; otherwise d is left
            // as the new object has it.
            audioInfo.d = new ArrayList<>();
            for (NoiseInfo noisePoint : track.noisePoints) {
                // Each noise span shortens b by its length: a duration of 60000 with spans
                // 1000–3000 and 10000–10500 leaves 60000 − 2000 − 500 = 57500.
                audioInfo.b -= (noisePoint.endTime - noisePoint.startTime);
                com.baidu.util.a.g point = new com.baidu.util.a.g();
                point.a = noisePoint.startTime;
                point.b = noisePoint.endTime;
                point.c = noisePoint.startPosition;
                point.d = noisePoint.endPosition;
                LogUtil.logDebug("LocalPlayer", "noise start time: " + noisePoint.startTime + ", end time: "
                        + noisePoint.endTime + ", start position: " + noisePoint.startPosition + ", end position: "
                        + noisePoint.endPosition);
                audioInfo.d.add(point);
            }
        }
        // 设置锚点信息
        if (track.anchors != null && track.anchors.size() > 0) {
            // As with noise points, c is filled only when the track has at least one anchor.
            audioInfo.c = new ArrayList<>();
            for (AnchorInfo anchorInfo : track.anchors) {
                com.baidu.util.a.c anchor = new com.baidu.util.a.c();
                anchor.a = new com.baidu.util.a.f();
                anchor.a.a = anchorInfo.position;
                anchor.a.b = anchorInfo.time;
                LogUtil.logDebug("LocalPlayer", "anchor position: " + anchorInfo.position + ", time: "
                        + anchorInfo.time);
                audioInfo.c.add(anchor);
            }
        }
        return audioInfo;
    }

    private TrackFileResult readTrackFileResult(String trackFileInfoPath) throws IOException, ClassNotFoundException {
        // Exceptions from reading the object are passed up through prepareBacFile to setTrack.
        return (TrackFileResult) FileUtils.readObject(trackFileInfoPath);
    }

    @Override
    public int getDuration() {
        // Logs the track's stored duration next to the value the base player reports; only the
        // base value is returned.
        LogUtil.logDebug("LocalPlayer",
                "track duration: " + (track != null ? track.duration : 0) + ", player duration: " + super.getDuration());
        return super.getDuration();
    }

    @Override
    public void resetPlayer(int mode) {
        super.resetPlayer(mode);
        // 设置当前播放器的监听器
        audioPlayer.setOnCompletionListener(completionListener);
        audioPlayer.setOnErrorListener(errorListener2);
        audioPlayer.setOnSeekCompleteListener(seekCompleteListener);
        audioPlayer.setOnInfoListener(infoListener);
        audioPlayer.setOnPreparedListener(preparedListener2);
        audioPlayer.enableFadeInFadeOut(false);

        // Clearing both flags here, before playTrack calls setTrack, gives each new track a clean
        // prepared and error state.
        prepared = false;
        hasError = false;
        LocalPlayAction action = this.getStatistics();
        // Statistics are closed out only when an action exists and recordStatistics has enabled
        // reporting on it; startPosition is updated only in that case too.
        if (action != null && action.reportEnabled) {
            startPosition = mode;
            action.r = mode;

            // The open segment is ended first so it counts in the total; summing then empties the
            // list, so the next track starts from zero.
            this.endTimeSegment();
            action.pt = this.sumAndResetSegments();

            this.applyStatistics();
        }
    }

    @Override
    public void startPlayback() {
        LogUtil.logDebug("LocalPlayer", "start, mIsError: " + hasError);
        // On the error path the base startPlayback is not called and no segment is opened.
        if (hasError) {
            this.notifyError(-101);
        } else {
            super.startPlayback();
            LocalPlayAction action = this.getStatistics();
            if (action != null) {
                // st gets the wall-clock start time in milliseconds.
                action.st = System.currentTimeMillis();
            }
            notifyTrackReady();
            // 获取节目的锚点、区间等数据信息
            fetchTrackFileInfo();
            // 开始统计
            startTimeSegment();
        }
    }

    /**
     * @Description 在后台线程获取Track文件信息, 补全Track数据
     */
    protected void fetchTrackFileInfo() {
        // A new thread is started on each startPlayback call, so every start fetches the track
        // file data again.
        TrackFileFetcher fetcher = new TrackFileFetcher(this);
        fetcher.start();
    }

    @Override
    public void pausePlayback() {
        super.pausePlayback();
        // 结束统计
        this.endTimeSegment();
    }

    @Override
    public boolean isBuffering() {
        // The local player reports true in every state.
        return true;
    }

    @Override
    protected void notifyError(int errorCode) {
        // The base notification runs first, then any open time segment is closed so an error stops
        // the listening clock.
        super.notifyError(errorCode);
        // 结束统计
        this.endTimeSegment();
    }

    /**
     * 初始化本地播放统计日志
     * 
     * @param track
     */
    public void recordStatistics(Track track) {
        // When the manager returns no action nothing is recorded, and the reportEnabled flag is
        // left as it was.
        LocalPlayAction action = StatisticsManager.getInstance(context).getLocalPlayLogAction();
        if (action != null) {
            LeboLogger.debug("LocalPlayer", "LocalPlayer statistics ...ing....");

            // 填充统计数据
            action.suid = (int) track.trackId;
            action.singer = track.djName;
            action.singerId = track.djId;
            action.title = track.trackName;
            action.album = track.programName;
            action.act = track.act;
            action.programId = track.programId;

            action.context = track.context;
            action.from = track.from;
            action.source = track.source;
            action.programType = track.programType;

            // Rounds milliseconds to whole seconds: 61499 gives 61999 / 1000 = 61, and 61500 gives
            // 62000 / 1000 = 62.
            action.tt = ((int) (track.duration + 500)) / 1000; // 计算四舍五入后的时间
            // sr receives the mode saved by the previous qualifying resetPlayer, not the one that
            // just ran in switchMode.
            action.sr = startPosition;
            // Setting reportEnabled is what lets the next resetPlayer close this action and send
            // it.
            action.reportEnabled = true;
        }
    }

    /**
     * @Description 外部类获取当前播放器的统计量
     * @return
     */
    public LocalPlayAction getStatistics() {
        // The action is looked up on each call rather than cached, using the application context.
        return (LocalPlayAction) StatisticsManager.getInstance(LeboApplication.getAppContext())
                .getCurrentLocalPlayAction();
    }

    /**
     * @Description 统计结束后的操作
     */
    private void applyStatistics() {
        LocalPlayAction action = this.getStatistics();
        if (action != null) {
            // pt is reported before the action is handed to sendLocalPlayAction.
            reportStatistic(action.pt);
            // 发送相关数据
            StatisticsManager.getInstance(context).sendLocalPlayAction(action);
        }
    }

    /**
     * @Title startTimeSegment
     * @Description 以当前时间开始一个新的统计时间片段
     */
    private void startTimeSegment() {
        // No-op while a segment is open, so a second start does not move the start time of the
        // running segment.
        if (currentSegment == null) {
            currentSegment = new TimeSpan();
            currentSegment.setStartTime(System.currentTimeMillis());
            // 添加调试语句
            LeboLogger.debug("LocalPlayer", "****开始统计时间片段-->【hashCode = " + currentSegment.hashCode() + "】");
        }
    }

    /**
     * @Title endTimeSegment
     * @Description 以当前时间结束当前的统计时间片段
     */
    private void endTimeSegment() {
        // No-op when no segment is open, so a pause followed by an error adds only one segment.
        if (currentSegment != null) {
            currentSegment.setEndTime(System.currentTimeMillis());
            // 将当前播放统计的时间保存到时间串中
            timeSegments.add(currentSegment);
            // 添加调试语句
            LeboLogger.debug("LocalPlayer", "****结束统计时间片段-->【hashCode = " + currentSegment.hashCode() + "】");
            LeboLogger.debug("LocalPlayer", "****此次统计的时间为" + currentSegment.getDurationSeconds() + "sec****");
            currentSegment = null;
        }
    }

    /**
     * @Title sumAndResetSegments
     * @Description 计算播放时间串的总时间
     * @return
     */
    private float sumAndResetSegments() {
        LeboLogger.debug("LocalPlayer", "时间计算-本地播放-总共计时次数 = " + timeSegments.size());
        // Example: two segments of 12.5 and 30 seconds give 42.5, and the list is cleared
        // afterwards.
        float sumTimeSec = 0;
        Iterator<TimeSpan> iterator = timeSegments.iterator();
        while (iterator.hasNext()) {
            TimeSpan segment = iterator.next();
            sumTimeSec += segment.getDurationSeconds();
        }
        // 重置缓存时间的容器
        timeSegments.clear();
        LeboLogger.debug("LocalPlayer", "时间计算-本地播放-重置存储时间的容器 = " + timeSegments.size() + " 总时间sec = " + sumTimeSec);
        return sumTimeSec;
    }
}
