package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scene or mood label.
 */
@SuppressWarnings("serial")
public class Label implements Serializable {
	private static final long serialVersionUID = -2871460530917063327L;

	@SerializedName("label_id")
	public int id;

	@SerializedName("label_name")
	public String name;

	@SerializedName("label_category")
	public String category;

	@SerializedName("label_pic")
	public String iconUrl;
}
