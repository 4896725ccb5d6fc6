/*
 * Public methods only queue numbered messages on a ControllerHandler; dispatchMessage then runs
 * the matching command on that handler's looper, one message at a time. A new track goes to the
 * local player when its path names an existing file and to the online player otherwise, after
 * which switchMode resets the chosen player and re-attaches every stored listener. Listeners given
 * to the setters are kept in fields so that each player switch hands the same set to the new
 * current player. Getters bypass the queue and read the current player straight away.
 */
package com.baidu.music.lebo.logic.player;

import android.content.Context;
import android.os.Message;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.listener.DataCallback;
import com.baidu.music.lebo.listener.ProgressCallback;
import com.baidu.util.audiocore.AudioPlayer;

import java.io.File;

/**
 * 播放器控制类, 使用Handler在播放线程中按顺序处理各项操作
 */
public class MediaPlayerController {

    public static final String cacheDir = StoragePaths.cacheDir;

    /**
     * Listener fields keep what the setters below last received, so that switchMode can give the
     * same set to whichever player becomes current.
     */
    private ProgressCallback mDataHolder;

    private DataCallback mEventListener;

    private OnBufferUpdateListener mBufferUpdateListener;

    private OnStateChangedListener mStateListener;

    private OnPlayStateListener mPlayStateListener;

    private OnStartListener mStartListener;

    private OnProgressListener mProgressListener;

    private OnPauseListener mPauseListener;

    private OnTrackChangeListener mTrackChangeListener;

    private OnPlaybackListener mPlaybackListener;

    private OnTimeUpdateListener mTimeUpdateListener;

    private OnAdListener mAdListener;

    private OnModeChangeListener mModeChangeListener;

    // 当前播放模式
    protected int mode = 0;

    /**
     * Refers to either mLocalPlayer or mOnlinePlayer; it starts as the online player and is
     * changed only in playTrack.
     */
    private AbstractMusicPlayer mCurrentPlayer;

    private LocalPlayer mLocalPlayer;

    private OnlinePlayer mOnlinePlayer;

    /**
     * Field initializers run before the constructor body, so the handler's looper exists when both
     * players are built with it.
     */
    protected LooperHandler mHandler = new ControllerHandler(this, "player");

    static {
        // Runs once when the class loads, turning on AudioPlayer's global logging and giving it
        // the context from AppContext.
        AudioPlayer.enableGlobalLog(true);
        AudioPlayer.setLongLifeContext(AppContext.getContext());
    }

    /**
     * @description 构造函数，初始化在线播放、本地播放的实例
     * @param context 上下文触发类
     */
    public MediaPlayerController(Context context) {
        mLocalPlayer = new LocalPlayer(context, mHandler.getLooper());
        // Both players are given the controller handler's looper.
        mOnlinePlayer = new OnlinePlayer(context, mHandler.getLooper());
        mCurrentPlayer = mOnlinePlayer; // 默认是在线播放器
    }

    /**
     * @description 处理各个消息
     * @param msg 处理各个消息
     */
    void dispatchMessage(Message msg) {
        // Codes: 1 plays the track in obj, 2 start, 3 pause, 4 reset, 6 seek to arg1, 7 switch
        // mode to arg1, 8 skip, 9 stop, 10 release; any other code, including 5, is ignored. The
        // playback listener is notified only after codes 2, 3, 7, 8 and 9.
        switch (msg.what) {
            case 1:
                playTrack((Track) msg.obj);
                break;
            case 2:
                doStart();
                notifyPlaybackListener();
                break;
            case 3:
                doPause();
                notifyPlaybackListener();
                break;
            case 4:
                doReset();
                break;
            case 8:
                doSkip();
                notifyPlaybackListener();
                break;
            case 9:
                doStop();
                notifyPlaybackListener();
                break;
            case 6:
                doSeek(msg.arg1);
                break;
            case 7:
                switchMode(msg.arg1);
                notifyPlaybackListener();
                break;
            case 10:
                doRelease();
                break;
            default:
                break;
        }

    }

    /**
     * 根据mp3地址，判断播放在线的还是本地的
     * 
     * @param track
     */
    private void playTrack(Track track) {
        // 根据播放地址进行播放器的切换
        if (StringUtils.isEmpty(track.path)) {
            // The player must be chosen before switchMode(0), which resets that player and
            // re-attaches listeners; setTrack then runs on the freshly reset player.
            mCurrentPlayer = mOnlinePlayer;
        } else {
            // A non-empty path counts as local only if the file exists when the message is
            // handled; a path to a deleted file falls back to the online player.
            File file = new File(track.path);
            if (file.exists()) {
                mCurrentPlayer = mLocalPlayer;
            } else {
                mCurrentPlayer = mOnlinePlayer;
            }
        }
        // 重置播放器到正常播放模式
        switchMode(0);
        // 设置当前播放器的数据源
        mCurrentPlayer.setTrack(track);
    }

    /**
     * 开始播放
     */
    private void doStart() {
        mCurrentPlayer.startPlayback();
    }

    /**
     * 停止播放
     */
    private void doStop() {
        mCurrentPlayer.stopPlayer();
    }

    /**
     * 终止播放器
     */
    private void doRelease() {
        // Only the current player is stopped; the other one is left as it is.
        mCurrentPlayer.stopPlayback();
    }

    /**
     * 定位到某个位置
     * 
     * @param pos
     */
    private void doSeek(int pos) {
        mCurrentPlayer.seekPosition(pos);
    }

    /**
     * 暂停播放
     */
    private void doPause() {
        mCurrentPlayer.pausePlayback();
    }

    /**
     * 重置在线以及本地播放器
     */
    private void doReset() {
        // Both players are released whichever one is current.
        mLocalPlayer.releasePlayer();
        mOnlinePlayer.releasePlayer();
    }

    /**
     * 跳过当前正在播放的
     */
    private void doSkip() {
        mCurrentPlayer.skipAd();
    }

    /**
     * 通知播放状态监听器
     */
    protected void notifyPlaybackListener() {
        if (mPlaybackListener != null) {
            mPlaybackListener.onPlaybackChanged();
        }
    }

    // ===================================================================================
    // 数据控制命令
    // ===================================================================================
    /**
     * 设置播放的数据源
     * 
     * @param track
     */
    public void play(Track track) {
        // Only queues the track; choosing the player and setting the data source happen later in
        // dispatchMessage on the handler's looper.
        Message message = mHandler.obtainMessage(1, track);
        mHandler.sendMessage(message);
    }

    /**
     * 销毁资源，释放播放器
     */
    public void release() {
        // Removing pending release messages first keeps at most one release queued from this
        // method.
        mHandler.removeMessages(10);
        mHandler.sendEmptyMessage(10);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Same pattern as release: an older pending stop is dropped before the new one is queued.
        mHandler.removeMessages(9);
        mHandler.sendEmptyMessage(9);
    }

    /**
     * 播放
     */
    public void start() {
        // Pending start, pause, skip and stop messages are dropped first, so quick repeated calls
        // leave only the newest of these; play, seek and reset messages stay queued.
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(8);
        mHandler.removeMessages(9);
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 暂停
     */
    public void pause() {
        // Same clearing as start, so a pause queued after a start cancels that start if it has not
        // run yet.
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(8);
        mHandler.removeMessages(9);
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 清空待处理的消息, 然后切换播放器的模式
     * 
     * @param millsecond
     */
    public void seek(int millsecond) {
        // Removes every pending message and callback, including queued play requests, then queues
        // message 7 with the argument in arg1.
        mHandler.removeCallbacksAndMessages(null);
        Message message = mHandler.obtainMessage(7, millsecond, 0);
        mHandler.sendMessage(message);
    }

    /**
     * 释放所有的数据
     */
    public void reset() {
        // The whole queue is cleared first, so nothing queued before the reset runs after it.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(4);
    }

    /**
     * 定位到某个位置
     * 
     * @param percent
     */
    public void seekTo(int percent) {
        // Only the newest seek survives: seekTo(30) then seekTo(40) before the looper gets to them
        // leaves one seek with arg1 40.
        mHandler.removeMessages(6);
        Message message = mHandler.obtainMessage(6);
        message.arg1 = percent;
        mHandler.sendMessage(message);
    }

    // ===================================================================================
    // 数据获取命令
    // ===================================================================================
    /**
     * 获取当前播放的位置，以毫秒为单位
     * 
     * @return 当前位置, 单位: 毫秒
     */
    public int getCurrentPosition() {
        // Getters read mCurrentPlayer on the caller's thread, so right after play() they can still
        // report the previous player until message 1 is handled.
        return mCurrentPlayer.getPosition();
    }

    /**
     * 获取多媒体文件的时长
     * 
     * @return
     */
    public int getDuration() {
        return mCurrentPlayer.getDuration();
    }

    /**
     * 是否正在播放状态
     * 
     * @return
     */
    public boolean isPlaying() {
        return mCurrentPlayer.isPlaying();
    }

    /**
     * 判断当前播放器是否在播放本地媒体文件
     * 
     * @return
     */
    public boolean isLocal() {
        // True only when the current player is the local instance itself, compared by identity.
        return mCurrentPlayer == mLocalPlayer;
    }

    /**
     * 设置当前缓冲监听器
     * 
     * @param bufferUpdateListener
     */
    public void setBufferUpdateListener(OnBufferUpdateListener bufferUpdateListener) {
        // Stores the listener for later switchMode calls and attaches it to the current player
        // now; the other player receives it only when it becomes current.
        this.mBufferUpdateListener = bufferUpdateListener;
        mCurrentPlayer.setPositionListener(bufferUpdateListener);
    }

    /**
     * 设置当前播放器准备好了的监听器
     * 
     * @param playStateListener
     */
    public void setPlayStateListener(OnPlayStateListener playStateListener) {
        this.mPlayStateListener = playStateListener;
        mCurrentPlayer.setPreparedListener(playStateListener);
    }

    /**
     * 设置广告即将播放前的广告监听器
     * 
     * @param startListener
     */
    public void setStartListener(OnStartListener startListener) {
        this.mStartListener = startListener;
        mCurrentPlayer.setAdListener(startListener);
    }

    /**
     * 设置开始递增的监听器
     * 
     * @param progressListener
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.mProgressListener = progressListener;
        // The progress listener is attached through setErrorListener, the same pairing that
        // switchMode uses.
        mCurrentPlayer.setErrorListener(progressListener);
    }

    /**
     * 设置广告播放的回调函数
     * 
     * @param listener
     */
    public void setAdListener(OnAdListener listener) {
        this.mAdListener = listener;
        mCurrentPlayer.setAdListListener(listener);
    }

    /**
     * 设置暂停播放的监听器
     * 
     * @param pauseListener
     */
    public void setPauseListener(OnPauseListener pauseListener) {
        this.mPauseListener = pauseListener;
        // The pause listener is attached through setSeekListener, as in switchMode.
        mCurrentPlayer.setSeekListener(pauseListener);

    }

    /**
     * 设置模式切换的监听器, 在正常播放模式和广告播放模式下广播消息
     * 
     * @param listener
     */
    public void setModeChangeListener(OnModeChangeListener listener) {
        // Only stored here; switchMode calls it with the new mode and whether that mode is 0.
        this.mModeChangeListener = listener;
    }

    /**
     * 设置时间更新的监听器
     * 
     * @param timeUpdateListener
     */
    public void setTimeUpdateListener(OnTimeUpdateListener timeUpdateListener) {
        this.mTimeUpdateListener = timeUpdateListener;
        mCurrentPlayer.setAdStatusListener(timeUpdateListener);
    }

    /**
     * 设置播放器的状态监听器， 例如播放状态和缓冲状态
     * 
     * @param stateListener
     */
    public void setStateListener(OnStateChangedListener stateListener) {
        this.mStateListener = stateListener;
        mCurrentPlayer.setBufferingListener(stateListener);
    }

    /**
     * 设置当前播放的音频文件切换的状态监听器
     * 
     * @param trackChangeListener
     */
    public void setTrackChangeListener(OnTrackChangeListener trackChangeListener) {
        this.mTrackChangeListener = trackChangeListener;
        mCurrentPlayer.setFileListener(trackChangeListener);
    }

    /**
     * 设置播放的监听器
     * 
     * @param playbackListener
     */
    public void setPlaybackListener(OnPlaybackListener playbackListener) {
        this.mPlaybackListener = playbackListener;
        mCurrentPlayer.setStateListener(playbackListener);
    }

    /**
     * 获取缓冲直播或者点播媒体文件的缓冲百分比
     * 
     * @return
     */
    public int getState() {
        // Returns the current player's buffer percentage.
        return mCurrentPlayer.getBufferPercent();
    }

    /**
     * 判断当前正在播放的媒体文件是否准备好了
     * 
     * @return
     */
    public boolean isBuffering() {
        // Returns whether the current player has finished preparing.
        return mCurrentPlayer.isPrepared();
    }

    /**
     * 切换播放器的模式
     */
    private void switchMode(int mode) {
        // The mode is stored before resetPlayer, so the mode-change callback reports the value
        // just applied; LocalPlayer.resetPlayer also uses it for statistics.
        this.mode = mode;
        // 将播放器恢复到正常播放状态
        mCurrentPlayer.resetPlayer(mode);
        // 设置播放器一系列的监听器
        mCurrentPlayer.setBufferingListener(mStateListener);
        mCurrentPlayer.setPositionListener(mBufferUpdateListener);
        mCurrentPlayer.setAdListener(mStartListener);
        mCurrentPlayer.setErrorListener(mProgressListener);
        mCurrentPlayer.setPreparedListener(mPlayStateListener);
        mCurrentPlayer.setSeekListener(mPauseListener);
        mCurrentPlayer.setFileListener(mTrackChangeListener);
        mCurrentPlayer.setStateListener(mPlaybackListener);
        mCurrentPlayer.setAdStatusListener(mTimeUpdateListener);
        mCurrentPlayer.setRenderBufferListener(mEventListener);
        mCurrentPlayer.setRenderFormatListener(mDataHolder);
        mCurrentPlayer.setAdListListener(mAdListener);
        // The second argument is mode == 0; playTrack always switches to mode 0, so every new
        // track reports true.
        if (mModeChangeListener != null) {
            mModeChangeListener.onModeChanged(this.mode, this.mode == 0);
        }
    }

}
