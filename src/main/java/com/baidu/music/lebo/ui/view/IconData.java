package com.baidu.music.lebo.ui.view;

/**
 * 分类页上一个图标或标签的数据：分类本身(kind 1)、子标签(kind 2)或热词(kind 3)。
 */
public class IconData {
	public String id;
	public String name;
	/** Hot word type: "13" its programme list, "14" its DJ page, "15" its topic web page. */
	public String type;
	public String iconUrl;
	/** Badge: CategoryGirdView.TAG_NONE, TAG_NEW or TAG_HOT. */
	public int label;
	public int kind;
	/** Set on sub tags only. */
	public String parentId;
	public String parentName;
}
