package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sub-tag child of a CategoryLabel. Ids and orders are kept as strings, as in CategoryLabel.
 */
public class SubCategoryLabel extends BaseModel {
	@SerializedName("tag_id")
	public String tag_id;

	@SerializedName("tag_name")
	public String tag_name;

	@SerializedName("tag_parentid")
	public String tag_parentid;

	@SerializedName("tag_pic")
	public String tag_pic;

	@SerializedName("tag_order")
	public String tag_order;
}
