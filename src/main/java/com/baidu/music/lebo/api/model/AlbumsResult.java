/*
 * Response wrapper that pairs the album array under data with total_num, the total count given in
 * the response.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class AlbumsResult extends BaseModel {
	private static final long serialVersionUID = 8262338676169195801L;

	@SerializedName("total_num")
	public int totalNum;

	@SerializedName("data")
	public Albums albums;
}
