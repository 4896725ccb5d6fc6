/*
 * Wraps an AudioPlayer built on the given Looper and adds track bookkeeping and listener fan-out
 * on top of it. Public control methods forward to the audio player; startPlayback, stopPlayback
 * and skipAd catch any Throwable and turn it into an error callback with code -102. The protected
 * notify methods are called from subclasses and their engine listeners, and each forwards to one
 * optional listener, doing nothing when that listener is unset. fillTrackInfo copies a fetched
 * TrackFileResult into the current Track, so setTrack must come first; resetPlayer clears that
 * track and the once-only track-ready flag.
 */
package com.baidu.music.lebo.logic.player;

import android.os.Looper;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.api.model.TrackFile;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.listener.DataCallback;
import com.baidu.music.lebo.listener.ProgressCallback;
import com.baidu.util.audiocore.AudioPlayer;

import java.util.List;

class AbstractMusicPlayer {

	/**
	 * Numeric playback state shared with the engine listeners, which write it directly. It is
	 * volatile so writes are visible across threads. notifyError sets it to 7.
	 */
	protected volatile int state = 0;
	/**
	 * Read by getDuration and set to true by PreparedListener; resetPlayer leaves it unchanged.
	 */
	protected boolean prepared = false;
	protected Track track;
	/**
	 * Guards notifyTrackReady so the file listener fires once per track. resetPlayer clears it;
	 * setTrack leaves it as is.
	 */
	protected boolean infoFilled = false;
	/**
	 * Set from the track id when setTrack gets a non-null track. A null track leaves the previous
	 * id in place, and resetPlayer sets it to 0.
	 */
	protected long currentTrackId = 0;
	protected AudioPlayer audioPlayer;
	
	/**
	 * Each listener slot is optional and is replaced by its setter. The notify methods check for
	 * null first, so unset slots drop the event. Which event reaches which slot is fixed by the
	 * notify methods: for example, notifyError calls errorListener.onProgress and notifyCompletion
	 * calls adListener.onStart.
	 */
	protected OnStateChangedListener bufferingListener;
	protected OnProgressListener errorListener;
	protected OnStartListener adListener;
	protected OnPauseListener seekListener;
	protected OnPlayStateListener preparedListener;
	protected OnTrackChangeListener fileListener;
	protected OnBufferUpdateListener positionListener;
	protected OnPlaybackListener stateListener;
	protected OnTimeUpdateListener adStatusListener;
	protected DataCallback renderBufferListener;
	protected OnAdListener adListListener;
	protected ProgressCallback renderFormatListener;

	/**
	 * The engine is created once here and reused across tracks; resetPlayer resets it rather than
	 * replacing it.
	 */
	public AbstractMusicPlayer(Looper looper) {
		audioPlayer = new AudioPlayer(looper);
	}

	/**
	 * Stops the engine's current task. A Throwable becomes notifyError(-102), which also sets
	 * state to 7.
	 */
	public void stopPlayback() {
		LogUtil.logDebug("AbstractMusicPlayer", "stopCurrentTask()");
		try {
			audioPlayer.stopCurrentTask();
		} catch (Throwable th) {
			notifyError(-102); // the player call threw
		}
	}
	
	public void skipAd() {
		LogUtil.logDebug("AbstractMusicPlayer", "passCurrentAd()");
		try {
			audioPlayer.bypassCurrentAd();
		} catch (Throwable th) {
			notifyError(-102); // the player call threw
		}
	}
	
	/**
	 * Asks the engine directly, with no prepared check, unlike getDuration.
	 */
	public int getPosition() {
		return audioPlayer.getCurrentPosition();
	}
	
	/**
	 * Returns 0 until prepared is true, so callers see 0 instead of an engine value before
	 * preparation completes.
	 */
	public int getDuration() {
		int duration = 0;
		if (isPrepared()) {
			duration = audioPlayer.getDuration();
		}
		return duration;
	}
	
	public boolean isPlaying() {
		LogUtil.logDebug("AbstractMusicPlayer", "isPlaying =  " + audioPlayer.isPlaying());
		return audioPlayer.isPlaying();
	}
	
	public boolean isPrepared() {
		return prepared;
	}
	
	/**
	 * Not wrapped in try/catch, so any exception from the engine reaches the caller. The same
	 * holds for prepareTrack, releasePlayer, seekPosition and stopPlayer.
	 */
	public void pausePlayback() {
		LogUtil.logDebug("AbstractMusicPlayer", "pause()");
		audioPlayer.pause();
	}
	
	public void prepareTrack() {
		LogUtil.logDebug("AbstractMusicPlayer", "prepareAsync()");
		// Returns before preparation finishes; readiness is reported later through the engine's
		// prepared callback.
		audioPlayer.prepareAsync();
	}
	
	public void releasePlayer() {
		LogUtil.logDebug("AbstractMusicPlayer", "release()");
		audioPlayer.release();
	}
	
	/**
	 * errorCode is only logged. Clearing track, currentTrackId and infoFilled lets the next
	 * track's notifyTrackReady fire again; prepared and state keep their values.
	 */
	public void resetPlayer(int errorCode) {
		LogUtil.logDebug("AbstractMusicPlayer", "reset() ==> " + errorCode);
		audioPlayer.reset();
		track = null;
		currentTrackId = 0;
		infoFilled = false;
	}
	
	public void seekPosition(int msec) {
		LogUtil.logDebug("AbstractMusicPlayer", "seekTo(), msec: " + msec);
		audioPlayer.seekTo(msec);
	}
	
	public void setTrack(Track track) {
		this.track = track;
		if (null != track) {
			currentTrackId = track.trackId;
		}
	}
	
	public void setPositionListener(
			OnBufferUpdateListener positionListener) {
		this.positionListener = positionListener;
	}
	
	public void setErrorListener(OnProgressListener errorListener) {
		this.errorListener = errorListener;
	}
	
	public void setBufferingListener(OnStateChangedListener bufferingListener) {
		this.bufferingListener = bufferingListener;
	}
	
	public void setAdListener(OnStartListener adListener) {
		this.adListener = adListener;
	}
	
	public void setPreparedListener(OnPlayStateListener preparedListener) {
		this.preparedListener = preparedListener;
	}

	public void setSeekListener(OnPauseListener seekListener) {
		this.seekListener = seekListener;
	}
	
	public void setFileListener(
			OnTrackChangeListener fileListener) {
		this.fileListener = fileListener;
	}
	
	public void setStateListener(
			OnPlaybackListener stateListener) {
		this.stateListener = stateListener;
	}
	
	public void setAdStatusListener(
			OnTimeUpdateListener adStatusListener) {
		this.adStatusListener = adStatusListener;
	}
		
	public void setRenderBufferListener(
			DataCallback renderBufferListener) {
		this.renderBufferListener = renderBufferListener;
	}
	
	public void setAdListListener(OnAdListener adListListener) {
		this.adListListener = adListListener;
	}
	
	public void setRenderFormatListener(
			ProgressCallback renderFormatListener) {
		this.renderFormatListener = renderFormatListener;
	}
	
	public void startPlayback() {
		LogUtil.logDebug("AbstractMusicPlayer", "start()");
		try {
			audioPlayer.start();
		} catch (Throwable th) {
			notifyError(-102); // the player call threw
		}
	}
	
	public void stopPlayer() {
		LogUtil.logDebug("AbstractMusicPlayer", "stop()");
		audioPlayer.stop();
	}
	
	/**
	 * Fixed defaults for the base class.
	 */
	public boolean isBuffering() {
		return false;
	}
	
	/**
	 * ProgressHandler treats 100 as done, so unless a subclass overrides this, its poll stops on
	 * its first run.
	 */
	public int getBufferPercent() {
		return 100;
	}
	
	protected void notifyProgress(int progress, int position) {
		if (null != positionListener) {
			positionListener.onBufferUpdate(progress,position);
		}
	}

	protected void notifyBuffering(int percent) {
		if (null != bufferingListener) {
			bufferingListener.onStateChanged(percent);
		}
	}
	
	/**
	 * state becomes 7 before the listener is called, so the listener already sees the error state;
	 * this happens even when no listener is set.
	 */
	protected void notifyError(int errorCode) {
		state = 7; // STATE_ERROR
		if (null != errorListener) {
			errorListener.onProgress(errorCode);
		}
	}

	protected void notifyCompletion() {
		if (null != adListener) {
			adListener.onStart();
		}
	}
	
	protected void notifyPrepared() {
		if (null != preparedListener) {
			preparedListener.onPlayStateChanged();
		}
	}
	
	protected void notifySeekComplete() {
		if (null != seekListener) {
			seekListener.onPause();
		}
	}
	
	/**
	 * Fires the file listener at most once until infoFilled is cleared. infoFilled is set even
	 * when no listener is registered, so a listener attached later misses that track.
	 */
	protected void notifyTrackReady() {
		
		if (!infoFilled) {
			
			if (null != fileListener) {
				fileListener.onTrackChanged(track);
			}
			infoFilled = true;
		}
	}
	
	protected void notifyAdStatus(int status, int id, int errorId) {
		
		if (null != adStatusListener) {
			adStatusListener.onTimeUpdate(
					status, id, errorId);
		}
	}
	
	protected void notifyRenderBuffer(int msec, byte[] content) {
		
		if (null != renderBufferListener) {
			renderBufferListener.onData(msec, content);
		}
	}
	
	protected void notifyRenderFormat(int samplingRate, int bitNum, int channelNum) {

		if (null != renderFormatListener) {
			renderFormatListener.onProgress(samplingRate, bitNum, channelNum);
		}
	}
	
	protected void notifyAdList(List<AdInfo> list) {
		if (null != adListListener) {
			adListListener.onAdsLoaded(list);
		}
	}

	/**
	 * Returns without changes when result or track is null. Image links are filled in a fixed
	 * order: song pictures are written first, and album pictures only fill share, display and tiny
	 * links that are still empty.
	 */
	protected void fillTrackInfo(TrackFileResult result) {
		if (null == result || null == track) {
			return;
		}
		
		TrackInfo info = result.getSong();
		if (null != info) {
			// The artist id is turned into a string, e.g. artistId 42 gives "42".
			track.djId = "" + info.artistId;
			track.djName = info.artistName;
			
			track.trackInfo = info.info;
			
			// Counts are copied only when statistics exist; otherwise they keep whatever values
			// the track already had.
			if (null != info.statistics) {
				track.listenCnt = info.statistics.playCount;
				track.shareCnt = info.statistics.shareCount;
				track.praiseCnt = info.statistics.zanCount;
				track.commentCnt = info.statistics.commentCount;
				track.downloadCnt = info.statistics.downloadCount;
			}
			if(null!=track){
				LeboLogger.debug("AbstractMusicPlayer", "img-trackImageLink before: "+track.trackImageLink);
				LeboLogger.debug("AbstractMusicPlayer", "img-programImageLink before: "+track.programImageLink);
				
			}
			
			// 保存广告策略到track里。
			track.adTactics = info.adTactics;
			
			// One song picture chosen for ALBUM_MIN_SIZE (480) sets the track, display and share
			// links together. When none is picked, the old values stay.
			Picture picture = Picture.selectPicture(info.pics, Track.ALBUM_MIN_SIZE);
			if(null!=picture){
				track.trackImageLink  = picture.picUrl;
				track.displayImageLink  = picture.picUrl;
				track.shareImageLink  = picture.picUrl;
				
			}
			// The same for tiny links, chosen for ALBUM_MIN_SIZE_TINY (100).
			picture = Picture.selectPicture(info.pics, Track.ALBUM_MIN_SIZE_TINY);
			if(null!=picture){
				track.tinyTrackImageLink  = picture.picUrl;
				track.tinyProgramImageLink  = picture.picUrl;
				track.tinyShareImageLink  = picture.picUrl;
			}
			
			// programImageLink always takes the album picture when one is picked. Share and
			// display only fall back to it when the song step left them empty.
			if (null != info.album) {
				picture = Picture.selectPicture(info.album.albumPics, Track.ALBUM_MIN_SIZE);
				if (null != picture) {
				    track.programImageLink = picture.picUrl;
				    //如果shareImageLink和displayImageLink没有被初始化，那他们等于programImageLink
					if(StringUtils.isEmpty(track.shareImageLink)){
						track.shareImageLink=track.programImageLink;
					}
					if(StringUtils.isEmpty(track.displayImageLink)){
						track.displayImageLink=track.programImageLink;
					}
				}
				// The tiny fallbacks use full-size links. If the song had no pictures but the
				// album has both sizes, tinyProgramImageLink gets the album tiny URL,
				// tinyShareImageLink gets the album full-size URL, and tinyTrackImageLink gets
				// trackImageLink, which may still be empty.
				picture = Picture.selectPicture(info.album.albumPics, Track.ALBUM_MIN_SIZE_TINY);
				if (null != picture) {
				    track.tinyProgramImageLink = picture.picUrl;
				  //如果tinyShareImageLink和tinyTrackImageLink没有被初始化，分别取programImageLink和trackImageLink
					if(StringUtils.isEmpty(track.tinyShareImageLink)){
						track.tinyShareImageLink=track.programImageLink;
					}
					if( StringUtils.isEmpty(track.tinyTrackImageLink)){
						track.tinyTrackImageLink=track.trackImageLink;
					}
				}
			}
			
			if (null != info.artist) {
				// The artist picture uses the one-argument selectPicture, with no size given.
				picture = Picture.selectPicture(info.artist.pics);
				if (null != picture) {
					track.djImageLink = picture.picUrl;
				}
			}
			
		}
		// This runs even when the song info is null. Only the first file is used, and a null or
		// empty list leaves the file fields untouched.
		List<TrackFile> files = result.getTrackFiles();
		if (null != files && !files.isEmpty()) {
			selectFileLink(files.get(0));
		}
		LeboLogger.debug("AbstractMusicPlayer", "img-fillTrackInfo: "+System.currentTimeMillis());
		if(null!=track){
			LeboLogger.debug("AbstractMusicPlayer", "img-trackImageLink: "+track.trackImageLink);
			LeboLogger.debug("AbstractMusicPlayer", "img-programImageLink: "+track.programImageLink);
			LeboLogger.debug("AbstractMusicPlayer", "img-displayImageLink: "+track.displayImageLink);
			LeboLogger.debug("AbstractMusicPlayer", "img-shareImageLink: "+track.shareImageLink);
			LeboLogger.debug("AbstractMusicPlayer", "img--------------------------------------------");
			
		}
	}

	/**
	 * Copies link, md5, hash, size, duration and bitrate from the file without conversion; the log
	 * prints duration with an "s" unit. Noise and anchor lists are copied last.
	 */
	private void selectFileLink(TrackFile trackFile) {
		if (null != trackFile) {
			track.fileLink = trackFile.link;
			
			track.md5 = trackFile.md5;
			track.hash = trackFile.hash;
			track.fileSize = trackFile.size;
			track.duration = trackFile.duration;
			track.bitrate = trackFile.bitrate;
			LogUtil.logDebug("AbstractMusicPlayer", "selectFileLink id = " + track.trackId +
					", link = " + track.fileLink +
					", duration = " + trackFile.duration + " s.");
			
			applyNoiseAndAnchors(track, trackFile);
		}
	}
	
	/**
	 * info must be non-null, which selectFileLink checks before calling. Lists are replaced only
	 * when the file carries non-empty ones, so a file without them keeps the track's earlier
	 * lists.
	 */
	protected void applyNoiseAndAnchors(Track track, TrackFile info) {
		if (null != info.noiseInfos && info.noiseInfos.size() > 0) {
			track.noisePoints = info.noiseInfos;
		}
		if (null != info.anchorInfos && info.anchorInfos.size() > 0) {
			track.anchors = info.anchorInfos;
		}
	}
	
	/**
	 * Submits the decibel value through ApiRequests.submitRating with the other arguments fixed at
	 * null or empty strings.
	 */
	protected void reportStatistic(float decibel) {

		ApiRequests.submitRating(decibel,null,"","",null);
	}

}
