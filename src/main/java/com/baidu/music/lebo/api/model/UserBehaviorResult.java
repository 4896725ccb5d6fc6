/*
 * Carries one user-behaviour flag, is_zan, inside a "data" object.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBehaviorResult extends BaseModel {

	private static final long serialVersionUID = -3033530202497659283L;

	@SerializedName("data")
	public Data data;

    {
        // The instance initializer creates an empty Data, so data is non-null and is_zan reads
        // false when the response has no "data" key.
        data = new Data();
    }

	public static class Data implements Serializable {

		private static final long serialVersionUID = -8308444166813786086L;

		@SerializedName("is_zan")
		public boolean is_zan;

	}

}
