/*
 * Response wrapper whose data key parses into a list of AlarmTopic entries; the list stays null
 * when the key is absent.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("serial")
public class AlarmTopicsResult extends BaseModel {
	private static final long serialVersionUID = 7758967264949455786L;
	@SerializedName("data")
	public List<AlarmTopic> alarmTopics;
}
