/*
 * A hotword entry of a category tree with all fields kept as strings; its toString returns an
 * empty string.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

public class HotwordLabel extends BaseModel {

	@SerializedName("hotword_id")
	public String hotword_id;

	@SerializedName("hotword_label")
	public String hotword_label;

	@SerializedName("hotword_name")
	public String hotword_name;

	@SerializedName("hotword_type")
	public String hotword_type;

	@Override
	public String toString() {
		return "";
	}
}
