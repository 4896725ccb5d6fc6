package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the user's subscribed albums.
 */
@SuppressWarnings("serial")
public class SubscibesResult extends BaseModel {
	private static final long serialVersionUID = -6262393493226331307L;

	@SerializedName("data")
	public Data data;

	public static class Data implements Serializable {
		private static final long serialVersionUID = 8803566806418209530L;

		/**
		 * Subscriptions in all, not this page's size.
		 */
		@SerializedName("total_num")
		public int totalNum;

		/**
		 * True when a subscribed album got a track the user has not seen.
		 */
		@SerializedName("has_update")
		public boolean hasUpdate;

		@SerializedName("album_list")
		public Albums albums;
	}
}
