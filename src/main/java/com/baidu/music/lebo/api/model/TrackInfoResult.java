/*
 * Wraps a response whose "data" object holds a single TrackInfo under "song". It has no
 * null-checking getters, so callers must check data themselves.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackInfoResult extends BaseModel {

	private static final long serialVersionUID = -451100994454848994L;

	@SerializedName("data")
	public Data data;

	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("song")
		public TrackInfo song;
	}

}
