/*
 * Delivers player events, posted as Message objects on the given Looper, to the listener callbacks
 * held by one AudioPlayer, and passes the second AudioPlayer to each callback as the event source.
 * The message's what code selects the branch: error, prepare result, completion, info, seek
 * result, network error, buffering update or advertisement event. The seek branch also rebases the
 * byte counters and ad timers that RenderThread advances. Prepare and seek failures are turned
 * back into error reports through SendErrorMessage. Events that arrive once the listener player's
 * native context is zero are dropped.
 */
package com.baidu.util.audiocore;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on whichever Looper the constructor receives, so every listener callback fires on that
 * looper's thread.
 */
class PlayerEventHandler extends Handler
{
    /**
     * Passed to listeners as the event source, and its native context gates all handling;
     * listeners and playback state are read from player instead.
     */
    private AudioPlayer listenerPlayer;
    final AudioPlayer player;

    public PlayerEventHandler(AudioPlayer audiomaster,AudioPlayer privatePlayer, Looper looper) {
        super(looper);
        this.player = audiomaster;
        this.listenerPlayer = privatePlayer;
    }

    public void handleMessage(Message msg) {
        AudioPlayer.logHelper.debug("handleMessage msg = " + msg.what);
        // A zero native context is taken as a player that has gone away, so events still queued
        // are logged and discarded rather than dispatched.
        if (listenerPlayer.mNativeContext == 0) {
            AudioPlayer.logHelper.warn("mediaplayer went away with unhandled events");
            return;
        }
        AudioPlayer.logHelper.debug("msg = " + msg.what + " begin");
        switch (msg.what)
        {
            // Completion is reported only when there is no error listener or that listener returns
            // false, so an unhandled error still ends playback for the caller.
            case 100:
                AudioPlayer.logHelper.error("============ Error (" + msg.arg1 + "," + msg.arg2 + ")");
                boolean error_was_handled = false;
                if (player.mOnErrorListener != null) {
                    error_was_handled = player.mOnErrorListener.onError(listenerPlayer, msg.arg1, msg.arg2);
                }
                if ((player.mOnCompletionListener != null) && !error_was_handled) {
                    player.mOnCompletionListener.onCompletion(listenerPlayer);
                }
                player.stayAwake(false);
                break;

            case 1:
                if (msg.arg1 == 0) {
                    AudioPlayer.logHelper.debug("msg = " + msg.what + " onPreparedSuccessInner");
                    // For an asynchronous prepare, onPreparedSuccessInner decides whether
                    // preparation may finish; if it returns false, mIsPrepared stays unset and no
                    // listener is called.
                    if (player.mIsPrepareAsync && !player.onPreparedSuccessInner()) {
                        break;
                    }
                    player.mIsPrepared = true;
                    AudioPlayer.logHelper.debug("msg = " + msg.what + " onPrepared");
                    if (player.mOnPreparedListener != null) {
                        player.mOnPreparedListener.onPrepared(listenerPlayer);
                    }
                } else {
                    // A nonzero arg1 is a prepare failure code, re-sent as an error with a second
                    // code of 0.
                    player.SendErrorMessage(msg.arg1,0);
                }
                break;

            case 2:
                if (player.mOnCompletionListener != null) {
                    player.mOnCompletionListener.onCompletion(listenerPlayer);
                }
                player.stayAwake(false);
                break;

            case 200:
                AudioPlayer.logHelper.debug(" Info (" + msg.arg1 + "," + msg.arg2 + ")");
                if (player.mOnInfoListener != null) {
                    player.mOnInfoListener.onInfo(listenerPlayer, msg.arg1, msg.arg2);
                }
                break;

            // A seek result of arg1 == 0 means success; any other value is a failure.
            case 4:
                if (msg.arg1 == 0) {
                    AudioTrack track = player.mAudioTrack;
                    if (track != null) {
                        try {
                            // Discards audio written before the seek so that it is not heard after
                            // the jump; a failure here is only printed.
                            track.flush();
                        } catch (Exception e1) {
                                e1.printStackTrace();
                        }
                    }
                    // Rebases the counters at the seek target in milliseconds. For example, 30000
                    // ms at 176400 bytes per second gives 30000 * 176400 / 1000 = 5292000 bytes;
                    // the long cast comes before the multiply, so the product does not overflow
                    // int. Clearing mAdCurAnchorValid stops updateAdState from treating bytes as
                    // ad audio until an anchor event arrives.
                    player.mAudioTrackSumStart = player.mAudioTrackSum;
                    player.mAdCurAnchorValid = false;
                    player.mStartPos = player.mStartPosTem;
                    player.mAdTimerSizeTmp = (long) player.mStartPosTem * player.mBytePerSec / 1000;
                    player.mAdTimerSize = player.mAdTimerSizeTmp;
                }
                if (msg.arg1 == 0) {
                    AudioPlayer.logHelper.debug("seek onSeekComplete ok");
                    player.startFadeInFadeOut(-1,-1,2);
                    AudioPlayer.logHelper.debug("seek onSeekComplete startFadeInFadeOut ok");
                    if (player.mOnSeekCompleteListener != null) player.mOnSeekCompleteListener.onSeekComplete(listenerPlayer);
                    AudioPlayer.logHelper.debug("seek startFadeInFadeOut onSeekComplete");
                } else {
                    AudioPlayer.logHelper.debug("seek onSeekComplete error");
                    // A failed seek is reported as error code 40 with a second code of 0.
                    player.SendErrorMessage(40, 0);
                }
                // After a successful seek with an ad pending or set to insert immediately, signal
                // 4 is sent. The single download and insert flags are then cleared so that
                // updateAdState's thresholds do not fire them again.
                if ((msg.arg1 == 0) && (player.mAdWillPlayValid || player.mIsInsertImmediately) && (player.mAdInfos != null) && (player.mAdReport != null)) {
                    AudioPlayer.logHelper.debug(" newmedia adplaying SingalInsert (" + player.mAdCurAdIndex + "," + player.mAdCurAnchorIndex + ")");
                    player.formatAdSendSignal(4);
                    // Used only for the log line below; it stays -1 when the index is out of range
                    // or no anchor table exists.
                    int anchorTime = -1;
                    if ((player.mAdCurAnchorIndex >= 0) && (player.mAdCurAnchorIndex < player.mAdInfos.anchorNums) && (player.mAdInfos.anchorTime != null)) {
                        anchorTime = player.mAdInfos.anchorTime[player.mAdCurAnchorIndex];
                    }
                    AudioPlayer.logHelper.debug(" adseekto seekto SingalInsert (" + player.mStartPos + "," + anchorTime + "," + player.mAdCurAnchorIndex + ")");
                    player.mAdSingalDownloadValid = false;
                    player.mAdSingalInsertValid = false;
                }
                AudioPlayer.logHelper.debug("advertisement MEDIA_SEEK_COMPLETE mAdTimerMs = " + player.b2ms(player.mAdTimerSize));
                break;

            case 320:
                AudioPlayer.logHelper.debug("MEDIA_NETWORK_ERROR msg = " + msg.arg1);
                if ( player.mOnNetWorkErrorListener  != null) {
                    player.mOnNetWorkErrorListener.onNetWorkError(listenerPlayer,msg.arg1);
                }
                break;

            case 3:
                if (player.mOnBufferingUpdateListener  != null) {
                    player.mOnBufferingUpdateListener.onBufferingUpdate(listenerPlayer, msg.arg1);
                }
                break;

            // Negative indexes, or indexes arriving with no ad info loaded, are ignored; otherwise
            // the anchor becomes valid and updateAdState starts measuring against it.
            case 300:
                AudioPlayer.logHelper.debug("advertisement MEDIA_ADINFO_CURANCHOR_INDEX  = " + msg.arg1);
                if ((msg.arg1 >= 0) && ((player.mAdInfos != null)) ) {
                    player.mAdCurAnchorIndex = msg.arg1;
                    player.mAdCurAnchorValid = true;
                }
                break;

            case 301:
                AudioPlayer.logHelper.debug("MEDIA_ADINFO_INSERT_END msg = " + msg.arg1);
                break;

            case 302:
            case 303:
                // Both codes end ad handling the same way, but only while ad info exists.
                if (player.mAdInfos != null) {
                    player.checkAdInterrupt();
                    player.resetAdStatus();
                }
                break;

            case 0: // interface test message - ignore
                break;

            default:
                AudioPlayer.logHelper.error("Unknown message type " + msg.what);
        }
        AudioPlayer.logHelper.debug("msg = " + msg.what + " end");
    }
}
