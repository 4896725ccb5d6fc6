/*
 * Pumps audio from the AudioPlayer into its AudioTrack on a dedicated HandlerThread and keeps the
 * byte counters that drive advertisement timing. A start message (1) posts the first render
 * message (2) to player.mRenderhandler. Each render message pulls up to 4096 bytes through
 * getRenderBuffer, writes them, updates the counters and posts the next render message. That post
 * is immediate after data, or 5 ms later when none came back, so the loop runs until a stop
 * message (3) removes the pending render messages or the handler field becomes null. When a policy
 * or ad info exists, updateAdState classifies each written chunk as song or ad audio and sends
 * advertisement messages as thresholds are crossed.
 */
package com.baidu.util.audiocore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

class RenderThread extends HandlerThread implements Handler.Callback
{
    final AudioPlayer player;

    /**
     * Reused for every chunk; listeners receive this same array, so its contents are overwritten
     * by the next render message.
     */
    private byte[] renderBuffer = new byte[4 * 1024];

    public RenderThread(AudioPlayer audiomaster, String name) {
        super(name);
        player = audiomaster;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            // Requests the smaller of the player's buffer size and 4096. For example, mBufferSize
            // 2048 asks for 2048 bytes, while 8192 asks for 4096.
            int sizeInBytes = player.getRenderBuffer((player.mBufferSize < renderBuffer.length)?player.mBufferSize:renderBuffer.length, renderBuffer);

            if (sizeInBytes > 0) {
                if (player.mOnGetRendderBufferListener != null) {
                    player.mOnGetRendderBufferListener.onGetRenderBuffer(sizeInBytes, renderBuffer, player);
                }

                if (sizeInBytes <= 10 * 1024) {
                    // Checks and writes mAudioTrack while holding the player's monitor, the same
                    // lock that the start and stop branches take.
                    synchronized (player) {
                        if (player.mAudioTrack != null) {
                            try {
                                player.mAudioTrack.write(renderBuffer, 0, sizeInBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            AudioPlayer.logHelper.info("mAudioTrack = null, sizeInBytes=" + sizeInBytes);
                        }
                    }

                    // Without a policy or ad info, the played total simply grows; otherwise
                    // updateAdState decides which counters the bytes go to.
                    if (player.mPolicy == null && player.mAdInfos == null) {
                        player.mAudioTrackSum += sizeInBytes;
                    }
                    else {
                        updateAdState(sizeInBytes);
                    }
                }

                Handler curhandler = player.mRenderhandler;
                if (curhandler != null) {
                    curhandler.sendEmptyMessage(2);
                }
            }
            else {
                // nothing rendered yet: retry after 5 ms
                Handler curhandler = player.mRenderhandler;
                AudioPlayer.logHelper.debug("render sleep 5ms ");
                if (curhandler != null) {
                    curhandler.sendEmptyMessageAtTime(2, SystemClock.uptimeMillis() + 5L);
                }
            }
        }
        else if (msg.what == 1) {
            AudioPlayer.logHelper.debug("render RENDER_START start");
            synchronized (player) {
                Handler curhandler = player.mRenderhandler;
                if (curhandler != null) {
                    curhandler.sendEmptyMessage(2);
                }
            }
            AudioPlayer.logHelper.debug("render RENDER_START end");
        }
        else if (msg.what == 3) {
            AudioPlayer.logHelper.debug("render RENDER_STOP start");
            synchronized (player) {
                Handler curhandler = player.mRenderhandler;
                if (curhandler != null) {
                    // Removing the queued render messages ends the loop, because each render
                    // message continues only by posting the next one.
                    curhandler.removeMessages(2);
                }
            }
            AudioPlayer.logHelper.debug("render RENDER_STOP end");
        }

        // Every message is reported as handled, including unknown codes.
        return true;
    }

    /**
     * Runs entirely under AudioPlayer.lockAd. mAdTimerSize counts every written byte; while it
     * lies between the anchor position and the anchor plus the ad duration, the chunk is ad audio.
     * In that case the song counters are restored to their last saved values instead of growing.
     * The method always returns true.
     */
    boolean updateAdState(int sizeInBytes)
    {

        synchronized (AudioPlayer.lockAd) {

            player.mAdTimerSize += sizeInBytes;
            if (player.mAdCurAnchorValid && (player.mAdInfos != null) && (player.mAdInfos.anchorNums > 0) && (player.mAdInfos.adNums > 0)) {
                // Recomputes the ad span on each chunk from the anchor time in milliseconds. For
                // example, an anchor at 60000 ms with 176400 bytes per second starts at 10584000
                // bytes. An anchor shared by several ads takes its duration from
                // multiAdCalcDuration; otherwise it uses the current ad's own duration.
                player.mAdCurAnchorSize = (long)player.mAdInfos.anchorTime[player.mAdCurAnchorIndex] * player.mBytePerSec / 1000;
                if (player.mAdInfos != null) {
                    if (player.mAdInfos.anchorNumsOfAd[player.mAdCurAnchorIndex] > 1 ) {
                        player.mAdCurAdDurationSize = player.multiAdCalcDuration(player.mAdCurAnchorIndex,player.mAdCurAnchorSize);
                    } else {
                        player.mAdCurAdDurationSize = (long)player.mAdInfos.adDuration[player.mAdCurAdIndex] * player.mBytePerSec / 1000;
                    }
                }
                player.mAdAbsoluteDurationSize = player.mAdCurAnchorSize + player.mAdCurAdDurationSize;
            }

            // Inside the ad span, the first chunk sends message 5 for the current ad once, guarded
            // by mAdReportMessageValid.
            if (player.mAdCurAnchorValid && (player.mAdTimerSize >= player.mAdCurAnchorSize) && (player.mAdTimerSize <= player.mAdAbsoluteDurationSize)) {
                if (player.mAdReportMessageValid == true) {
                    player.advertiseMentSendMessage(5,player.mAdCurAdIndex);
                    player.mAdReportMessageValid = false;
                    player.mAdhavePlayedValid = true;
                }

                //multi adsend the end message
                if ((player.mAdInfos != null) && player.mAdInfos.anchorNumsOfAd[player.mAdCurAnchorIndex] > 1) {
                    // When several ads share the anchor and the timer passes the current ad's end
                    // in mAdMultiAbsoluteDurationSize, message 6 closes that ad and message 5
                    // opens the next. The anchor's last ad is never advanced here.
                    if (((player.mAdCurAdIndex + 1) < player.mAdInfos.anchorNumsOfAd[player.mAdCurAnchorIndex]) && (player.mAdTimerSize > player.mAdMultiAbsoluteDurationSize[player.mAdCurAdIndex])) {
                        player.advertiseMentSendMessage(6,player.mAdCurAdIndex);
                        AudioPlayer.logHelper.debug(" policy-multiSingalFinished  (" +  player.mAdAbsoluteDurationSize + "," + player.mAdTimerSize + "," + player.mAdMultiAdDurationSize[player.mAdCurAdIndex] + "," + player.mAdCurAdIndex +")");

                        //next send start message
                        player.mAdCurAdIndex ++;
                        if (player.mPolicy != null) {
                            player.mPolicy.pSingalAdSumSize= 0;
                        }
                        player.advertiseMentSendMessage(5,player.mAdCurAdIndex);
                        AudioPlayer.logHelper.debug(" policy-multiSingalNext  (" +  player.mAdAbsoluteDurationSize + "," + player.mAdTimerSize + "," + player.mAdMultiAdDurationSize[player.mAdCurAdIndex] + "," + player.mAdCurAdIndex +")");
                    }

                }

                // Restoring the saved totals keeps ad bytes out of the song position, while the
                // policy's ad counters grow instead.
                player.mAudioTrackSum = player.mAudioTrackSumLast;
                player.mAdTimerRelativeSize =  player.mAdTimerRelativeLastSize;
                if (player.mPolicy != null) {
                    player.mPolicy.pSingalSongSumSize = player.mPolicy.pSingalSongSumLastSize;
                    player.mPolicy.pSingalAdSumSize += sizeInBytes;
                    player.mPolicy.pMultiAdSumSize += sizeInBytes;
                    player.mPolicy.pAdPlayingValid = true;
                }
            }
            else if (player.mAdCurAnchorValid && (player.mAdTimerSize > player.mAdAbsoluteDurationSize) && player.mPolicy != null && player.mPolicy.pAdPlayingValid) {
                // This is the first chunk past the span after an ad was playing. Subtracting the
                // ad duration realigns mAdTimerSize with song bytes, and messages 6 and 7 close
                // the ad.
                player.mAdTimerSize = player.mAdTimerSize - player.mAdCurAdDurationSize;
                player.advertiseMentSendMessage(6,player.mAdCurAdIndex);
                player.advertiseMentSendMessage(7,player.mAdCurAdIndex);
                player.resetAdStatus();

                // For a single-ad anchor, the index moves to the next ad and wraps to 0 after the
                // last one; with 3 ads, index 2 becomes 0.
                if ((player.mAdInfos!=null) && player.mAdInfos.anchorNumsOfAd[player.mAdCurAnchorIndex] == 1) {
                    if ((player.mAdCurAdIndex + 1) < player.mAdInfos.adNums){
                        player.mAdCurAdIndex ++;
                    } else {
                        player.mAdCurAdIndex = 0;
                    }
                }
                AudioPlayer.logHelper.debug("advertiseupgrade nextAdindex=" + player.mAdCurAdIndex);

                // From here this chunk counts as song audio, and the saved copies are refreshed so
                // that the next ad span can restore them.
                player.mAudioTrackSum += sizeInBytes;
                player.mAudioTrackSumLast = player.mAudioTrackSum;
                player.mAdTimerRelativeSize += sizeInBytes;
                player.mAdTimerRelativeLastSize = player.mAdTimerRelativeSize;
                if (player.mPolicy != null) {
                    player.mPolicy.pSingalSongSumSize += sizeInBytes;
                    player.mPolicy.pSingalSongSumLastSize = player.mPolicy.pSingalSongSumSize;
                    player.mPolicy.pAdPlayingValid = false;
                }
            }
            else {
                // Ordinary song audio: each total grows and its last-saved copy follows, ready to
                // be restored if a later chunk falls inside an ad span.
                player.mAudioTrackSum += sizeInBytes;
                player.mAudioTrackSumLast = player.mAudioTrackSum;
                player.mAdTimerRelativeSize += sizeInBytes;
                player.mAdTimerRelativeLastSize = player.mAdTimerRelativeSize;
                if (player.mPolicy != null) {
                    player.mPolicy.pSingalSongSumSize += sizeInBytes;
                    player.mPolicy.pSingalSongSumLastSize = player.mPolicy.pSingalSongSumSize;
                    player.mPolicy.pAdPlayingValid = false;
                }
            }

            if (player.mPolicy != null && player.mPolicy.pSingalSongCalcValid) {
                // A song counts as valid once its bytes exceed pSingalSongValidSize; clearing
                // pSingalSongCalcValid then blocks further counts for it.
                if (player.mPolicy.pSingalSongSumSize > player.mPolicy.pSingalSongValidSize) {
                    player.mPolicy.pSingalSongValidCount++;
                    player.mPolicy.pSingalSongCalcValid = false;
                    AudioPlayer.logHelper.debug(" policy-valid count add validtime (" + player.mPolicy.pSingalSongValidCount+","+ player.b2ms(player.mPolicy.pSingalSongSumSize) + "," + player.b2ms(player.mPolicy.pSingalSongValidSize) + ")");
                    AudioPlayer.logHelper.debug(" policy-valid first flag  nums (" + player.mAdFirstInsertValid + "," + player.mPolicy.pFirstInsertSongNum+")");
                }

                // The first insertion waits for pFirstInsertSongNum - 1 valid songs, so a value of
                // 3 fires after 2. Reaching that count resets the count, opens the max-count
                // condition and sends message 2.
                if (player.mAdFirstInsertValid == true && player.mPolicy.pFirstInsertSongNum >= 2 && player.mPolicy.pSingalSongValidCount >= (player.mPolicy.pFirstInsertSongNum - 1)) {
                    player.mAdFirstInsertValid = false;
                    player.mPolicy.pSingalSongValidCount = 0;  //next valid count recalc
                    player.mAdInsertConditionSingalSongMaxCountIsValid = true;
                    player.advertiseMentSendMessage(2,player.mAdCurAdIndex);
                    AudioPlayer.logHelper.debug(" policy-first insertfinished  validcount firstsongnums(" + player.mPolicy.pSingalSongValidCount + "," + player.mPolicy.pFirstInsertSongNum+")");
                }

                if (player.mPolicy.pFirstInsertSongFinished == true && player.mPolicy.pSingalSongMaxCountCalcValid == true) {
                    // After the first insertion, the insert condition opens once the valid count
                    // reaches pSingalSongMaxCount, because count > max - 1 means count >= max.
                    if (player.mPolicy.pSingalSongValidCount > player.mPolicy.pSingalSongMaxCount - 1) {
                        player.mPolicy.pSingalSongMaxCountCalcValid = false;
                        player.mAdInsertConditionSingalSongMaxCountIsValid = true;
                        AudioPlayer.logHelper.debug(" policy-Max count Maxcount curtime (" + player.mPolicy.pSingalSongValidCount +"," + player.mPolicy.pSingalSongMaxCount +","+player.b2ms(player.mAdTimerRelativeSize)/1000+")");
                    }
                }

            }

            if (player.mPolicy != null) {
                // The pre-download threshold is measured back from mAdTimerRelativeMaxSize. Like
                // the download and insert checks below, it fires once and then clears its flag.
                if (player.mAdSingalPreDownloadValid == true && player.mAdInsertConditionSingalSongMaxCountIsValid == true  && (player.mAdTimerRelativeSize >= (player.mAdTimerRelativeMaxSize - player.mAdPrePreDownloadSize)) && player.mPolicy.pFirstInsertSongFinished == true) {
                    player.mAdSingalPreDownloadValid = false;
                    player.advertiseMentSendMessage(2,player.mAdCurAdIndex);
                }

                // For example, a max of 1000000 with mAdPreDownloadSize 200000 sends message 3
                // once the relative timer reaches 800000 bytes.
                if (player.mAdSingalDownloadValid == true && (player.mAdTimerRelativeSize >= (player.mAdTimerRelativeMaxSize - player.mAdPreDownloadSize)) && player.mAdInsertConditionSingalSongMaxCountIsValid == true) {
                    player.advertiseMentSendMessage(3,player.mAdCurAdIndex);
                    player.mAdSingalDownloadValid = false;
                    AudioPlayer.logHelper.debug("policy SingalDownload mAdTimerAbsolute " + player.b2ms(player.mAdTimerRelativeSize) + player.b2ms(player.mAdTimerRelativeMaxSize - player.mAdPreDownloadSize));
                }

                if (player.mAdSingalInsertValid == true && (player.mAdTimerRelativeSize >= (player.mAdTimerRelativeMaxSize - player.mAdPreInsertSize)) && player.mAdInsertConditionSingalSongMaxCountIsValid == true) {
                    // Message 4 is sent only when no first-insert count is set or the first
                    // insertion has finished. mAdWillPlayValid is set either way, and
                    // PlayerEventHandler's seek branch checks it.
                    if (player.mPolicy == null || (player.mPolicy != null && (player.mPolicy.pFirstInsertSongNum == 0)) || (player.mPolicy != null && player.mPolicy.pFirstInsertSongFinished)) {
                        AudioPlayer.logHelper.debug("policy SingalInsert mAdTimerAbsolute " + player.b2ms(player.mAdTimerRelativeSize) + player.b2ms(player.mAdTimerRelativeMaxSize - player.mAdPreInsertSize));
                        player.advertiseMentSendMessage(4,player.mAdCurAdIndex);
                    }
                    player.mAdSingalInsertValid = false;
                    player.mAdWillPlayValid = true;
                    AudioPlayer.logHelper.debug("policy mAdWillPlayValid = true ");
                }
            }

            // Every path returns true.
            return true;
        }
    }
}
