/*
 * Response wrapper whose data key parses into a Tracks value holding the alarm rings.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class AlarmRings extends BaseModel {
	private static final long serialVersionUID = 3193691993046944201L;
	@SerializedName("data")
	public Tracks rings;
}
