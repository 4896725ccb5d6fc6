package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Suggestions for a keyword as they are typed.
 */
@SuppressWarnings("serial")
public class SugSearchResult extends BaseModel {
	private static final long serialVersionUID = -8233046622946442530L;

	@SerializedName("data")
	public SugSearchResultData data;
}
