/*
 * A serializable value object for one playable track: ids and names, descriptions, full-size and
 * tiny image links, file details, counts, ad tactics, and noise and anchor lists.
 * AbstractMusicPlayer fills most fields from a server result, while applyTrackInfo and
 * applyTrackInfoDetail copy a few from a TrackInfo. Equality and hashing use trackId alone, so two
 * Track objects with the same id match in sets and maps whatever their other fields hold.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.model.AdTactics;
import com.baidu.music.lebo.api.model.AnchorInfo;
import com.baidu.music.lebo.api.model.NoiseInfo;
import com.baidu.music.lebo.api.model.TrackInfo;

import java.io.Serializable;
import java.util.List;

public class Track implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String TAG = Track.class.getSimpleName();

	public static final int TYPE_ONLINE = 1;
	public static final int TYPE_LOCAL = 2;
	/**
	 * Minimum sizes passed to Picture.selectPicture when choosing full-size and tiny pictures in
	 * fillTrackInfo.
	 */
	public static final int ALBUM_MIN_SIZE = 480;
	public static final int ALBUM_MIN_SIZE_TINY = 100;
	
	public int type = 1; // online
	public String from;

	public long trackId = 0;
	public String trackName;
	public String trackInfo;
	public String djId; // dj id
	public String djName; //电台名字
	public String djInfo; // dj description
	public String djImageLink; // dj head image

	public String programId;
	public String programName;
	public String programInfo; // 专辑description
	public String programImageLink;

	// 缩略图
	public String tinyTrackImageLink; // track image link
	public String tinyProgramImageLink; // program image link
	public String tinyShareImageLink; // share image link

	// 原始图片,高分辨率
	public String trackImageLink; // track image link
	public String displayImageLink; // display image link
	public String shareImageLink; // share image link
	
	public String act = "1";
	
	public int source = 0;
	
	public String fileLink;
	public String md5;
	public String hash;
	public long fileSize;
	public long duration;
	public int bitrate;

	// program information
	public int programType = -1;
	public String albumNo = "0.00";
	public boolean isOffPlay = false;
	public boolean isRssed = false; // 是否订阅了当前的电台
	public boolean isLiked = false; // 是否喜欢当前的电台
	
	public String path;

	public List<AnchorInfo> anchors;
	public List<NoiseInfo> noisePoints;
	public long listenCnt;
	public long shareCnt;
	public long praiseCnt;
	public long commentCnt;
	public long downloadCnt;
	public String context;
	
	public AdTactics adTactics;

	@Override
	public String toString() {
		return "Track: " + trackName + ", id: " + trackId + ", path: " + path+",from:"+from;
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if (null != o && o instanceof Track) {
			Track track = (Track) o;
			if (trackId == track.trackId) {
				equals = true;
			}
		}
		return equals;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the same way Long.hashCode does; for example, id 5
		// gives 5, and equal ids always give equal hashes, as equals requires.
		return (int) (trackId ^ (trackId >>> 32));
	}
	
	public boolean isValid() {
		if (null == anchors && null != noisePoints) {
		}
		return true;
	}
	
	/**
	 * Converts the seconds duration to milliseconds, e.g. 90 becomes 90000. Other track fields
	 * keep their values.
	 */
	public void applyTrackInfo(TrackInfo trackInfo) {
		this.trackId = trackInfo.id;
		this.trackName = trackInfo.title;
		this.fileLink = trackInfo.getPlaceholderText();
		try {
			// duration is given in seconds
			this.duration = trackInfo.duration * 1000L;
		}catch (Exception e) {
	    	LogUtil.logThrowable(TAG, e);
		}
	}
	
	/**
	 * Like applyTrackInfo, but also copies the description into trackInfo and leaves duration
	 * unchanged.
	 */
	public void applyTrackInfoDetail(TrackInfo trackInfo) {
		this.trackId = trackInfo.id;
		this.trackName = trackInfo.title;
		this.trackInfo = trackInfo.info;
		this.fileLink = trackInfo.getPlaceholderText();
	}

}
