/*
 * Response wrapper whose data key parses into a list of AdInfo entries, with the error fields and
 * isSuccess taken from BaseModel.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class AdResult extends BaseModel {
	private static final long serialVersionUID = 1L;

	@SerializedName("data")
	public ArrayList<AdInfo> adInfos;
}
