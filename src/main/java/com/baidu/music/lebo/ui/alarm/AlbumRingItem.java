package com.baidu.music.lebo.ui.alarm;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BaseModel;

/**
 * type 表示的item 的类型<br/>
 * rings 耳机中铃声<br/>
 * loadding 表示要显示菊花<br/>
 * error 表示要显示error messgages<br/>
 * empty 表示要显示empty messages<br/>
 */
public class AlbumRingItem extends BaseModel {
	private static final long serialVersionUID = -6641218812799610567L;
	/**
	 * The types are numbered from 0 without gaps so VIEW_TYPE_COUNT stays correct; add a type only
	 * together with raising the count.
	 */
	public final static int VIEW_TYPE_RING = 0;
	public final static int VIEW_TYPE_LOADDING = 1;
	public final static int VIEW_TYPE_ERROR = 2;
	public final static int VIEW_TYPE_EMPTY = 3;
	/** 4类的 item type */
	public final static int VIEW_TYPE_COUNT = 4;
	/** item type */
	public int itemType = VIEW_TYPE_RING;
	/** 附加信息 */
	public String itemTypeMsg = "";
	public Album album;
}
