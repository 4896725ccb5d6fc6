/*
 * Response wrapper whose data key holds a list of CategoryLabel; its toString builds an empty
 * string.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryLabelList extends BaseModel {

	@SerializedName("data")
	public List<CategoryLabel> data;

	@Override
	public String toString() {
		return new StringBuilder()
				.toString();
	}
}
