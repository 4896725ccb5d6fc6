/*
 * Wraps a response whose "data" object holds one track's info under "song" and its files under
 * "songfile". The getters read through data, so they return null when data is missing instead of
 * throwing.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackFileResult extends BaseModel {

	private static final long serialVersionUID = 1L;

	@SerializedName("data")
	public Data data;

	public TrackInfo getSong() {
		return null == data ? null : data.song;
	}

	public List<TrackFile> getTrackFiles() {
		return null == data ? null : data.trackFiles;
	}

	/**
	 * Returns null for a null data, a null list or an empty list, and otherwise the file at index
	 * 0 in the order the response lists them.
	 */
	public TrackFile getFirstTrackFile() {
		return null == data || null == data.trackFiles
				|| data.trackFiles.isEmpty() ? null : data.trackFiles.get(0);
	}

	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("song")
		public TrackInfo song;

		@SerializedName("songfile")
		public List<TrackFile> trackFiles;
	}

}
