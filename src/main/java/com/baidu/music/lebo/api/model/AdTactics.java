/*
 * Ad scheduling settings read from a response; parseFrequency splits the comma-separated frequency
 * string into three integer fields, and isSameTactics compares two settings.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class AdTactics extends BaseModel {
	private static final long serialVersionUID = 1L;
	@SerializedName("tactics_id")
	public int tacticsId;
	@SerializedName("expire_time")
	public long expireTime;
	/**
	 * Not annotated, so parseFrequency sets these after parsing; until that call they stay 0
	 * unless the JSON has a key matching the field name.
	 */
	public int mAdFirstInsertSongNum;
	public int mAdSingalSongMaxCount;
	public int mAdTimeStart;
	@SerializedName("afrequency")
	public String frequency;
	@SerializedName("minimum_time")
	public int minimumTime;//最小间隔时间
	@SerializedName("now_time")
	public long nowTime;

	public void parseFrequency() {
		final String[] afrequencys = frequency.split(",");
		// Only an exact three-part string is applied: for example, "2,3,60" gives 2, 3 and 60,
		// while any other count leaves all three fields unchanged. A non-numeric part throws
		// NumberFormatException.
		if (afrequencys.length == 3) {
			mAdFirstInsertSongNum = Integer.valueOf(afrequencys[0]);
			mAdSingalSongMaxCount = Integer.valueOf(afrequencys[1]);
			mAdTimeStart = Integer.valueOf(afrequencys[2]);
		}
	}
	
	public boolean isSameTactics(AdTactics mTactic) {
		// Ignores tacticsId, expireTime and nowTime; frequency matches case-insensitively, and a
		// null argument gives false.
		if (mTactic != null && this.frequency.equalsIgnoreCase(mTactic.frequency) && this.minimumTime == mTactic.minimumTime) {
			return true;
		}
		return false;
	}
}
