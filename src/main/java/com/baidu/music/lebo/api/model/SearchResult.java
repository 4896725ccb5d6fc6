package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class SearchResult extends BaseModel {
	private static final long serialVersionUID = -5110938713216361213L;

	@SerializedName("data")
	public SearchResultData data;
}
