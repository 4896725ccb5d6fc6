/*
 * Response wrapper whose data key parses into a list of Category entries.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categorys extends BaseModel {
	private static final long serialVersionUID = -6608684452907539595L;

	@SerializedName("data")
	public List<Category> categorys;
}
