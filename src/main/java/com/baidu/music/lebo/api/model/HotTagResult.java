/*
 * Response wrapper listing hot tags, each with its id, name, category, icon and the albums under
 * it.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class HotTagResult extends BaseModel {

	private static final long serialVersionUID = 4778217708299445460L;

	@SerializedName("data")
	public List<HotTag> list;

	public static class HotTag implements Serializable {

		private static final long serialVersionUID = -779201806469012639L;

		@SerializedName("tag_id")
		public int id;

		@SerializedName("tag_name")
		public String name;

		@SerializedName("tag_category")
		public String category;

		/**
		 * Parsed from the albums key into an Albums list; it stays null when the key is absent.
		 */
		@SerializedName("albums")
		public Albums albumList;

		@SerializedName("tag_pic")
		public String icon;

	}
}
