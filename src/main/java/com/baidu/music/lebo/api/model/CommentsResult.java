/*
 * Response wrapper holding a page of comments under data, together with total_count and
 * response_count read from the response.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class CommentsResult extends BaseModel {

	private static final long serialVersionUID = 4423229201271975992L;

	@SerializedName("total_count")
	public int totalCount;

	@SerializedName("response_count")
	public int responseCount;

	@SerializedName("data")
	public Comments comments;
}
