/*
 * Base type for API response models: Gson fills errno and error_message from the JSON, and
 * isAvailable reports success only when errno is 0.
 */
package com.baidu.music.lebo.logic.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 439307792615586420L;

	@SerializedName("errno")
	public int errno = 0;
	@SerializedName("error_message")
	public String errmsg = "";

	/**
	 * Because errno starts at 0, a response whose JSON has no errno key also counts as available.
	 */
	public boolean isAvailable() {
		return errno == 0;
	}
}
