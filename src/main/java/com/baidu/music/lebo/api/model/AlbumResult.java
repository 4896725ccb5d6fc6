/*
 * Response wrapper for one album's detail page; data holds the album, its artist and its track
 * list, read from song_list.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AlbumResult extends BaseModel {
	private static final long serialVersionUID = 8470470826354945633L;

	@SerializedName("data")
	public Data data;

	/**
	 * Each member stays null when its key is missing from data.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = -524381659768214614L;
		@SerializedName("album")
		public Album album;

		@SerializedName("artist")
		public Artist artist;

		@SerializedName("song_list")
		public List<TrackInfo> tracks;
	}
}
