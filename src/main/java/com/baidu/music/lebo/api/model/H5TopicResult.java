/*
 * Response wrapper whose data object holds a hotword title and the URL of its page.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class H5TopicResult extends BaseModel {
	private static final long serialVersionUID = 8470470826354945633L;

	@SerializedName("data")
	public Data data;

	/**
	 * Both fields stay null when data lacks their keys.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = -524381659768214614L;
		
        @SerializedName("hotword_title")
        public String hotword_title;
		
        @SerializedName("hotword_wisepage_url")
        public String hotword_wisepage_url;
	}
}
