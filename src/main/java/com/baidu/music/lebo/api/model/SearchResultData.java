package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results per kind, with the total of each kind.
 */
@SuppressWarnings("serial")
public class SearchResultData implements Serializable {
	private static final long serialVersionUID = 1163412263018316140L;

	@SerializedName("album")
	public List<Album> albums;

	@SerializedName("song")
	public List<TrackInfo> songs;

	@SerializedName("artist")
	public List<Artist> artists;

	@SerializedName("album_count")
	public SearchResultCount albumCount;

	@SerializedName("song_count")
	public SearchResultCount songCount;

	@SerializedName("artist_count")
	public SearchResultCount artistCount;
}
