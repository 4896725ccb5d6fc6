package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("serial")
public class Labels extends BaseModel {
	private static final long serialVersionUID = 6153790327429016421L;

	@SerializedName("data")
	public List<Label> list;
}
