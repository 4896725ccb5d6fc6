package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ranked albums grouped by tag.
 */
@SuppressWarnings("serial")
public class RankModel extends BaseModel {
	private static final long serialVersionUID = 2645093383424419262L;

	@SerializedName("data")
	public List<TagGroup> result;
}
