package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("serial")
public class Ranks extends BaseModel {
	private static final long serialVersionUID = -3475627009478718211L;

	@SerializedName("data")
	public List<Rank> ranks;
}
