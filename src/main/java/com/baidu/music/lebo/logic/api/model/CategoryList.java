/*
 * Response model for a category list: the JSON "data" array becomes Category objects, each with an
 * id, image and name.
 */
package com.baidu.music.lebo.logic.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryList extends BaseModel {
	private static final long serialVersionUID = 7145963787447466062L;

	@SerializedName("data")
	public Category[] categorys;

	public static class Category implements Serializable {

		private static final long serialVersionUID = 1499192745692318318L;
		/**
		 * 普通类型 0，精选的类型1
		 */
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_HOT = 1;

		@SerializedName("tagid")
		public String categoryId;
		@SerializedName("tag_pic")
		public String categoryImage;
		@SerializedName("tag_name")
		public String categoryName;
		/**
		 * This field has no SerializedName, so it stays TYPE_NORMAL unless the JSON has a key
		 * named exactly "type" or code sets it after parsing.
		 */
		public int type = TYPE_NORMAL;

	}
}
