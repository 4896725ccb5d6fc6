/*
 * Holds one advertisement entry as Gson reads it from JSON, with each field bound to its key by
 * @SerializedName. The nested DisplayContent holds what is shown, and its JumpMessage holds the
 * target opened from it; AdResult carries a list of these entries.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AdInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	public int id;
	@SerializedName("type")
	public String type;
	@SerializedName("display_type")
	public int displayType;
	@SerializedName("display_content")
	public DisplayContent displayContent;
	@SerializedName("audio_type")
	public String audioType;
	@SerializedName("audio_url")
	public String audioUrl;
	@SerializedName("audio_size")
	public long audioSize;
	@SerializedName("audio_duration")
	public int audioDuration;
	@SerializedName("audio_bitrate")
	public int audioBitrate;
	@SerializedName("audio_picture")
	public String audioPicture;
	@SerializedName("info")
	public String info;
	@SerializedName("link_url")
	public String linkUrl;

	/**
	 * Read from the display_content key, and Serializable so that a whole AdInfo can be serialized
	 * along with it.
	 */
	public static class DisplayContent implements Serializable {
		@SerializedName("message")
		public String message;
		@SerializedName("picture")
		public String picture;
		@SerializedName("phone")
		public String phone;
		@SerializedName("weburl")
		public String webUrl;
		@SerializedName("duration")
		public int duration;
		@SerializedName("jump_message")
		public JumpMessage jumpMessage;
		@SerializedName("has_picture")
		public int hasPicture;
		
		public static class JumpMessage implements Serializable {
			/**
			 * Bound to the jump_type key even though the field is named tpye; the annotation
			 * value, not the field name, decides which key is read.
			 */
			@SerializedName("jump_type")
			public int tpye;
			@SerializedName("song_id")
			public String songId;
			@SerializedName("album_id")
			public String albumId;
			@SerializedName("artist_id")
			public String artistId;
			@SerializedName("weburl")
			public String webUrl;
		}
	}
}
