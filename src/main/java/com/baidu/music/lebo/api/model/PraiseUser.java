package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user who praised a track.
 */
@SuppressWarnings("serial")
public class PraiseUser implements Serializable {
	private static final long serialVersionUID = -3563209874402810925L;

	@SerializedName("uid")
	public String uid;

	@SerializedName("displayname")
	public String displayName;

	@SerializedName("avatar_big")
	public String avatarBig;

	@SerializedName("avatar_small")
	public String avatarSmall;
}
