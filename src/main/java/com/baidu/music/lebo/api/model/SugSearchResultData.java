/*
 * Holds a search-suggestion response as Gson maps it from JSON: a string array under "Pro" and a
 * "data" object whose "song", "artist" and "album" arrays become lists of track, dj and program
 * entries. Each nested entry class holds plain string ids and names, and every field stays null
 * until Gson fills it.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SugSearchResultData extends BaseModel {

	private static final long serialVersionUID = 8263205065645607297L;

	/**
	 * Gson fills this from the JSON key "Pro", and it stays null when that key is absent.
	 */
	@SerializedName("Pro")
	public String[] mProOder = null;

	@SerializedName("data")
	public SugSearchResultList mDataList = null;

	public static class SugResultDj implements Serializable {
		private static final long serialVersionUID = -3192265645381571681L;

		@SerializedName("dj_id")
		public String mDjId = null;

		@SerializedName("dj_name")
		public String mDjName = null;

		public SugResultDj() {
		}
	}

	public static class SugResultProgram implements Serializable {
		private static final long serialVersionUID = -3536857408870019656L;

		@SerializedName("album_id")
		public String mProgramId = null;

		@SerializedName("album_name")
		public String mProgramName = null;

		@SerializedName("dj_name")
		public String mDjName = null;

		@SerializedName("album_fmid")
		public String mFmId = null;

		public SugResultProgram() {
		}
	}

	public static class SugResultTrack implements Serializable {
		private static final long serialVersionUID = 2411853794344773276L;
		@SerializedName("song_id")
		public String mTrackId = null;

		@SerializedName("song_name")
		public String mTrackName = null;

		@SerializedName("album_id")
		public String mProgramId = null;

		@SerializedName("album_name")
		public String mProgramName = null;

		@SerializedName("artist_id")
		public String mArtistId = null;

		@SerializedName("artist_name")
		public String mArtistName = null;

		public SugResultTrack() {
		}
	}

	public static class SugSearchResultList implements Serializable {
		private static final long serialVersionUID = 3271991188525777394L;

		@SerializedName("song")
		public ArrayList<SugResultTrack> mTrackList = null;

		/**
		 * Entries under the JSON key "artist" are read as SugResultDj, so their dj_id and dj_name
		 * keys must match that class.
		 */
		@SerializedName("artist")
		public ArrayList<SugResultDj> mDjList = null;

		/**
		 * Entries under "album" become SugResultProgram, whose album_id and album_name fill
		 * mProgramId and mProgramName.
		 */
		@SerializedName("album")
		public ArrayList<SugResultProgram> mProgramList = null;
	}

}
