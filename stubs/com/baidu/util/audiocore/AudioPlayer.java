// Stand-in for the audio engine SDK's player: hands playback on to android.media.MediaPlayer (no p2p, no PCM render);
// with the app's ad policy it reports the ad states at the anchor and plays on (no ad audio).
package com.baidu.util.audiocore;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioPlayer {

    public interface OnPreparedListener {
        void onPrepared(AudioPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(AudioPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(AudioPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(AudioPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(AudioPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(AudioPlayer mp, int percent);
    }

    public interface OnGetRenderFormatListener {
        void onGetRenderFormat(int samplingRate, int bitNum, int channelNum, AudioPlayer mp);
    }

    public interface OnGetRenderBufferListener {
        void onGetRenderBuffer(int size, byte[] content, AudioPlayer mp);
    }

    public interface OnAdvertiseMentPlayStatusListener {
        void onAdvertiseMentPlayStatus(AudioPlayer mp, int status, int adId, int errorAdId);
    }

    interface OnNetWorkErrorListener {
        void onNetWorkError(AudioPlayer mp, int code);
    }

    /** Logs through android.util.Log while global logging is on. */
    static class LogHelper {
        volatile boolean enabled = false;

        void debug(String msg) {
            if (enabled) Log.d("AudioPlayer", msg);
        }

        void info(String msg) {
            if (enabled) Log.i("AudioPlayer", msg);
        }

        void warn(String msg) {
            if (enabled) Log.w("AudioPlayer", msg);
        }

        void error(String msg) {
            Log.e("AudioPlayer", msg);
        }
    }

    /** Ad insertion counters the render loop keeps (RenderThread). */
    static class AdPolicy {
        long pSingalSongSumSize, pSingalSongSumLastSize, pSingalAdSumSize, pMultiAdSumSize, pSingalSongValidSize;
        boolean pAdPlayingValid, pSingalSongCalcValid, pFirstInsertSongFinished, pSingalSongMaxCountCalcValid;
        int pSingalSongValidCount, pFirstInsertSongNum, pSingalSongMaxCount;
    }

    /** Ad anchors and durations the render loop reads (RenderThread). */
    static class AdInfos {
        int anchorNums, adNums;
        int[] anchorTime, anchorNumsOfAd, adDuration;
    }

    static final Object lockAd = new Object();
    static final LogHelper logHelper = new LogHelper();

    private static String preDownloadDir;
    private static final AtomicInteger taskIds = new AtomicInteger();

    // State read by PlayerEventHandler and RenderThread. Without a PCM render loop the ad
    // counters keep their initial values.
    long mNativeContext;
    boolean mIsPrepared, mIsPrepareAsync, mIsInsertImmediately;
    int mStartPos, mStartPosTem, mBufferSize, mBytePerSec;
    AudioTrack mAudioTrack;
    Handler mRenderhandler;
    AdPolicy mPolicy;
    AdInfos mAdInfos;
    List<com.baidu.util.a.a_2> mAdReport;
    long mAudioTrackSum, mAudioTrackSumLast, mAudioTrackSumStart;
    long mAdTimerSize, mAdTimerSizeTmp, mAdCurAnchorSize, mAdCurAdDurationSize, mAdAbsoluteDurationSize;
    long mAdTimerRelativeSize, mAdTimerRelativeLastSize, mAdTimerRelativeMaxSize;
    long mAdPrePreDownloadSize, mAdPreDownloadSize, mAdPreInsertSize;
    long[] mAdMultiAbsoluteDurationSize, mAdMultiAdDurationSize;
    int mAdCurAnchorIndex, mAdCurAdIndex;
    boolean mAdCurAnchorValid, mAdReportMessageValid, mAdhavePlayedValid, mAdFirstInsertValid;
    boolean mAdInsertConditionSingalSongMaxCountIsValid, mAdSingalPreDownloadValid, mAdSingalDownloadValid;
    boolean mAdSingalInsertValid, mAdWillPlayValid;

    OnPreparedListener mOnPreparedListener;
    OnCompletionListener mOnCompletionListener;
    OnErrorListener mOnErrorListener;
    OnInfoListener mOnInfoListener;
    OnSeekCompleteListener mOnSeekCompleteListener;
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    OnGetRenderFormatListener mOnGetRenderFormatListener;
    OnGetRenderBufferListener mOnGetRendderBufferListener;
    OnAdvertiseMentPlayStatusListener mOnAdvertiseMentPlayStatusListener;
    OnNetWorkErrorListener mOnNetWorkErrorListener;

    private final PlayerEventHandler mEventHandler;
    private MediaPlayer mediaPlayer;
    private String dataSource;
    private int referenceDuration;
    private int bufferPercent;
    private com.baidu.util.a.e adPolicy;
    private List<com.baidu.util.a.c> anchors;
    private int songsWithPolicy;
    private boolean adDue;
    private volatile boolean adRequested;
    /** At the anchor: asks the app for the ads (status 2). */
    private final Runnable anchorReached = new Runnable() {
        public void run() {
            adRequested = true;
            advertiseMentSendMessage(2, 0);
        }
    };

    public AudioPlayer(Looper looper) {
        mEventHandler = new PlayerEventHandler(this, this, looper);
        mNativeContext = 1;
    }

    /**
     * This stub keeps only cacheDir, which postPreDownloadTask downloads into; maxTasks,
     * maxCacheSize and appId are ignored, and nothing is set up for p2p.
     */
    public static void initP2pEnvironment(String cacheDir, int maxTasks, int maxCacheSize, int appId) {
        preDownloadDir = cacheDir;
    }

    public static void enableGlobalLog(boolean enable) {
        logHelper.enabled = enable;
    }

    /**
     * Empty in this stub: the context is not kept.
     */
    public static void setLongLifeContext(Context context) {
    }

    /**
     * Downloads url into the directory given to initP2pEnvironment on a background thread and
     * reports to the delegate. Returns the task id, or -1 without a directory or url.
     */
    public static int postPreDownloadTask(final String url, final OnTaskDownloadDelegate delegate) {
        if (preDownloadDir == null || url == null) {
            return -1;
        }
        final int taskId = taskIds.incrementAndGet();
        new Thread("AudioPlayer-predownload-" + taskId) {
            @Override
            public void run() {
                try {
                    new File(preDownloadDir).mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    delegate.onTaskIdStatusChanged(taskId, 1, 0);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(new File(preDownloadDir, String.valueOf(url.hashCode())));
                    byte[] buf = new byte[8192];
                    long total = conn.getContentLength(), done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) delegate.onTaskIdProgress(taskId, (int) (done * 100 / total));
                    }
                    out.close();
                    in.close();
                    delegate.onTaskIdStatusChanged(taskId, 2, 1);
                } catch (IOException e) {
                    delegate.onTaskIdErrorCode(taskId, 1, -1);
                }
            }
        }.start();
        return taskId;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mNativeContext = 1;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(1, 0, 0));
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mEventHandler.sendEmptyMessage(2);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    SendErrorMessage(what, extra);
                    return true;
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                public void onSeekComplete(MediaPlayer mp) {
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(4, 0, 0));
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercent = percent;
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(3, percent, 0));
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(200, what, extra));
                    return true;
                }
            });
        }
        return mediaPlayer;
    }

    public void setDataSource(String path) throws IOException {
        player().setDataSource(path);
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player().setDataSource(context, uri);
        dataSource = uri.toString();
    }

    /**
     * Takes the path from d.a; a "p2p://...:url:<link>" source plays its link. A source that can
     * not be set is reported as an error event.
     */
    public void setDataSource(com.baidu.util.a.d source) {
        String path = source.a;
        if (path != null && path.startsWith("p2p://") && path.indexOf("url:") >= 0) {
            path = path.substring(path.indexOf("url:") + 4);
        }
        if (source.b > 0) {
            referenceDuration = source.b;
        }
        // an anchor and the ads asked for there belong to their song: a new song drops the last one's
        mEventHandler.removeCallbacks(anchorReached);
        adRequested = false;
        anchors = source.c;
        // The first ad goes to the policy's first-insert song, later ones every max-count songs.
        int n = ++songsWithPolicy - Math.max(1, adPolicy == null ? 1 : adPolicy.a);
        adDue = adPolicy != null && adPolicy.e && n >= 0 && n % Math.max(1, adPolicy.c) == 0;
        try {
            setDataSource(path);
        } catch (Exception e) {
            logHelper.error("setDataSource failed: " + e);
            SendErrorMessage(1, -1004);
        }
    }

    /** The ads the app loaded: asked for at the anchor, they are reported inserted, each played and finished, all finished. */
    public void setADDataSource(List<com.baidu.util.a.a_2> ads) {
        mAdReport = ads;
        if (adRequested && ads != null && !ads.isEmpty()) {
            adRequested = false;
            advertiseMentSendMessage(4, 0);
            for (int i = 0; i < ads.size(); i++) {
                advertiseMentSendMessage(5, i);
                advertiseMentSendMessage(6, i);
            }
            advertiseMentSendMessage(7, ads.size() - 1);
        }
    }

    public void setAdvertisementPolicy(com.baidu.util.a.e policy) {
        adPolicy = policy;
        songsWithPolicy = 0;
    }

    public void setRefrenceDuration(int duration) {
        referenceDuration = duration;
    }

    /**
     * Empty in this stub: the flag is ignored and no fade is applied to MediaPlayer output.
     */
    public void enableFadeInFadeOut(boolean enable) {
    }

    /** Like MediaPlayer, preparing without a data source is an IllegalStateException. */
    public void prepare() throws IOException {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        mIsPrepareAsync = false;
        player().prepare();
        mIsPrepared = true;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        mIsPrepareAsync = true;
        player().prepareAsync();
    }

    /** The first start of a song due an ad waits for its anchor: the first anchor's time, else the policy's start time. */
    public void start() {
        player().start();
        if (adDue) {
            adDue = false;
            long at = anchors != null && !anchors.isEmpty() && anchors.get(0).a != null ? anchors.get(0).a.b : adPolicy.b * 1000L;
            mEventHandler.postDelayed(anchorReached, Math.max(0, at - getCurrentPosition()));
        }
    }

    public void pause() {
        if (mIsPrepared && player().isPlaying()) {
            player().pause();
        }
    }

    public void stop() {
        if (mIsPrepared) {
            player().stop();
            mIsPrepared = false;
        }
    }

    /** Ends the current stream: playback stops. */
    public void stopCurrentTask() {
        stop();
    }

    /** No ad audio plays in this stand-in, so there is none to skip. */
    public void bypassCurrentAd() {
    }

    public void reset() {
        mEventHandler.removeCallbacks(anchorReached);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mIsPrepared = false;
        dataSource = null;
        bufferPercent = 0;
        referenceDuration = 0;
    }

    public void release() {
        mEventHandler.removeCallbacks(anchorReached);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mIsPrepared = false;
        mNativeContext = 0;
    }

    public void seekTo(int msec) {
        mStartPosTem = msec;
        player().seekTo(msec);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mIsPrepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && mIsPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        int duration = mediaPlayer != null && mIsPrepared ? mediaPlayer.getDuration() : 0;
        return duration > 0 ? duration : referenceDuration;
    }

    /** Buffered percent: a prepared local source counts as fully buffered. */
    public int getProgress(boolean unused) {
        if (mIsPrepared && dataSource != null && !dataSource.startsWith("http")) {
            return 100;
        }
        return bufferPercent;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnGetRenderFormatListener(OnGetRenderFormatListener l) {
        mOnGetRenderFormatListener = l;
    }

    public void setOnGetRenderBufferListener(OnGetRenderBufferListener l) {
        mOnGetRendderBufferListener = l;
    }

    public void setOnAdvertiseMentPlayStatusListener(OnAdvertiseMentPlayStatusListener l) {
        mOnAdvertiseMentPlayStatusListener = l;
    }

    // Members the event handler and render loop call.

    void SendErrorMessage(int what, int extra) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(100, what, extra));
    }

    boolean onPreparedSuccessInner() {
        mIsPrepared = true;
        return true;
    }

    /**
     * Empty in this stub: no wake lock is taken or released.
     */
    void stayAwake(boolean awake) {
    }

    /**
     * Empty in this stub: no volume ramp is applied.
     */
    void startFadeInFadeOut(int from, int to, int type) {
    }

    /** MediaPlayer renders itself: there is no PCM to hand to the render loop. */
    int getRenderBuffer(int size, byte[] buffer) {
        return 0;
    }

    long b2ms(long bytes) {
        return mBytePerSec > 0 ? bytes * 1000 / mBytePerSec : 0;
    }

    /**
     * Fixed at 0 in this stub, whatever anchor index or size is passed.
     */
    long multiAdCalcDuration(int anchorIndex, long anchorSize) {
        return 0;
    }

    void advertiseMentSendMessage(final int status, final int adIndex) {
        mEventHandler.post(new Runnable() {
            public void run() {
                if (mOnAdvertiseMentPlayStatusListener != null) {
                    int adId = mAdReport != null && adIndex >= 0 && adIndex < mAdReport.size() ? mAdReport.get(adIndex).a : adIndex;
                    mOnAdvertiseMentPlayStatusListener.onAdvertiseMentPlayStatus(AudioPlayer.this, status, adId, 0);
                }
            }
        });
    }

    void formatAdSendSignal(int signal) {
        advertiseMentSendMessage(signal, mAdCurAdIndex);
    }

    void resetAdStatus() {
        mAdCurAnchorValid = false;
        mAdReportMessageValid = true;
        mAdWillPlayValid = false;
    }

    void checkAdInterrupt() {
        if (mAdWillPlayValid) {
            advertiseMentSendMessage(8, mAdCurAdIndex);
        }
    }
}
