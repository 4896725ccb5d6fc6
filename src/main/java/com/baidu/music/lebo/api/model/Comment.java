/*
 * One user comment as read by Gson: thread and parent ids, the author's id, name, icon and IP, a
 * timestamp, title, area, number and text.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Comment implements Serializable {
	private static final long serialVersionUID = -46820132981281432L;

	@SerializedName("thread_id")
	public long threadId;

	@SerializedName("parent_id")
	public long parentId;

	/**
	 * Read as an int, while the other ids here are long.
	 */
	@SerializedName("reply_id")
	public int replyId;

	@SerializedName("user_id")
	public long userId;

	@SerializedName("user_name")
	public String userName;

	@SerializedName("iconurl")
	public String iconUrl;

	@SerializedName("user_ip")
	public String userIp;

	@SerializedName("mddatetime")
	public long mdDateTime;

	@SerializedName("title")
	public String title;

	@SerializedName("area")
	public String area;

	@SerializedName("no")
	public long no;

	@SerializedName("content")
	public String content;
}
