/*
 * Holds an anchor's time and position as two integers read from anchor_time and anchor_pos.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AnchorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("anchor_time")
	public int time;
	@SerializedName("anchor_pos")
	public int position;
}
