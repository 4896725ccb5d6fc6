/*
 * Plain holder for one expandable row: its title and content views, their parent groups, the
 * adapter position shown, and four RowActions references. It has no behavior of its own.
 */
package com.baidu.music.lebo.common.widget.animlist.itemmanipulation;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可展开列表一行的视图持有者：标题、内容及对这一行的操作（展开/收起、删除、点击）。
 * 行视图的tag是它的ItemHolder；标题和内容视图的tag是行视图。
 */
public class ItemHolder {
	public View titleView;
	public View contentView;
	ViewGroup titleParent;
	ViewGroup contentParent;
	/** Adapter position the row shows. */
	public int position;
	public ExpandableListItemAdapter.RowActions toggler;
	public ExpandableListItemAdapter.RowActions expandHelper;
	public ExpandableListItemAdapter.RowActions manipulator;
	public ExpandableListItemAdapter.RowActions listener;
}
