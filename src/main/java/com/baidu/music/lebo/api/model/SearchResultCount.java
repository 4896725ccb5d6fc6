package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How many results of one kind the search found in all, across pages.
 */
@SuppressWarnings("serial")
public class SearchResultCount implements Serializable {
	private static final long serialVersionUID = -7553208566735400631L;

	@SerializedName("total_num")
	public int totalNum;
}
