package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class PraiseUsersResult extends BaseModel {
	private static final long serialVersionUID = 3150270457296287713L;

	/**
	 * Praises in all, not this page's size.
	 */
	@SerializedName("total_num")
	public int totalNum;

	@SerializedName("data")
	public List<PraiseUser> praiseUsers = new ArrayList<PraiseUser>();
}
