/*
 * A category node from a tag tree, with its tag fields kept as strings and its child hotwords and
 * child tags held in two lists.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryLabel extends BaseModel {

	@SerializedName("tag_category")
	public String tag_category;

	@SerializedName("tag_id")
	public String tag_id;

	@SerializedName("tag_level")
	public String tag_level;

	@SerializedName("tag_name")
	public String tag_name;

	@SerializedName("tag_order")
	public String tag_order;

	@SerializedName("tag_parentid")
	public String tag_parentid;

	@SerializedName("tag_pic")
	public String tag_pic;

	@SerializedName("tag_rankorder")
	public String tag_rankorder;

	/**
	 * Each of these lists stays null when its key is absent.
	 */
	@SerializedName("children_hotwords")
	public List<HotwordLabel> children_hotwords;

	@SerializedName("children_tags")
	public List<SubCategoryLabel> children_tags;

	/**
	 * Always returns an empty string, so logging an object shows none of its fields.
	 */
	@Override
	public String toString() {
		return "";
	}
}
