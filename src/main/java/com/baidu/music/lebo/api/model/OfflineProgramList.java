package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The albums of a checked list that are offline (no longer served).
 */
@SuppressWarnings("serial")
public class OfflineProgramList extends BaseModel {
	private static final long serialVersionUID = -4470385329719880129L;

	@SerializedName("data")
	public List<OfflineProgram> programs;

	public static class OfflineProgram implements Serializable {
		private static final long serialVersionUID = 6412850396853911190L;

		@SerializedName("album_id")
		public String programId;
	}
}
