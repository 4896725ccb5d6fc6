package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ranking list: its id, name and icon.
 */
@SuppressWarnings("serial")
public class Rank implements Serializable {
	private static final long serialVersionUID = 4021263418840575116L;

	@SerializedName("rank_id")
	public int id;

	@SerializedName("rank_name")
	public String name;

	@SerializedName("rank_pic")
	public String pic;
}
