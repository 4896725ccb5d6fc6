/*
 * index is the zero-based order in which the item was added.
 */
package com.baidu.music.lebo.common.widget;

/**
 * 弹出菜单项点击的回调，index为菜单项的添加顺序（从0开始）。
 */
public interface OnMenuItemSelectedListener {
	void onItemClick(PopupMenuItem item, int index);
}
